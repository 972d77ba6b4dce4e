package androidx.constraintlayout.core.state;

public final class b_2 {
}

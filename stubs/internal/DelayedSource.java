// Stands in for a source whose values are read later.
package internal;

import sources.ValueSource;

public final class DelayedSource {
    public final ValueSource source;

    public DelayedSource(ValueSource source) {
        this.source = source;
    }
}

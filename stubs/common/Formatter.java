// Stands in for Kotlin's compiled null-check and string-template helpers.
package common;

import java.util.Objects;

public final class Formatter {
    public static void requireNonNull(Object value) {
        Objects.requireNonNull(value);
    }

    public static String appendAndBuild(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}

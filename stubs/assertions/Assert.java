// Stands in for the library's internal assertions: a failed one throws AssertionError.
package assertions;

public final class Assert {
    public static void fail(String format, Object... args) {
        throw new AssertionError("INTERNAL ASSERTION FAILED: " + String.format(format, args));
    }

    public static void hardAssert(boolean condition, String message) {
        if (!condition) {
            fail("%s", message);
        }
    }
}

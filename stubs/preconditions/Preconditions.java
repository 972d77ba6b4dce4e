// Stands in for the library's argument checks.
package preconditions;

public final class Preconditions {
    /**
     * This stub returns nothing; the library's checkNotNull returns the checked value.
     */
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    public static void checkArgument(String message, boolean valid) {
        if (!valid) {
            throw new IllegalArgumentException(message);
        }
    }
}

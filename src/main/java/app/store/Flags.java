/*
 * hasFlag returns true only when value exactly equals flag.
 */
package app.store;

public final class Flags {
    public static boolean hasFlag(int value, int flag) {
        return value == flag;
    }
}

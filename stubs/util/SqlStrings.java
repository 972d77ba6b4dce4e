// Stands in for the library's SQL string helpers.
package util;

public final class SqlStrings {
    public static StringBuilder repeat(CharSequence text, int count, CharSequence separator) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                out.append(separator);
            }
            out.append(text);
        }
        return out;
    }
}

// Stands in for the encoded form of a path: each segment escaped and ended by two char-1 separators, so encoded paths sort as paths do.
package internal;

import model.ResourcePath;

public final class Results {
    private static final char ESCAPE = 1;

    public static String encode(ResourcePath path) {
        StringBuilder out = new StringBuilder();
        for (String segment : path.segments) {
            for (int i = 0; i < segment.length(); i++) {
                char c = segment.charAt(i);
                if (c == 0 || c == ESCAPE) {
                    out.append(ESCAPE).append((char) (c + 0x10));
                } else {
                    out.append(c);
                }
            }
            out.append(ESCAPE).append(ESCAPE);
        }
        return out.toString();
    }
}

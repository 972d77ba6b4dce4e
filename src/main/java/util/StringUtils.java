/*
 * Finds a file name's extension dot: "a.b/c" gives -1, as a separator follows the dot.
 */
package util;

public final class StringUtils {
    public static int indexOfExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) > dot ? -1 : dot;
    }
}

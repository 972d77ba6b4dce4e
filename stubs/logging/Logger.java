// Stands in for the library's logger (level 1 is debug).
package logging;

import android.util.Log;

public final class Logger {
    public static void log(int level, String tag, String message) {
        Log.println(level == 1 ? Log.DEBUG : Log.WARN, tag, message);
    }
}

/*
 * Holds main-thread helpers. On first use the object reflectively creates an asynchronous Handler
 * on the main looper and wraps it.
 */
package app.mainthread

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlers {
    // Builds the main-thread handler wrapper; any failure is ignored.
    init {
        Result.runCatching {
            MainHandlerWrapper(createAsyncHandler(Looper.getMainLooper()))
        }.getOrNull()
    }

    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        // A missing createAsync method throws NoSuchMethodException.
        return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper) as Handler
    }

    @Volatile
    private var choreographer: Choreographer? = null
}

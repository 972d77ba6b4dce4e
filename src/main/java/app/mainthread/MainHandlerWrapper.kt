/*
 * Wraps an Android Handler, exposed to Java as a plain field.
 */
package app.mainthread

import android.os.Handler

class MainHandlerWrapper(@JvmField val handler: Handler)

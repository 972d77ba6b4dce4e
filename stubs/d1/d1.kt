// Stands in for Play Core's asset-module service binding: g_2 turns a binder into the service (x_2), v_2 is
// the proxy for a remote binder, w_2.b the interface's version.
package d1

import android.os.IBinder
import android.os.IInterface

interface g_2 {
    fun n(binder: IBinder?): Any?
}

interface x_2 : IInterface

class v_2(private val binder: IBinder) : x_2 {
    override fun asBinder() = binder
}

object w_2 {
    @JvmField
    val b = 1
}

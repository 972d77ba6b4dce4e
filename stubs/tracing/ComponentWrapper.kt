// Stands in for Firebase's tracing component factory: builds the component inside a trace section named after it.
package tracing

import android.os.Trace
import components.ComponentEntry
import t1.f_2
import t1.u_2

class ComponentWrapper(private val entry: ComponentEntry, private val name: String, kind: Int) : f_2 {
    override fun f(container: u_2): Any? {
        Trace.beginSection(name)
        try {
            return entry.factory.f(container)
        } finally {
            Trace.endSection()
        }
    }
}

// Stands in for Firebase's tracing component factory: builds the component inside a trace section named after it.
package tracing

import android.os.Trace
import components.ComponentEntry
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory

class ComponentWrapper(private val entry: ComponentEntry, private val name: String, kind: Int) : ComponentFactory {
    override fun create(container: ComponentContainer): Any? {
        Trace.beginSection(name)
        try {
            return entry.factory.create(container)
        } finally {
            Trace.endSection()
        }
    }
}

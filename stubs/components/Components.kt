// Stands in for Firebase's component description (ComponentEntry) and registrar processor (RegistrarProcessor).
package components

import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentFactory

class ComponentEntry(
    val name: String?,
    val interfaces: Set<*>,
    val dependencies: Set<*>,
    val instantiation: Int,
    val type: Int,
    val factory: ComponentFactory,
    val events: Set<*>
)

interface RegistrarProcessor {
    fun processComponents(registrar: ComponentRegistrar): MutableList<ComponentEntry>
}

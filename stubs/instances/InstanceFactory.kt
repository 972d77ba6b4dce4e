// Stands in for a supplier of new instances.
package instances

interface InstanceFactory {
    fun newInstance(): Any
}

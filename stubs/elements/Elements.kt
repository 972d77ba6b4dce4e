// Stands in for gRPC's stream elements: two element kinds that report whether they are done and their count, and
// the inspector that reads either.
package elements

interface Holder {
    fun isDone(): Boolean
    fun getCount(): Int
}

interface Reader {
    fun isDone(): Boolean
    fun getCount(): Int
}

interface ElementInspector {
    fun isDone(element: Any?): Boolean
    fun getCount(element: Any?): Int
}

// Stands in for a compiled comparator (kind 3: providers by the priority their accessor gives).
package g0

import p3.r1_2

class d_2(kind: Int, private val accessor: Any) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?) = (accessor as r1_2).let { it.e(a).compareTo(it.e(b)) }
}

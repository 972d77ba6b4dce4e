// Stands in for Firebase's immutable sorted-map tree nodes: i_2 a node, h_2 a node colour, k_2 a node with a key
// and value, j_2 a red one. SharedInstances is the empty node.
package u1

import app.protocol.SharedInstances

interface i_2 {
    fun getKey(): Any?
    fun getValue(): Any?
    fun isEmpty(): Boolean
    fun size(): Int
    fun g(): Boolean
    fun d(): i_2
    fun k(): i_2
    fun m(): i_2
    fun o(): i_2
    fun e(key: Any?, value: Any?, comparator: Comparator<Any?>): i_2
    fun l(key: Any?, comparator: Comparator<Any?>): i_2
    fun h(color: h_2?, left: k_2?, right: k_2?): i_2
}

enum class h_2 { RED, BLACK }

/** Insert (e) and remove (l) give new nodes; this one is left unchanged. */
abstract class k_2(private val key: Any?, private val value: Any?, private val left: i_2, private val right: i_2) : i_2 {
    override fun getKey() = key
    override fun getValue() = value
    override fun isEmpty() = false
    override fun size() = left.size() + 1 + right.size()
    override fun d() = left
    override fun k() = right
    override fun m(): i_2 = if (left.isEmpty()) this else left.m()
    override fun o(): i_2 = if (right.isEmpty()) this else right.o()
    override fun h(color: h_2?, left: k_2?, right: k_2?): i_2 = j_2(key, value, left ?: this.left, right ?: this.right)

    override fun e(key: Any?, value: Any?, comparator: Comparator<Any?>): i_2 {
        val order = comparator.compare(key, this.key)
        return when {
            order < 0 -> j_2(this.key, this.value, left.e(key, value, comparator), right)
            order > 0 -> j_2(this.key, this.value, left, right.e(key, value, comparator))
            else -> j_2(key, value, left, right)
        }
    }

    override fun l(key: Any?, comparator: Comparator<Any?>): i_2 {
        val order = comparator.compare(key, this.key)
        return when {
            order < 0 -> j_2(this.key, value, left.l(key, comparator), right)
            order > 0 -> j_2(this.key, value, left, right.l(key, comparator))
            left.isEmpty() -> right
            right.isEmpty() -> left
            else -> right.m().let { j_2(it.getKey(), it.getValue(), left, right.l(it.getKey(), comparator)) }
        }
    }
}

class j_2 @JvmOverloads constructor(
    key: Any?, value: Any?, left: i_2 = SharedInstances.instanceA, right: i_2 = SharedInstances.instanceA
) : k_2(key, value, left, right) {
    override fun g() = true
}

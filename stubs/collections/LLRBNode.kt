// Stands in for Firebase's immutable sorted-map tree nodes: LLRBNode a node with its Color, LLRBValueNode a node
// with a key and value, LLRBRedValueNode a red one. SharedInstances is the empty node.
package collections

import app.protocol.SharedInstances

interface LLRBNode {
    fun getKey(): Any?
    fun getValue(): Any?
    fun isEmpty(): Boolean
    fun size(): Int
    fun isRed(): Boolean
    fun getLeft(): LLRBNode
    fun getRight(): LLRBNode
    fun getMin(): LLRBNode
    fun getMax(): LLRBNode
    fun insert(key: Any?, value: Any?, comparator: Comparator<Any?>): LLRBNode
    fun remove(key: Any?, comparator: Comparator<Any?>): LLRBNode
    fun copy(color: Color?, left: LLRBValueNode?, right: LLRBValueNode?): LLRBNode

    enum class Color { RED, BLACK }
}

/** Insert and remove give new nodes; this one is left unchanged. */
abstract class LLRBValueNode(
    private val key: Any?, private val value: Any?, private val left: LLRBNode, private val right: LLRBNode
) : LLRBNode {
    override fun getKey() = key
    override fun getValue() = value
    override fun isEmpty() = false
    override fun size() = left.size() + 1 + right.size()
    override fun getLeft() = left
    override fun getRight() = right
    override fun getMin(): LLRBNode = if (left.isEmpty()) this else left.getMin()
    override fun getMax(): LLRBNode = if (right.isEmpty()) this else right.getMax()
    /**
     * The color argument is ignored and the copy is always red, unlike Firebase, whose copy gives
     * a red or black node by color.
     */
    override fun copy(color: LLRBNode.Color?, left: LLRBValueNode?, right: LLRBValueNode?): LLRBNode =
        LLRBRedValueNode(key, value, left ?: this.left, right ?: this.right)

    /**
     * Never rotates or recolors, so the tree can grow unbalanced, unlike Firebase's insert, which
     * rebalances.
     */
    override fun insert(key: Any?, value: Any?, comparator: Comparator<Any?>): LLRBNode {
        val order = comparator.compare(key, this.key)
        return when {
            order < 0 -> LLRBRedValueNode(this.key, this.value, left.insert(key, value, comparator), right)
            order > 0 -> LLRBRedValueNode(this.key, this.value, left, right.insert(key, value, comparator))
            else -> LLRBRedValueNode(key, value, left, right)
        }
    }

    override fun remove(key: Any?, comparator: Comparator<Any?>): LLRBNode {
        val order = comparator.compare(key, this.key)
        return when {
            order < 0 -> LLRBRedValueNode(this.key, value, left.remove(key, comparator), right)
            order > 0 -> LLRBRedValueNode(this.key, value, left, right.remove(key, comparator))
            left.isEmpty() -> right
            right.isEmpty() -> left
            else -> right.getMin().let {
                LLRBRedValueNode(it.getKey(), it.getValue(), left, right.remove(it.getKey(), comparator))
            }
        }
    }
}

class LLRBRedValueNode @JvmOverloads constructor(
    key: Any?, value: Any?, left: LLRBNode = SharedInstances.instanceA, right: LLRBNode = SharedInstances.instanceA
) : LLRBValueNode(key, value, left, right) {
    override fun isRed() = true
}

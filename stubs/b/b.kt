// Stands in for compiled enum helpers: a_2.e maps an enum's number (counted from 1) to its ordinal; g_2 is a scheduling target type.
package b

object a_2 {
    fun e(value: Int) = value - 1
}

interface g_2

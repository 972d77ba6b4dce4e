// Stands in for a compiled lambda class: a kind and its captured value.
package h2

class e_2(@JvmField val kind: Int, @JvmField val captured: Any?)

// Stands in for a compiled lambda class: a kind and its captured value.
package common

class LambdaEntry(@JvmField val kind: Int, @JvmField val captured: Any?)

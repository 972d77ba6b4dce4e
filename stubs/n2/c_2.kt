// Stands in for the measurement SDK handle that SharedInstances is built from.
package n2

open class c_2

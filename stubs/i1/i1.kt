// Stands in for the callback type that CoroutineSupport.schedule takes.
package i1

interface l_2

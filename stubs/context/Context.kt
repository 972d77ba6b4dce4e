// Stands in for kotlin.coroutines' context element and key types.
package context

typealias Element = kotlin.coroutines.CoroutineContext.Element

typealias Key = kotlin.coroutines.CoroutineContext.Key<*>

// Stands in for kotlinx.coroutines' safe flow collector, which the library keeps internal: the context that its
// emissions must come from.
package coroutines.internal

import kotlin.coroutines.CoroutineContext

class SafeCollector(@JvmField val collectContext: CoroutineContext)

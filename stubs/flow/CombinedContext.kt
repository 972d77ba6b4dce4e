// Stands in for kotlinx.coroutines' safe flow collector: the context that its emissions must come from.
package flow

import kotlin.coroutines.CoroutineContext

class CombinedContext(@JvmField val context: CoroutineContext)

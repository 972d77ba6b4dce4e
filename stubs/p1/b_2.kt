// Stands in for kotlinx.coroutines' Job key holder: t is the library's Job key.
package p1

import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

object b_2 {
    @JvmField
    val t: CoroutineContext.Key<Job> = Job
}

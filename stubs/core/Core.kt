// Stands in for Guava/gRPC helpers: message building (Formatter), the default thread factory (ThreadFactories) and
// a service object (ServiceInstance).
package core

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

object Formatter {
    fun format(vararg parts: Any?) = parts.joinToString("")
}

object ThreadFactories {
    val defaultFactory: ThreadFactory = Executors.defaultThreadFactory()
}

class ServiceInstance

/*
 * Collects static helpers in the companion for several separate jobs. These build, start and
 * switch coroutine contexts, check casts to Kotlin mutable collections and function types at
 * runtime, and decode UTF-8 from a ByteBuffer. They also raise assertion failures, read map-typed
 * FieldValues that mark server timestamps, box primitive classes and load service providers by
 * priority. The abstract class only declares schedule and write for subclasses to implement. The
 * coroutine helpers pass integer start modes to start and to CancellableContinuationImpl. The cast
 * checks share throwCastException, so every failure carries one message form.
 */
package coroutines.support

import app.proto.FieldValue
import app.scheduling.DeferredCoroutine
import app.scheduling.DispatchedCoroutine
import app.scheduling.LazyStandaloneCoroutine
import app.scheduling.StandaloneCoroutine
import com.google.protobuf.InvalidProtocolBufferException
import common.LambdaEntry
import common.ScheduleCallback
import common.ScheduleTarget
import coroutines.context.ContextFolder
import coroutines.internal.CancellableContinuationImpl
import coroutines.internal.DispatchedContinuation
import coroutines.internal.ScopeCoroutine
import coroutines.internal.Symbol
import coroutines.internal.UndispatchedCoroutine
import coroutines.internal.restoreThreadContext
import coroutines.internal.sanitizeStackTrace
import coroutines.internal.startUndispatchedOrReturn
import coroutines.internal.updateThreadContext
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Collections
import java.util.ServiceConfigurationError
import java.util.ServiceLoader
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.markers.KMappedMarker
import kotlin.jvm.internal.markers.KMutableCollection
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext
import proto.DecodeUtil
import proto.ProtoTimestamp
import rpc.PriorityAccessor

abstract class CoroutineSupport {

    /**
     * Subclass hook that receives a target, the executor it should use and a callback; no default
     * implementation exists here.
     */
    abstract fun schedule(target: ScheduleTarget, executor: Executor, callback: ScheduleCallback)

    /**
     * Writes length bytes of bytes starting at offset; implementations may throw IOException.
     */
    @Throws(IOException::class)
    abstract fun write(bytes: ByteArray, offset: Int, length: Int)

    companion object {

        @JvmField
        val DEFAULT_ENTRY = LambdaEntry(8, null)

        @JvmField
        val NONE = Symbol("NONE")

        @JvmField
        val PENDING = Symbol("PENDING")

        @JvmField
        val RESUME_TOKEN = Symbol("RESUME_TOKEN")

        // A shared zero-length array, so callers that need an empty continuation array do not
        // allocate one.
        @JvmField
        val EMPTY_CONTINUATIONS = arrayOf<Continuation<*>>()

        /** Creates a scope for the context, adding a new job when the context has none. */
        @JvmStatic
        fun scopeOf(context: CoroutineContext): CoroutineScope {
            // A job already in the context is kept, so cancelling the returned scope cancels that
            // job; otherwise Job(null) adds a new job with no parent.
            return CoroutineScope(
                if (context.get(Job) == null) context.plus(Job(null)) else context
            )
        }

        /** Throws when a read-only Kotlin collection is used as a mutable one. */
        @JvmStatic
        fun asMutableCollection(collection: Collection<*>): Collection<*> {
            // Only Kotlin collection types carry KMappedMarker, and only mutable ones also carry
            // KMutableCollection, so a Java collection class, which has neither, is returned
            // unchanged.
            if (collection is KMappedMarker && collection !is KMutableCollection) {
                throwCastException(collection, "kotlin.collections.MutableCollection")
            }
            return collection
        }

        @OptIn(ExperimentalCoroutinesApi::class)
        @JvmStatic
        fun startDeferred(scope: CoroutineScope, block: Function2<*, *, *>): DeferredCoroutine {
            // Combining with EmptyCoroutineContext adds nothing of its own, but
            // newCoroutineContext still adds its defaults, such as a dispatcher when none is
            // present.
            val context = scope.newCoroutineContext(EmptyCoroutineContext)
            val deferred = DeferredCoroutine(context, true)
            deferred.start(1, deferred, block)
            return deferred
        }

        /** Throws unless the value is null or a function taking exactly [arity] arguments. */
        @JvmStatic
        fun checkFunctionArity(arity: Int, value: Any?) {
            // A FunctionBase reports its own arity; other functions are matched against Function0
            // to Function4 and anything else counts as -1. For example, checking arity 2 against a
            // Function1 gives 1 and throws. A null value always passes.
            if (value != null && !(value is Function<*> && when (value) {
                    is FunctionBase<*> -> value.arity
                    is Function0<*> -> 0
                    is Function1<*, *> -> 1
                    is Function2<*, *, *> -> 2
                    is Function3<*, *, *, *> -> 3
                    is Function4<*, *, *, *, *> -> 4
                    else -> -1
                } == arity)
            ) {
                throwCastException(value, "kotlin.jvm.functions.Function$arity")
            }
        }

        @JvmStatic
        fun castFragment(type: Class<*>, fragment: Any?, tag: String?): Any? {
            // A null fragment returns null without any type check, so callers must handle a
            // missing fragment themselves.
            if (fragment == null) {
                return null
            }
            try {
                // On a mismatch, Class.cast throws ClassCastException, which is rethrown as
                // IllegalStateException naming the tag, the actual class and the expected class.
                return type.cast(fragment)
            } catch (e: ClassCastException) {
                throw IllegalStateException(
                    StringBuilder().append("Fragment with tag '").append(tag).append("' is a ").append(fragment.javaClass.name)
                        .append(" but should be a ").append(type.name).toString()
                )
            }
        }

        @JvmStatic
        fun runInScope(block: Function2<*, *, *>, continuation: Continuation<*>): Any? {
            // The scope coroutine reuses the caller's own context, so no context switch happens
            // and whatever startUndispatchedOrReturn yields is returned as is.
            val coroutine = ScopeCoroutine(continuation, continuation.context)
            return startUndispatchedOrReturn(coroutine, coroutine, block)
        }

        /** Decodes [size] UTF-8 bytes of the buffer, starting at [index]. */
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun decodeUtf8(buffer: ByteBuffer, index: Int, size: Int): String {
            // OR-ing the three values gives a negative result when any one of them is negative. A
            // single test therefore rejects a negative index, a negative size or a range past
            // limit. For example, limit 10, index 8 and size 4 give 10-8-4 = -2 and throw.
            if ((index or size or (buffer.limit() - index - size)) < 0) {
                throw ArrayIndexOutOfBoundsException(
                    String.format(
                        "buffer limit=%d, index=%d, limit=%d",
                        buffer.limit(), index, size
                    )
                )
            }
            var offset = index
            val limit = offset + size
            // Each byte yields at most one char, except four-byte sequences, which yield two chars
            // from four bytes, so size chars are always enough.
            val chars = CharArray(size)
            var charCount = 0
            // Leading ASCII run
            while (offset < limit) {
                val current = buffer.get(offset)
                // Bytes are signed, so any byte of 0x80 or above reads as negative and ends the
                // ASCII run.
                if (current < 0) {
                    break
                }
                offset++
                chars[charCount++] = current.toInt().toChar()
            }
            while (offset < limit) {
                val first = buffer.get(offset++)
                if (first >= 0) {
                    chars[charCount++] = first.toInt().toChar()
                    // Following ASCII run
                    while (offset < limit) {
                        val current = buffer.get(offset)
                        if (current < 0) {
                            break
                        }
                        offset++
                        chars[charCount++] = current.toInt().toChar()
                    }
                } else if (first < -32) {
                    // Signed values below -32 (0x80 to 0xDF) take the two-byte path, and at least
                    // one more byte must remain before limit.
                    if (offset >= limit) {
                        throw DecodeUtil.invalidUtf8()
                    }
                    // handleTwoBytes writes one char at charCount, and the count is advanced here.
                    DecodeUtil.handleTwoBytes(first, buffer.get(offset++), chars, charCount)
                    charCount++
                } else if (first < -16) {
                    // Values from -32 to -17 (0xE0 to 0xEF) need two more bytes; for example,
                    // offset 9 with limit 10 leaves only one, so this throws.
                    if (offset >= limit - 1) {
                        throw DecodeUtil.invalidUtf8()
                    }
                    DecodeUtil.handleThreeBytes(first, buffer.get(offset++), buffer.get(offset++), chars, charCount)
                    charCount++
                } else {
                    // The remaining values, -16 to -1 (0xF0 to 0xFF), need three more bytes before
                    // limit.
                    if (offset >= limit - 2) {
                        throw DecodeUtil.invalidUtf8()
                    }
                    DecodeUtil.handleFourBytes(first, buffer.get(offset++), buffer.get(offset++), buffer.get(offset++), chars, charCount)
                    // Four-byte sequences take a surrogate pair
                    charCount += 2
                }
            }
            // Only the filled prefix becomes the string, because multi-byte input leaves unused
            // slots at the end of chars.
            return String(chars, 0, charCount)
        }

        @JvmStatic
        fun fail(format: String, vararg args: Any?): Nothing {
            // AssertionError is an Error, not an Exception, so catch blocks for Exception do not
            // intercept it.
            throw AssertionError("INTERNAL ASSERTION FAILED: " + String.format(format, *args))
        }

        @JvmStatic
        fun javaClassOf(type: KClass<*>): Class<*> {
            // Throws ClassCastException if the KClass is not class-based; primitive classes come
            // back unboxed, so Int::class gives int.
            return (type as ClassBasedDeclarationContainer).jClass
        }

        /** Returns the class of the type, boxed when it is primitive. */
        @JvmStatic
        fun javaObjectClassOf(type: KClass<*>): Class<*> {
            var clazz: Class<*> = (type as ClassBasedDeclarationContainer).jClass
            if (!clazz.isPrimitive) {
                return clazz
            }
            // The primitive's name picks the boxed class, so int maps to java.lang.Integer and the
            // void pseudo-type maps to java.lang.Void.
            when (clazz.name) {
                "double" -> clazz = java.lang.Double::class.java
                "int" -> clazz = java.lang.Integer::class.java
                "byte" -> clazz = java.lang.Byte::class.java
                "char" -> clazz = java.lang.Character::class.java
                "long" -> clazz = java.lang.Long::class.java
                "void" -> clazz = java.lang.Void::class.java
                "boolean" -> clazz = java.lang.Boolean::class.java
                "float" -> clazz = java.lang.Float::class.java
                "short" -> clazz = java.lang.Short::class.java
                else -> {
                }
            }
            return clazz
        }

        @JvmStatic
        fun localWriteTime(value: FieldValue): ProtoTimestamp {
            // Expects a map value that holds __local_write_time__ and returns that field's
            // timestamp.
            return value.getMapValue().getFieldsOrThrow("__local_write_time__").getTimestampValue()
        }

        @JvmStatic
        fun cancellableContinuationOf(continuation: Continuation<*>): CancellableContinuationImpl {
            if (continuation !is DispatchedContinuation) {
                return CancellableContinuationImpl(1, continuation)
            }
            // A claimed instance is returned only when resetStateReusable() is true. Otherwise a
            // new one is built with mode 2, while a continuation that is not dispatched gets mode 1.
            var claimed: CancellableContinuationImpl? = continuation.claimReusableCancellableContinuation()
            if (claimed != null) {
                if (!claimed.resetStateReusable()) {
                    claimed = null
                }
                if (claimed != null) {
                    return claimed
                }
            }
            return CancellableContinuationImpl(2, continuation)
        }

        /** Follows nested server timestamps down to the first plain previous value. */
        @JvmStatic
        fun previousValue(value: FieldValue): FieldValue? {
            val previous = value.getMapValue().getFieldsOrNull("__previous_value__")
            // Recursion continues while the previous value is itself a server timestamp, so nested
            // markers unwrap down to the first plain value; a missing key returns null, because
            // isServerTimestamp(null) is false.
            return if (isServerTimestamp(previous)) previousValue(previous) else previous
        }

        @JvmStatic
        fun assertCondition(condition: Boolean, format: String, vararg args: Any?) {
            if (!condition) {
                // fail always throws, so this returns only when the condition holds; args are
                // formatted only on failure.
                fail(format, *args)
            }
        }

        @JvmStatic
        fun assertNotNull(value: Any?, format: String, vararg args: Any?) {
            if (value == null) {
                // Same contract as assertCondition, with the condition being value != null.
                fail(format, *args)
            }
        }

        @JvmStatic
        fun setHashCode(set: Set<*>): Int {
            var hash = 0
            for (element in set) {
                // Adds the element hashes, with null counting as 0, so the result does not depend
                // on iteration order; for example, {1, 2} gives 3, and Int addition wraps on
                // overflow.
                hash = (hash + (element?.hashCode() ?: 0)).inv().inv()
            }
            return hash
        }

        @JvmStatic
        fun isServerTimestamp(value: FieldValue?): Boolean {
            // A null value, or a map without __type__, is never treated as a server timestamp.
            val type: FieldValue? = if (value == null) {
                null
            } else {
                value.getMapValue().getFieldsOrNull("__type__")
            }
            // The literal comes first, so a null from getStringValue() compares false instead of throwing.
            return type != null && "server_timestamp" == type.getStringValue()
        }

        /** Starts a coroutine; bit 0 of [defaultsMask] selects the default context, bit 1 the default start mode. */
        @OptIn(ExperimentalCoroutinesApi::class)
        @JvmStatic
        fun launchWithDefaults(
            scope: CoroutineScope,
            context: CoroutineContext?,
            start: Int,
            block: Function2<*, *, *>,
            defaultsMask: Int
        ): StandaloneCoroutine {
            var coroutineContext: CoroutineContext? = context
            var startMode = start
            // When bit 0 is set, EmptyCoroutineContext replaces context even if one was passed;
            // when it is clear, context must be non-null or the !! below throws.
            if ((defaultsMask and 1) != 0) {
                coroutineContext = EmptyCoroutineContext
            }
            if ((defaultsMask and 2) != 0) {
                // For example, defaultsMask 3 ignores both arguments and uses the empty context
                // with start mode 1.
                startMode = 1
            }
            val newContext = scope.newCoroutineContext(coroutineContext!!)
            val coroutine: StandaloneCoroutine
            // Start mode 2 (lazy) builds a LazyStandaloneCoroutine. Both are started through start
            // with the same mode.
            if (startMode == 2) {
                coroutine = LazyStandaloneCoroutine(newContext, block)
            } else {
                coroutine = StandaloneCoroutine(newContext, true)
            }
            coroutine.start(startMode, coroutine, block)
            return coroutine
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun synchronizedLazy(initializer: Function0<*>): Lazy<Any?> {
            // lazy without a mode uses the synchronized default, so the initializer runs at most
            // once, even under concurrent access.
            return lazy(initializer as () -> Any?)
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun createLazy(initializer: Function0<*>) {
            val modeIndex = LazyThreadSafetyMode.NONE.ordinal
            if (modeIndex != 0) {
                if (modeIndex != 1) {
                    if (modeIndex != 2) {
                        throw NoWhenBranchMatchedException()
                    }
                }
            } else {
                lazy(initializer as () -> Any?)
            }
        }

        /** Instantiates the candidate providers on Android, else uses ServiceLoader; keeps the accepted ones, sorted descending. */
        @JvmStatic
        fun loadProviders(
            service: Class<*>,
            candidates: List<*>,
            classLoader: ClassLoader?,
            filter: PriorityAccessor
        ): List<*> {
            // The class is looked up without initializing it, and finding android.app.Application
            // is the only test used to choose the Android path.
            var onAndroid = false
            try {
                Class.forName("android.app.Application", false, classLoader)
                onAndroid = true
            } catch (e: Exception) {
            }
            val providers: Iterable<*>
            if (onAndroid) {
                val instances = ArrayList<Any?>()
                providers = instances
                for (candidate in candidates as List<Class<*>>) {
                    var instance: Any? = null
                    try {
                        // Each candidate needs a public no-argument constructor. A candidate that
                        // is not a subclass of service is skipped silently, while any other
                        // failure stops the whole load with ServiceConfigurationError.
                        instance = candidate.asSubclass(service).getConstructor().newInstance()
                    } catch (e: ClassCastException) {
                    } catch (e: Throwable) {
                        throw ServiceConfigurationError(
                            String.format("Provider %s could not be instantiated %s", candidate.name, e), e
                        )
                    }
                    // instance stays null only after a ClassCastException, so this skips the
                    // mismatched candidate.
                    if (instance == null) {
                        continue
                    }
                    instances.add(instance)
                }
            } else {
                // Off Android, the candidates list is ignored: the given loader is tried first,
                // and the thread context loader is used when it finds nothing.
                val serviceLoader = ServiceLoader.load(service, classLoader)
                providers = if (!serviceLoader.iterator().hasNext()) {
                    ServiceLoader.load(service)
                } else {
                    serviceLoader
                }
            }
            val accepted = ArrayList<Any?>()
            for (provider in providers) {
                // filter decides per provider whether it is kept; rejected providers never reach
                // the sort.
                if (!filter.isAvailable(provider)) {
                    continue
                }
                accepted.add(provider)
            }
            // Sorts by getPriority from highest to lowest; Collections.sort is stable, so
            // providers with equal priority keep their load order.
            Collections.sort(accepted, Collections.reverseOrder(compareBy<Any?> { filter.getPriority(it) }))
            // Callers get a read-only view, so add or remove throws UnsupportedOperationException.
            return Collections.unmodifiableList(accepted)
        }

        @JvmStatic
        fun plusContext(base: CoroutineContext, context: CoroutineContext): CoroutineContext {
            // An empty added context returns base unchanged; otherwise each element of context is
            // folded into base with ContextFolder.MERGE.
            return if (context !== EmptyCoroutineContext) context.fold(base, ContextFolder.MERGE) as CoroutineContext else base
        }

        @JvmStatic
        fun throwCastException(value: Any?, typeName: String): Nothing {
            // The message reads, for example, "java.lang.String cannot be cast to
            // kotlin.jvm.functions.Function2".
            val message = (if (value == null) "null" else value.javaClass.name) + " cannot be cast to " + typeName
            val exception = ClassCastException(message)
            sanitizeStackTrace(exception, CoroutineSupport::class.java.name)
            throw exception
        }

        /** Runs the block in the caller's context combined with [context], dispatching when the interceptor changes. */
        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        fun runWithContext(context: CoroutineContext, block: Function2<*, *, *>, continuation: Continuation<*>): Any? {
            val oldContext = continuation.context
            val newContext: CoroutineContext
            // The result of folding with ContextFolder.FILTER chooses between a plain plus and
            // newCoroutineContext to build the combined context.
            if (!(context.fold(false, ContextFolder.FILTER) as Boolean)) {
                newContext = oldContext.plus(context)
            } else {
                newContext = oldContext.newCoroutineContext(context)
            }
            // The job is checked before the block runs. If it is not active, its cancellation
            // exception is thrown and the block never starts.
            val job = newContext.get(Job)
            if (job != null && !job.isActive) {
                throw job.getCancellationException()
            }
            // There are three cases. The same context object runs the block inline. A different
            // context with the same interceptor runs it undispatched with its thread state swapped
            // in. A different interceptor creates the block as a coroutine, dispatches it and
            // reads getResult().
            var result: Any?
            if (newContext === oldContext) {
                val coroutine = ScopeCoroutine(continuation, newContext)
                result = startUndispatchedOrReturn(coroutine, coroutine, block)
            } else {
                val interceptorKey = ContinuationInterceptor.Key
                if (newContext.get(interceptorKey) == oldContext.get(interceptorKey)) {
                    val coroutine = UndispatchedCoroutine(continuation, newContext)
                    // finally restores the caller's thread state even when the block throws, so it
                    // is never left set to newContext's state.
                    val oldThreadState = updateThreadContext(newContext, null)
                    try {
                        result = startUndispatchedOrReturn(coroutine, coroutine, block)
                    } finally {
                        restoreThreadContext(newContext, oldThreadState)
                    }
                } else {
                    val coroutine = DispatchedCoroutine(continuation, newContext)
                    try {
                        @Suppress("UNCHECKED_CAST")
                        (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(coroutine, coroutine).intercepted().resume(Unit)
                    } catch (e: Throwable) {
                        // A throw during creation or the first resume completes the coroutine with
                        // that failure before it is rethrown to the caller.
                        coroutine.resumeWith(Result.failure(e))
                        throw e
                    }
                    // The outcome is read from the coroutine rather than from resume, because the
                    // dispatched block may finish later on another thread.
                    result = coroutine.getResult()
                }
            }
            return result
        }
    }
}

/*
 * One class serves many unrelated roles through an integer kind chosen at construction, and most
 * overridden methods branch on that kind. Depending on kind it creates or shuts down cached thread
 * pools, builds instances, inspects elements, moves bytes out of a Buffer, wraps Firebase
 * component entries, or picks between a local and a remote module version. Version lookups go
 * through VersionChecker, and the caller-supplied VersionSource can be this object. The companion
 * adds index range checks and a helper that turns document, download, media, content and file URIs
 * into file system paths through ContentResolver queries.
 */
package app.media

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import com.google.firebase.components.ComponentRegistrar
import common.Buffer
import common.BufferOperation
import common.PortProvider
import common.ResourceFactory
import common.Task
import common.ThreadFactoryNames
import components.ComponentEntry
import components.RegistrarProcessor
import core.Formatter
import core.ServiceInstance
import core.ThreadFactories
import creation.Factory
import elements.ElementInspector
import elements.Holder
import elements.Reader
import instances.InstanceFactory
import modules.VersionChecker
import modules.VersionComparator
import modules.VersionSource
import providers.ObjectProvider
import registry.Registrar
import selection.VersionResult
import tracing.ComponentWrapper
import util.Checks
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

open class ServiceFactory(var kind: Int) :
    VersionSource, VersionComparator, InstanceFactory, ObjectProvider,
    RegistrarProcessor, ElementInspector, BufferOperation, PortProvider,
    ResourceFactory, Task {

    /**
     * With no arguments the kind is 1, so every branching method takes its default path.
     */
    constructor() : this(1)

    // Kinds other than 27, 28 and 29 fall back to 16.
    constructor(kind: Int, variant: Int) : this(
        when (kind) {
            27 -> 27
            28 -> 28
            29 -> 29
            else -> 16
        }
    )

    /**
     * Any source gives kind 19, which makes isDone and getCount treat elements as Reader.
     */
    constructor(source: Any?) : this(19)

    /**
     * Any registrar gives kind 20.
     */
    constructor(registrar: Registrar) : this(20)

    /**
     * The kind only sets the thread names: kind 24 gives threads named like
     * "grpc-default-executor-0", and every other kind uses the "grpc-okhttp-" prefix. A cached
     * pool starts new threads on demand and reuses idle ones.
     */
    fun newExecutorService(): ExecutorService {
        return when (kind) {
            24 -> Executors.newCachedThreadPool(ThreadFactoryNames.forNameFormat("grpc-default-executor-%d"))
            else -> Executors.newCachedThreadPool(ThreadFactoryNames.forNameFormat("grpc-okhttp-%d"))
        }
    }

    /**
     * Kind 7 gives a ServiceInstance, and kind 8 gives a single-thread executor from the default
     * factory, checked for null. Every other kind returns a new Factory.
     */
    final override fun newInstance(): Any {
        return when (kind) {
            7 -> {
                ServiceInstance()
            }
            8 -> {
                val service = Executors.newSingleThreadExecutor(ThreadFactories.defaultFactory)
                Checks.checkNotNull(service)
                service
            }
            else -> Factory()
        }
    }

    /**
     * Kind 19 expects a Reader and all other kinds expect a Holder; an element of the wrong type
     * throws ClassCastException.
     */
    final override fun isDone(element: Any?): Boolean {
        return when (kind) {
            19 -> {
                (element as Reader).isDone()
            }
            else -> {
                (element as Holder).isDone()
            }
        }
    }

    /**
     * Every kind casts the value to ExecutorService and calls shutdown. Shutdown stops new
     * submissions, while tasks already queued still run.
     */
    final override fun release(value: Any?) {
        when (kind) {
            24 -> {
                val executor = value as Executor
                (executor as ExecutorService).shutdown()
            }
            else -> {
                val executor = value as Executor
                (executor as ExecutorService).shutdown()
            }
        }
    }

    /**
     * Every kind delegates to newExecutorService, where the kind picks the thread-name format.
     */
    final override fun createExecutor(): Any {
        return when (kind) {
            24 -> {
                newExecutorService()
            }
            else -> {
                newExecutorService()
            }
        }
    }

    final override fun run() {}

    companion object {
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // The valid range is 0 to size - 1. For example, index 3 with size 3 throws.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException(Formatter.format("index: ", index, ", size: ", size))
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // This range also allows index equal to size, the position just past the end. For
            // example, index 3 with size 3 passes and 4 throws.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(Formatter.format("index: ", index, ", size: ", size))
            }
        }

        // Resolves a file system path for a document, download, media, content or file URI; null when none is found.
        @JvmStatic
        fun getPathFromUri(context: Context, uri: Uri): String? {
            var target = uri
            var selection: String? = null
            var selectionArgs: Array<String>? = null
            // Only document URIs get provider-specific handling; any other URI goes straight to
            // the scheme checks below with no selection.
            if (DocumentsContract.isDocumentUri(context.applicationContext, uri)) {
                if ("com.android.externalstorage.documents" == uri.authority) {
                    val documentId = DocumentsContract.getDocumentId(uri)
                    // The document id has the form volume:relative path, so "primary:Music/a.mp3"
                    // gives the external storage directory followed by "/Music/a.mp3".
                    val parts = documentId.split(":").toTypedArray()
                    return Environment.getExternalStorageDirectory().toString() + "/" + parts[1]
                }
                if ("com.android.providers.downloads.documents" == uri.authority) {
                    // A download id that is not a bare number, such as "msf:12", gives null.
                    val id = DocumentsContract.getDocumentId(uri)
                    target = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        id.toLongOrNull() ?: return null
                    )
                } else if ("com.android.providers.media.documents" == uri.authority) {
                    val documentId = DocumentsContract.getDocumentId(uri)
                    // A media id such as "audio:17" selects the audio collection and filters it
                    // with _id=? and the argument "17". A type other than image, video or audio
                    // keeps the original document URI but still applies the _id filter.
                    val parts = documentId.split(":").toTypedArray()
                    val type = parts[0]
                    if ("image" == type) {
                        target = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    } else if ("video" == type) {
                        target = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else if ("audio" == type) {
                        target = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    selectionArgs = arrayOf(parts[1])
                    selection = "_id=?"
                }
            }
            // For content URIs the first row's _data column is returned. An empty result falls
            // through to null, and any exception is swallowed, including the NullPointerException
            // from a null cursor, so the method returns null.
            if ("content".equals(target.scheme, ignoreCase = true)) {
                val projection = arrayOf("_data")
                try {
                    val cursor: Cursor? = context.contentResolver.query(target, projection, selection, selectionArgs, null)
                    // use closes the cursor even when the method returns from inside the block.
                    cursor!!.use {
                        val columnIndex = cursor.getColumnIndexOrThrow("_data")
                        if (cursor.moveToFirst()) {
                            return cursor.getString(columnIndex)
                        }
                    }
                } catch (e: Exception) {
                }
            } else if ("file".equals(target.scheme, ignoreCase = true)) {
                // For file URIs the path component is already the file system path.
                return target.path
            }
            return null
        }
    }

    /**
     * Kinds 18 and 24 return fixed labels, and all other kinds return the default
     * class-name-and-hash text.
     */
    final override fun toString(): String {
        return when (kind) {
            18 -> {
                "service config is unused"
            }
            24 -> {
                "grpc-default-executor"
            }
            else -> {
                super.toString()
            }
        }
    }

    @Throws(IOException::class)
    final override fun transferData(buffer: Buffer, fileSize: Int, callback: Any?, totalBytesRead: Int): Int {
        when (kind) {
            21 -> {
                return buffer.readUnsignedByte()
            }
            22 -> {
                buffer.readInto(callback as ByteArray, totalBytesRead, fileSize)
                return totalBytesRead + fileSize
            }
            else -> {
                buffer.copyTo(callback as OutputStream, fileSize)
                return 0
            }
        }
    }

    /**
     * Keeps the registrar's order. Each entry with a name is rebuilt with the same fields, except
     * that a ComponentWrapper around the original entry is put in the sixth argument. Entries
     * without a name are added unchanged. The cast is unchecked, so an element that is not a
     * ComponentEntry throws when the loop reads it.
     */
    final override fun processComponents(registrar: ComponentRegistrar): MutableList<ComponentEntry> {
        val componentList = mutableListOf<ComponentEntry>()
        @Suppress("UNCHECKED_CAST")
        val entries = registrar.components as List<ComponentEntry>
        for (entry in entries) {
            var componentValue = entry
            val name = componentValue.name
            if (name != null) {
                val wrapper = ComponentWrapper(componentValue, name, 1)
                componentValue = ComponentEntry(
                    name,
                    componentValue.interfaces,
                    componentValue.dependencies,
                    componentValue.instantiation,
                    componentValue.type,
                    wrapper,
                    componentValue.events
                )
            }
            componentList.add(componentValue)
        }
        return componentList
    }

    final override fun compareVersions(c: Context, localBinaryVersion: String, psr: VersionSource): VersionResult {
        when (kind) {
            // Kind 3 prefers the local version and asks for the remote version only when the local
            // one is 0. For example, local 5 gives -1, while local 0 and remote 3 give 1. If both
            // are 0, selection is left as VersionResult set it.
            3 -> {
                val versionedVersionCountFactory = VersionResult()
                versionedVersionCountFactory.localVersion =
                    psr.getLocalVersion(c, localBinaryVersion)
                val localVersion = versionedVersionCountFactory.localVersion
                if (localVersion != 0) {
                    versionedVersionCountFactory.selection = -1
                } else {
                    versionedVersionCountFactory.remoteVersion = psr.getRemoteVersion(c, localBinaryVersion, true)
                    if (versionedVersionCountFactory.remoteVersion != 0) {
                        versionedVersionCountFactory.selection = 1
                    }
                }
                return versionedVersionCountFactory
            }
            // Kind 4 fetches both versions, and if both are 0 the selection is 0. A tie goes to
            // the local version: local 5 and remote 5 give -1, and local 0 and remote 3 give 1.
            4 -> {
                val versionResult = VersionResult()
                versionResult.localVersion = psr.getLocalVersion(c, localBinaryVersion)
                versionResult.remoteVersion =
                    psr.getRemoteVersion(c, localBinaryVersion, true)
                val localVersion: Int
                if (versionResult.localVersion == 0) {
                    localVersion = 0
                    if (versionResult.remoteVersion == 0) {
                        versionResult.selection = 0
                        return versionResult
                    }
                } else {
                    localVersion = versionResult.localVersion
                }
                if (localVersion >= versionResult.remoteVersion) {
                    versionResult.selection = -1
                } else {
                    versionResult.selection = 1
                }
                return versionResult
            }
            else -> {
                // The other kinds also fetch both versions, and both at 0 give selection 0. Here a
                // tie goes to the remote version: local 5 and remote 5 give 1, and local 7 and
                // remote 5 give -1.
                val versionResult = VersionResult()
                versionResult.localVersion = psr.getLocalVersion(c, localBinaryVersion)
                versionResult.remoteVersion =
                    psr.getRemoteVersion(c, localBinaryVersion, true)
                val localVersion: Int
                if (versionResult.localVersion == 0) {
                    localVersion = 0
                    if (versionResult.remoteVersion == 0) {
                        versionResult.selection = 0
                        return versionResult
                    }
                } else {
                    localVersion = versionResult.localVersion
                }
                if (versionResult.remoteVersion >= localVersion) {
                    versionResult.selection = 1
                } else {
                    versionResult.selection = -1
                }
                return versionResult
            }
        }
    }

    /**
     * The lookup is delegated to VersionChecker, so compareVersions can pass this object as its
     * own VersionSource.
     */
    final override fun getLocalVersion(c: Context, moduleId: String): Int {
        return VersionChecker.getLocalVersion(c, moduleId)
    }

    /**
     * Always 443, the standard HTTPS port, whatever the kind.
     */
    final override fun getDefaultPort(): Int {
        return 443
    }

    /**
     * This branches like isDone: kind 19 reads a Reader's count and every other kind reads a
     * Holder's count.
     */
    final override fun getCount(element: Any?): Int {
        return when (kind) {
            19 -> {
                (element as Reader).getCount()
            }
            else -> {
                (element as Holder).getCount()
            }
        }
    }

    final override fun getRemoteVersion(c: Context, moduleId: String, localNewerThanRemote: Boolean): Int {
        // The flag is passed through to VersionChecker unchanged.
        return VersionChecker.getRemoteVersion(c, moduleId, localNewerThanRemote)
    }
}

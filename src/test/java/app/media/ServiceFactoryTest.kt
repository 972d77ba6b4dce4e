/*
 * Runs getPathFromUri under Robolectric against registered test providers, pinning how file,
 * content and document URIs map to paths. DataProvider answers _data queries; documentsProvider
 * makes an authority count as a documents provider.
 */
package app.media

import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceFactoryTest {
    private val context = RuntimeEnvironment.getApplication()

    /** Gives "_data" = "/data/<last segment>[#selection args]", or no cursor for "missing". */
    class DataProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? =
            if (uri.lastPathSegment == "missing") null
            else MatrixCursor(arrayOf("_data")).apply { addRow(arrayOf("/data/" + uri.lastPathSegment + (args?.joinToString(prefix = "#") ?: ""))) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private fun documentsProvider(authority: String) {
        // The provider is only registered with the package manager, never started; its
        // PROVIDER_INTERFACE intent filter is what lets DocumentsContract treat the authority's
        // URIs as document URIs.
        val info = ProviderInfo().apply { this.authority = authority; name = "docs.$authority"; packageName = context.packageName }
        shadowOf(context.packageManager).addOrUpdateProvider(info)
        shadowOf(context.packageManager).addIntentFilterForProvider(
            ComponentName(context.packageName, info.name), IntentFilter(DocumentsContract.PROVIDER_INTERFACE)
        )
    }

    private fun path(uri: String) = ServiceFactory.getPathFromUri(context, Uri.parse(uri))

    @Test
    fun fileAndContentUris() {
        // Robolectric creates DataProvider under files.test, so content URIs of that authority
        // reach its query.
        Robolectric.setupContentProvider(DataProvider::class.java, "files.test")
        assertEquals("/sdcard/Music/a.mp3", path("file:///sdcard/Music/a.mp3"))
        // The last segment song comes back as /data/song through the _data column.
        assertEquals("/data/song", path("content://files.test/audio/song"))
        // A null cursor from the provider must yield null rather than throw.
        assertNull(path("content://files.test/missing"))
        // No provider is registered for nobody.test, which must also yield null.
        assertNull(path("content://nobody.test/x"))
        assertNull(path("http://example.com/a.mp3"))
    }

    @Test
    fun documentUris() {
        documentsProvider("com.android.externalstorage.documents")
        documentsProvider("com.android.providers.media.documents")
        documentsProvider("com.android.providers.downloads.documents")
        Robolectric.setupContentProvider(DataProvider::class.java, "media")
        assertEquals(
            Environment.getExternalStorageDirectory().toString() + "/Music/a.mp3",
            path("content://com.android.externalstorage.documents/document/primary%3AMusic%2Fa.mp3")
        )
        // The id 42 after audio: goes in as a selection argument on a media-authority URI whose
        // last segment is media, giving /data/media#42.
        assertEquals("/data/media#42", path("content://com.android.providers.media.documents/document/audio%3A42"))
        // A downloads document with id msf:12 must yield null.
        assertNull(path("content://com.android.providers.downloads.documents/document/msf%3A12"))
    }
}

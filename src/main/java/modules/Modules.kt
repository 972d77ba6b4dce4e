/*
 * Reads two version numbers for a named module so callers can compare them: the bundled one by
 * reflection on its ModuleDescriptor class, the offered one from a content provider query. Each
 * falls back to 0.
 */
package modules

import android.content.Context
import android.net.Uri
import selection.VersionResult

interface VersionSource {
    fun getLocalVersion(c: Context, moduleId: String): Int
    fun getRemoteVersion(c: Context, moduleId: String, localNewerThanRemote: Boolean): Int
}

interface VersionComparator {
    fun compareVersions(c: Context, localBinaryVersion: String, psr: VersionSource): VersionResult
}

/** Versions of a dynamically loaded module: the one bundled in the app and the one Google Play services offers (0 when none). */
object VersionChecker {
    fun getLocalVersion(c: Context, moduleId: String): Int = try {
        // false skips class initialization; only the static field is read.
        Class.forName("com.google.android.gms.dynamite.descriptors.$moduleId.ModuleDescriptor", false, c.classLoader)
            .getDeclaredField("MODULE_VERSION").getInt(null)
    } catch (e: ReflectiveOperationException) {
        0
    }

    fun getRemoteVersion(c: Context, moduleId: String, localNewerThanRemote: Boolean): Int {
        val api = if (localNewerThanRemote) "api_force_staging" else "api"
        val uri = Uri.parse("content://com.google.android.gms.chimera/$api/$moduleId")
        // A null cursor and an empty result both give 0; use closes the cursor.
        return c.contentResolver.query(uri, null, null, null, null)?.use { if (it.moveToFirst()) it.getInt(0) else 0 } ?: 0
    }
}

package home

import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.caltabex.audioconverter.R
import com.caltabex.audioconverter.ui.MainActivity
import com.caltabex.audioconverter.ui.home.HomeFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * A getter, so each use reads the running test's application rather than one kept from an earlier
 * test.
 */
val app get() = RuntimeEnvironment.getApplication()

fun prefs(name: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE)

/**
 * Advances the main looper's clock by ms and runs every task that falls due in that time.
 */
fun idle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Idles the main looper until the list shows the view model's list (ListAdapter diffs off the main thread). */
fun MainActivity.settle() {
    // Gives up silently after 100 rounds, leaving later assertions to fail; the sleep gives the
    // background diff time to finish between idles.
    repeat(100) {
        idle(50)
        if (home().adapter.currentList == home().viewModel.mediaData.value) return
        Thread.sleep(20)
    }
}

/** MainActivity as a later start shows it: on home. */
fun startHome(): MainActivity {
    prefs("FirstTimeSetting").edit().putBoolean("FirstTimeOpenApp", false).commit()
    // Must come before any import, because the Uris that media returns are resolved through this
    // provider.
    Robolectric.setupContentProvider(PickerProvider::class.java, "picker")
    return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
}

fun MainActivity.navController() =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController

fun MainActivity.home() =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
        .childFragmentManager.fragments.filterIsInstance<HomeFragment>().single()

/** The file behind a Uri that [media] handed out. */
fun pickedFile(uri: Uri) = File(app.cacheDir, uri.lastPathSegment!!)

/** Serves the test's files as a document picker does: display name, _data path and content. */
class PickerProvider : ContentProvider() {
    private fun file(uri: Uri) = pickedFile(uri)
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(projection).apply { addRow(projection!!.map { if (it == "_data") file(uri).path else file(uri).name }) }
    // The mode is ignored, so files are always opened read-only.
    override fun openFile(uri: Uri, mode: String) = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/** A file made by ffmpeg (or with the given bytes), handed out as the picker hands it: a content Uri. */
fun media(name: String, vararg ffmpegArgs: String, bytes: ByteArray? = null): Uri {
    val file = File(app.cacheDir, name)
    // Given bytes win and ffmpegArgs go unused; otherwise this blocks until ffmpeg ends, and -y
    // lets it overwrite an earlier file of the same name.
    if (bytes != null) file.writeBytes(bytes)
    else ProcessBuilder(listOf("/usr/bin/ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi") + ffmpegArgs + file.path)
        .inheritIO().start().waitFor()
    return Uri.parse("content://picker/$name")
}

fun tone(name: String) = media(name, "-i", "sine=duration=1", "-b:a", "128k")

/** Taps Import and hands the picked Uris back to the picker's launcher. */
fun MainActivity.import(vararg uris: Uri): Intent {
    findViewById<View>(R.id.button_import).performClick()
    val request = shadowOf(this).nextStartedActivityForResult.intent
    // The first Uri starts the clip and the rest follow as items, so at least one Uri is needed.
    val clip = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
    shadowOf(this).receiveResult(request, Activity.RESULT_OK, Intent().apply { clipData = clip })
    idle()
    settle()
    return request
}

fun MainActivity.names() = home().adapter.currentList.map { it.name }

fun MainActivity.holder(position: Int) =
    idle().let { home() }.binding!!.recyclerView.findViewHolderForAdapterPosition(position) as HomeViewHolder

package com.caltabex.audioconverter.ui.formats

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
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import androidx.navigation.fragment.NavHostFragment
import app.dialogs.ConvertConfirmDialog
import com.caltabex.audioconverter.R
import com.caltabex.audioconverter.customview.dialog.AutoTextView
import com.caltabex.audioconverter.ui.MainActivity
import com.caltabex.audioconverter.ui.home.HomeFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** Serves test files under content://test.media/<path>, as a document picker hands them over. */
class TestFiles : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, "_data")).apply { addRow(arrayOf(File(uri.path!!).name, uri.path)) }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(File(uri.path!!), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri) = "audio/*"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

class FormatScreen(vararg names: String) {
    val activity: MainActivity
    val fragment: FormatOptionFragment

    init {
        RuntimeEnvironment.getApplication().getSharedPreferences("FirstTimeSetting", Context.MODE_PRIVATE)
            .edit().putBoolean("FirstTimeOpenApp", false).commit()
        Robolectric.setupContentProvider(TestFiles::class.java, "test.media")
        val dir = Files.createTempDirectory("media").toFile()
        val uris = names.map {
            val file = File(dir, it)
            ProcessBuilder("/usr/bin/ffmpeg", "-v", "quiet", "-f", "lavfi", "-i", "sine=duration=1", file.path).start().waitFor()
            Uri.parse("content://test.media" + file.path)
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = current() as HomeFragment
        home.binding!!.buttonImport.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        val clip = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
        idle()
        home.binding!!.buttonNext.performClick()
        idle()
        fragment = current() as FormatOptionFragment
    }

    fun current() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    val binding get() = fragment.binding

    fun row(position: Int) = binding.mediaList.findViewHolderForAdapterPosition(position)!!.itemView

    /** A tap on a dropdown row: the box takes the row's text and its item listener gets the row. */
    fun pick(box: AutoTextView, text: String) {
        val adapter = box.adapter
        val position = (0 until adapter.count).first { adapter.getItem(it).toString() == text }
        box.setText(text, false)
        box.onItemClickListener.onItemClick(null, adapter.getView(position, null, box.parent as ViewGroup), position, 0)
        idle()
    }

    fun items(box: AutoTextView) = (0 until box.adapter.count).map { box.adapter.getItem(it).toString() }

    fun saveDialog(): ConvertConfirmDialog {
        binding.outputButton.performClick()
        idle()
        return ShadowDialog.getLatestDialog() as ConvertConfirmDialog
    }

    /** Taps an item of the popup menu that is showing. */
    fun menuItem(position: Int) {
        val windows = WindowManagerGlobal.getInstance()
        fun list(view: View): ListView? = view as? ListView ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { list(group.getChildAt(it)) }
        }
        list(windows.getRootView(windows.viewRootNames.last()))!!.performItemClick(null, position, 0)
        idle()
    }
}

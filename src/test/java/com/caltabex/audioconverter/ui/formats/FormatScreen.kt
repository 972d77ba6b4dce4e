/*
 * Brings up the format options screen the way a user does. It starts the main activity on home,
 * imports one-second sine inputs under the given names, taps next and idles until navigation ends.
 * All of this happens in the constructor, so fragment and binding are ready once it returns.
 * current() is looked up again on every call, so after later navigation it returns whatever
 * fragment is primary then. pick, saveDialog and menuItem idle after acting, so callers can read
 * results at once.
 */
package com.caltabex.audioconverter.ui.formats

import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import androidx.navigation.fragment.NavHostFragment
import app.dialogs.ConvertConfirmDialog
import com.caltabex.audioconverter.R
import com.caltabex.audioconverter.customview.dialog.AutoTextView
import com.caltabex.audioconverter.ui.MainActivity
import home.home
import home.import
import home.media
import home.startHome
import org.robolectric.shadows.ShadowDialog
import home.idle as idleMain

/** The format options screen as the app reaches it: start on home, import the files, tap next. */
class FormatScreen(vararg names: String) {
    val activity: MainActivity = startHome()
    val fragment: FormatOptionFragment

    init {
        activity.import(*names.map { media(it, "-i", "sine=duration=1") }.toTypedArray())
        activity.home().binding!!.buttonNext.performClick()
        idleMain()
        fragment = current() as FormatOptionFragment
    }

    fun current() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

    fun idle() = idleMain()

    val binding get() = fragment.binding

    /**
     * Throws if the row is not laid out, because the holder lookup then gives null.
     */
    fun row(position: Int) = binding.mediaList.findViewHolderForAdapterPosition(position)!!.itemView

    /** A tap on a dropdown row: the box takes the row's text and its item listener gets the row. */
    fun pick(box: AutoTextView, text: String) {
        val adapter = box.adapter
        // Fails with NoSuchElementException when no entry has exactly this text. The item listener
        // is called by hand because setText with filtering off does not fire it.
        val position = (0 until adapter.count).first { adapter.getItem(it).toString() == text }
        box.setText(text, false)
        box.onItemClickListener.onItemClick(null, adapter.getView(position, null, box.parent as ViewGroup), position, 0)
        idle()
    }

    fun items(box: AutoTextView) = (0 until box.adapter.count).map { box.adapter.getItem(it).toString() }

    /**
     * Opens the save dialog from the output button and returns the newest dialog; the cast fails
     * if another dialog came up instead.
     */
    fun saveDialog(): ConvertConfirmDialog {
        binding.outputButton.performClick()
        idle()
        return ShadowDialog.getLatestDialog() as ConvertConfirmDialog
    }

    /** Taps an item of the popup menu that is showing. */
    fun menuItem(position: Int) {
        // Popup menus live in their own window. The last registered root is searched depth-first
        // for the first ListView, and its item at position is clicked.
        val windows = WindowManagerGlobal.getInstance()
        fun list(view: View): ListView? = view as? ListView ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { list(group.getChildAt(it)) }
        }
        list(windows.getRootView(windows.viewRootNames.last()))!!.performItemClick(null, position, 0)
        idle()
    }
}

/*
 * Holds the views of one of two dialog layouts, picked by kind, with typed getters over the shared
 * slots.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText

/**
 * Kind 8 binds view_custom_alert_dialog (continue, option, path, title); kind 9 binds
 * view_edit_file_name (ok, name input, name field, title).
 */
class ViewEditFileNameBinding(
    private val rootView: ConstraintLayout,
    @JvmField val confirmButton: TextView,
    @JvmField val folderButton: TextView,
    private val third: View,
    @JvmField val titleText: TextView,
    @JvmField val kind: Int,
) : ViewBinding {
    /**
     * Each getter is an unchecked cast: read pathText only on kind 8 and inputFileName only on
     * kind 9, or it may throw ClassCastException.
     */
    val pathText get() = third as TextView
    val buttonOk get() = confirmButton
    val inputFileName get() = folderButton as TextInputEditText

    override fun getRoot() = rootView
}

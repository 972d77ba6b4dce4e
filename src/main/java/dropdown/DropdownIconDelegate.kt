/*
 * Wraps a TextInputLayout so popup code can set its end icon's activated state and share two
 * pieces of state through public fields.
 */
package dropdown

import com.google.android.material.textfield.TextInputLayout

/** The open/closed state of an exposed dropdown field's end icon, kept by its popup's dismiss listener. */
class DropdownIconDelegate(private val layout: TextInputLayout) {
    @JvmField var popupDirty = false
    @JvmField var popupActivatedAt = 0L

    fun setIconChecked(checked: Boolean) = layout.setEndIconActivated(checked)
}

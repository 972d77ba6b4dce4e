/*
 * Holds one converting row: its four views are looked up once when the binding is created, and the
 * holder keeps the item last bound to it.
 */
package app.ui.listeners

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caltabex.audioconverter.R
import media.convert.ConvertingItem

class ConvertingItemBinding(val root: View) {
    val fileName: TextView = root.findViewById(R.id.file_name)
    val progressIndicator: ProgressBar = root.findViewById(R.id.progress_indicator)
    val actionButton: Button = root.findViewById(R.id.action_button)
    val optionsButton: Button = root.findViewById(R.id.options_button)
}

class MediaItemViewHolder(val binding: ConvertingItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Null until the adapter binds the row.
     */
    var item: ConvertingItem? = null
}

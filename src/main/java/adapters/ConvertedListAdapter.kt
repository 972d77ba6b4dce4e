/*
 * Shows converted files in a RecyclerView, one row per file with its output name and a delete
 * button. Submitted lists are diffed through SameItem, and a delete tap hands that row's item to
 * the listener, which the converted-list screen sets.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.caltabex.audioconverter.R
import media.convert.ConvertedMedia

class ConvertedListAdapter : ListAdapter<ConvertedMedia, ConvertedListAdapter.Holder>(SameItem) {
    /**
     * When null, delete taps are ignored.
     */
    var listener: ((ConvertedMedia) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    object SameItem : DiffUtil.ItemCallback<ConvertedMedia>() {
        /**
         * Rows count as the same file when their absolutePath matches; equals then decides whether
         * the row is redrawn.
         */
        override fun areItemsTheSame(oldItem: ConvertedMedia, newItem: ConvertedMedia) = oldItem.absolutePath == newItem.absolutePath
        override fun areContentsTheSame(oldItem: ConvertedMedia, newItem: ConvertedMedia) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_converted_media, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.file_name).text = item.outputFileName
        holder.itemView.findViewById<View>(R.id.delete_button).setOnClickListener { listener?.invoke(item) }
    }
}

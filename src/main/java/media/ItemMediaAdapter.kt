/*
 * Shows each input file as one TextView row holding its output name. The click listener is
 * attached once per created holder instead of on every bind, and getItem is made public so code
 * outside the adapter can read an item by position.
 */
package media

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.listeners.ClickDispatcher
import com.caltabex.audioconverter.R
import media.model.MediaData

/** The format screen's file list: each row shows the output name; a tap hands (position, item) to onItemClick. */
class ItemMediaAdapter : ListAdapter<MediaData, ItemMediaViewHolder>(SameItem) {
    var onItemClick: ((Int, MediaData) -> Any?)? = null

    object SameItem : DiffUtil.ItemCallback<MediaData>() {
        override fun areItemsTheSame(oldItem: MediaData, newItem: MediaData) = oldItem.uri == newItem.uri
        /**
         * Rows count as unchanged while fileName matches, since it is all the row shows and, being
         * a body var, equals ignores it.
         */
        override fun areContentsTheSame(oldItem: MediaData, newItem: MediaData) = oldItem.fileName == newItem.fileName
    }

    public override fun getItem(position: Int): MediaData = super.getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemMediaViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_format_media, parent, false))
            .also { it.itemView.setOnClickListener(ClickDispatcher(1, this, it)) }

    override fun onBindViewHolder(holder: ItemMediaViewHolder, position: Int) {
        holder.name.text = getItem(position).fileName
    }
}

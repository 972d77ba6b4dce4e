/*
 * Lists the items being converted, one row each. It diffs submitted lists through SameItem and
 * stores each bound item on its holder, so the row's item can be read back from the holder.
 */
package com.caltabex.audioconverter.adapter.converting

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.listeners.ConvertingItemBinding
import app.ui.listeners.MediaItemViewHolder
import com.caltabex.audioconverter.R
import media.convert.ConvertingItem

class ItemMediaFileRecyclerViewAdapter : ListAdapter<ConvertingItem, MediaItemViewHolder>(SameItem) {
    typealias ViewHolder = MediaItemViewHolder

    object SameItem : DiffUtil.ItemCallback<ConvertingItem>() {
        /**
         * Rows are the same item when their source uri matches; equals then decides whether to
         * rebind.
         */
        override fun areItemsTheSame(oldItem: ConvertingItem, newItem: ConvertingItem) = oldItem.uri == newItem.uri
        override fun areContentsTheSame(oldItem: ConvertingItem, newItem: ConvertingItem) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MediaItemViewHolder(
        ConvertingItemBinding(LayoutInflater.from(parent.context).inflate(R.layout.item_converting_media, parent, false))
    )

    override fun onBindViewHolder(holder: MediaItemViewHolder, position: Int) {
        // Only the name view is written; the progress, action and options views are not touched.
        holder.item = getItem(position)
        holder.binding.fileName.text = holder.item!!.outputFileName
    }
}

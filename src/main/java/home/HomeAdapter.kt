/*
 * Lists the imported files on the home screen with ListAdapter diffing; each row shows the name,
 * an info button that hands the view and item to uiCallback, and a remove button routed through
 * ClickDispatcher.
 */
package home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.listeners.ClickDispatcher
import com.caltabex.audioconverter.R
import media.model.MediaData

class HomeAdapter : ListAdapter<MediaData, HomeViewHolder>(HomeAdapter) {

    var uiCallback: ((View, MediaData) -> Any?)? = null
    var itemCallback: HomeItemCallbacks? = null
    val onImageButtonClick get() = itemCallback

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        HomeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_home_media, parent, false))

    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.name
        holder.info.setOnClickListener { uiCallback?.invoke(it, item) }
        holder.remove.setOnClickListener(ClickDispatcher(2, holder, this))
    }

    companion object : DiffUtil.ItemCallback<MediaData>() {
        override fun areItemsTheSame(oldItem: MediaData, newItem: MediaData) = oldItem.uri == newItem.uri
        /**
         * Data class equality covers uri, path, name and mediaInformation only; fileName is a body
         * property, so an edit to it alone does not redraw the row.
         */
        override fun areContentsTheSame(oldItem: MediaData, newItem: MediaData) = oldItem == newItem
    }
}

/*
 * Binds the converted-list screen: the list, its loading indicator, a folder label, and the close
 * and delete-all buttons. Each view is looked up once when the binding is built; since the
 * properties are non-null, a missing id fails right there instead of at first use.
 */
package com.caltabex.audioconverter.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.caltabex.audioconverter.R

class FragmentConvertedListBinding(private val rootView: View) : ViewBinding {
    val list: RecyclerView = rootView.findViewById(R.id.list)
    val loadingIconFragmentConvertedList: ProgressBar = rootView.findViewById(R.id.loading_icon_fragment_converted_list)
    val textFolderAudio: TextView = rootView.findViewById(R.id.text_folder_audio)
    val buttonCloseFragmentConvertedList: Button = rootView.findViewById(R.id.button_close_fragment_converted_list)
    val buttonDeleteAllFragmentConvertedList: Button = rootView.findViewById(R.id.button_delete_all_fragment_converted_list)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * attach is passed straight to the inflater.
         */
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean) =
            FragmentConvertedListBinding(inflater.inflate(R.layout.fragment_converted_list, container, attach))
    }
}

/*
 * Binds the file-exists layout and its single button, looked up once at construction; a layout
 * without that id makes construction fail on the non-null property.
 */
package com.caltabex.audioconverter.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.viewbinding.ViewBinding
import com.caltabex.audioconverter.R

class FragmentFileExistBinding(private val root: View) : ViewBinding {
    val button: Button = root.findViewById(R.id.button)

    override fun getRoot() = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentFileExistBinding(inflater.inflate(R.layout.fragment_file_exist, parent, attachToParent))
    }
}

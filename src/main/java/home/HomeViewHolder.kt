/*
 * Caches a home row's name text and its info and remove buttons, looked up once per created row
 * view.
 */
package home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caltabex.audioconverter.R

class HomeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val name: TextView = view.findViewById(R.id.text_file_name)
    val info: View = view.findViewById(R.id.button_info)
    val remove: View = view.findViewById(R.id.button_remove)
}

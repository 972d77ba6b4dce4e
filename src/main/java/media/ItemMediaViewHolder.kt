/*
 * The row view itself must be a TextView; name is that same view.
 */
package media

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ItemMediaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val name = view as TextView
}

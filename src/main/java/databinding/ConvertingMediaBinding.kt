/*
 * Looks up the conversion screen's views by id once, when bind wraps an already inflated root, and
 * exposes them as typed fields: the status text and icon, the result list, the flipper and three
 * action buttons.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.caltabex.audioconverter.R

class ConvertingMediaBinding(private val rootView: View) : ViewBinding {
    val completedIcon: ImageView = rootView.findViewById(R.id.completed_icon)
    val statusText: TextView = rootView.findViewById(R.id.status_text)
    val list: RecyclerView = rootView.findViewById(R.id.list)
    val viewFlipper: ViewFlipper = rootView.findViewById(R.id.view_flipper)
    val buttonCancel: Button = rootView.findViewById(R.id.button_cancel)
    val buttonDone: Button = rootView.findViewById(R.id.button_done)
    val buttonShareAll: Button = rootView.findViewById(R.id.button_share_all)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * bind inflates nothing; the view passed in must contain every id above.
         */
        fun bind(view: View) = ConvertingMediaBinding(view)
    }
}

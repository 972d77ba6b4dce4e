/*
 * Binds the home screen from an inflated root: the imported-file list, two view animators, the
 * logo, a progress view, an anchor view and four buttons, each found once by id.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ViewAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.caltabex.audioconverter.R

class FragmentHomeBinding(private val root: View) : ViewBinding {
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    /**
     * Typed as ViewAnimator, the base class, so only its methods are reachable here without a
     * cast.
     */
    val viewFlipper: ViewAnimator = root.findViewById(R.id.view_flipper)
    val switcherFragmentHome: ViewAnimator = root.findViewById(R.id.switcher_fragment_home)
    val imageHomeLogo: ImageView = root.findViewById(R.id.image_home_logo)
    val progressView: View = root.findViewById(R.id.progress_view)
    val anchor: View = root.findViewById(R.id.anchor)
    val buttonNext: Button = root.findViewById(R.id.button_next)
    val buttonImport: Button = root.findViewById(R.id.button_import)
    val buttonSetting: Button = root.findViewById(R.id.button_setting)
    val buttonContactUs: Button = root.findViewById(R.id.button_contact_us)

    override fun getRoot() = root

    companion object {
        fun bind(view: View) = FragmentHomeBinding(view)
    }
}

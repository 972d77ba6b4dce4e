/*
 * Handles clicks on home screen controls; the type code passed to the constructor picks the
 * action. Type 0 navigates to the format option screen, 1 opens the system file picker, and 2
 * shows the settings popup, whose item clicks go to HomeMenuCallbacks. Any other value sends
 * feedback email through MainActivity. Each button gets its own instance, so the code must match
 * the view it is attached to.
 */
package home

import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.caltabex.audioconverter.R
import com.caltabex.audioconverter.ui.MainActivity
import com.caltabex.audioconverter.ui.home.HomeFragment

class HomeClickListener(
    private val fragment: HomeFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {

            0 -> {
                val options = NavOptions.Builder()
                    .setEnterAnim(R.anim.nav_default_enter_anim)
                    .setExitAnim(R.anim.nav_default_exit_anim)
                    .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                    .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
                    .build()
                // The four animations cover both entering this destination and popping back from
                // it.
                fragment.findNavController().navigate(R.id.destination_FormatOptionFragment, null, options)
            }

            1 -> {
                val mimeTypes = arrayOf("audio/*", "video/*")
                // Both wildcard MIME types are passed so the picker offers audio and video files
                // alike.
                fragment.filePickerLauncher.launch(mimeTypes)
            }

            2 -> {
                // Wrapping the context with the popup style is what themes the menu.
                val context = ContextThemeWrapper(fragment.context, R.style.MyPopupMenu)

                // Force-unwraps the binding, so the view must exist; the menu is anchored to the
                // settings button at its end and bottom edge.
                val popup = PopupMenu(context, fragment.binding!!.buttonSetting, Gravity.END or Gravity.BOTTOM)

                val optionsArg = fragment.requireContext()
                val menuOptions = fragment.resources.getStringArray(R.array.setting_action)

                ArrayAdapter<String>(
                    optionsArg,
                    R.layout.list_popup_setting_window_item,
                    menuOptions
                )

                popup.menuInflater.inflate(R.menu.menu_main, popup.menu)
                popup.setOnMenuItemClickListener(HomeMenuCallbacks(fragment))
                popup.show()
            }


            else -> {
                val mainActivity = fragment.requireActivity() as MainActivity
                mainActivity.sendFeedbackEmail()
            }
        }
    }
}

/*
 * Routes clicks from media list rows, home list image buttons and the onboarding screen through
 * one listener class. Each instance captures a kind number and two objects, and onClick casts them
 * to the types its branch expects. Three branches forward the clicked item or adapter position to
 * a callback, and the last clears the first-launch flag and navigates to home.
 */
package app.ui.listeners

import android.content.SharedPreferences
import android.util.Log
import android.view.View
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import home.HomeAdapter
import home.HomeViewHolder
import media.ItemMediaAdapter
import media.ItemMediaViewHolder
import media.model.MediaData
import com.caltabex.audioconverter.R
import com.caltabex.audioconverter.ui.onboard.OnboardSecondFragment

// Shared click listener; `kind` selects which captured pair of `target` and `host` handles the click.
class ClickDispatcher(
    val kind: Int,
    val target: Any?,
    val host: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Every branch casts target and host with as, so passing the wrong pair for a kind fails
        // only when the view is clicked.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val onClickListener = target as (Any?) -> Any?
                val viewHolder = host as MediaItemViewHolder
                onClickListener.invoke(viewHolder.item)
            }

            1 -> {
                val adapter = target as ItemMediaAdapter
                val holder = host as ItemMediaViewHolder
                val listener = adapter.onItemClick
                // With no callback set on the adapter, the click does nothing.
                if (listener != null) {
                    val position = holder.bindingAdapterPosition
                    val item = adapter.getItem(holder.bindingAdapterPosition) as MediaData
                    listener.invoke(position, item)
                }
            }

            2 -> {
                val holder = target as HomeViewHolder
                val adapter = host as HomeAdapter
                Log.d("MediaItemAdapter", "imageButton click:  " + holder.bindingAdapterPosition)
                val listener = adapter.onImageButtonClick
                if (listener != null) {
                    listener.invoke(holder.bindingAdapterPosition)
                }
            }

            else -> {
                val sharedPreferences = target as SharedPreferences
                val onboardSecondFragment = host as OnboardSecondFragment
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the flag reads false right away.
                sharedPreferences.edit().putBoolean("FirstTimeOpenApp", false).apply()
                // The inclusive popUpTo removes the onboarding destination from the back stack, so
                // Back from home does not reopen onboarding.
                val options = NavOptions.Builder()
                    .setEnterAnim(R.anim.nav_default_enter_anim)
                    .setExitAnim(R.anim.nav_default_exit_anim)
                    .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                    .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
                    .setPopUpTo(R.id.destination_onboarding_fragment, true)
                    .build()
                onboardSecondFragment.findNavController().navigate(R.id.destination_home_fragment, null, options)
            }
        }
    }
}

/*
 * Appends each destination's display name and a newline to the shared builder and logs it at debug
 * level, so the builder ends up holding every screen shown, in order.
 */
package navigation

import android.os.Bundle
import android.util.Log
import androidx.navigation.NavController
import androidx.navigation.NavDestination

/** Records each destination the activity's nav host shows, in order. */
class DestinationLogger(private val builder: StringBuilder) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        builder.append(destination.displayName).append('\n')
        Log.d("MainActivity", "destination: ${destination.displayName}")
    }
}

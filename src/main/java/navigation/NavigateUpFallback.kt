/*
 * Returning false tells the navigation UI the up request went unhandled.
 */
package navigation

import androidx.navigation.ui.AppBarConfiguration

/** Up from a top-level destination has nothing to fall back on. */
class NavigateUpFallback : AppBarConfiguration.OnNavigateUpListener {
    override fun onNavigateUp(): Boolean = false
}

/*
 * Sets an app component's enabled state; DONT_KILL_APP keeps the app's process running through the
 * change.
 */
package component

import android.content.ComponentName
import android.content.pm.PackageManager

object ComponentSwitch {
    fun setEnabledState(packageManager: PackageManager, component: ComponentName, state: Int) =
        packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP)
}

/*
 * Logs network gain and loss with the activity's class name when kind is 1; every other kind
 * ignores both events, and nothing is changed either way.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import android.util.Log
import com.caltabex.audioconverter.ui.MainActivity

class ConnectivityCallback(private val kind: Int, private val activity: MainActivity) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        when (kind) {
            1 -> Log.d(MainActivity.TAG, "${activity.localClassName}: network available")
        }
    }

    override fun onLost(network: Network) {
        when (kind) {
            1 -> Log.d(MainActivity.TAG, "${activity.localClassName}: network lost")
        }
    }
}

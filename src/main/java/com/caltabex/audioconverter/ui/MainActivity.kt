/*
 * Shows the app's single activity. It registers a callback for internet-capable Wi-Fi or cellular
 * networks in onCreate and removes it in onDestroy. It also loads the navigation graph, choosing
 * the start destination from a stored first-run flag, and builds the app bar configuration with a
 * fallback for navigating up. The other lifecycle methods only log. sendFeedbackEmail can be
 * called at any time and opens an email chooser.
 */
package com.caltabex.audioconverter.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import com.caltabex.audioconverter.R
import com.caltabex.audioconverter.databinding.ActivityMainBinding
import navigation.DestinationLogger
import navigation.NavigateUpFallback
import network.ConnectivityCallback

class MainActivity : AppCompatActivity() {

    /**
     * Created once per activity instance, registered in onCreate and unregistered in onDestroy.
     */
    @JvmField
    val networkCallback = ConnectivityCallback(1, this)

    /**
     * Builds an ACTION_SENDTO intent that carries the address, subject and body as extras. Its
     * selector holds a mailto URI, and Android matches apps against the selector, so only apps
     * that handle mailto are offered while the outer intent's extras are still delivered.
     */
    fun sendFeedbackEmail() {
        val emailAddresses = arrayOf("feedback@mail.example")
        val subject = "[Feedback] Feedback for Audio Converter app"
        val body = ""
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            putExtra(Intent.EXTRA_EMAIL, emailAddresses)
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
            selector = Intent(Intent.ACTION_SENDTO).apply {
                // Uri.encode percent-encodes the subject, so its spaces and brackets do not break
                // the query part of the mailto URI.
                data =
                    Uri.parse("mailto:feedback@mail.example?subject=${Uri.encode(subject)}&body=${Uri.encode(body)}")
            }
        }
        // If no app resolves the chooser, startActivity throws ActivityNotFoundException; the
        // catch shows a toast and logs the error instead of crashing.
        try {
            startActivity(
                Intent.createChooser(
                    intent,
                    "Send email"
                )
            )
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                this,
                "No email client app found!",
                Toast.LENGTH_SHORT
            ).show()
            Log.e(TAG, "Activity not found", e)
        }
    }

    /**
     * registerForActivityResult must be called before the activity reaches STARTED, so both
     * launchers are registered as field initializers, which run during construction.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {

        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val connectivityManager: ConnectivityManager =
            getSystemService(ConnectivityManager::class.java) as ConnectivityManager
        // A request with several transport types matches a network that has any one of them, so
        // this covers Wi-Fi or cellular as long as the network also offers internet.
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        // Pairs with the unregister call in onDestroy; each activity instance registers its own
        // callback object exactly once.
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)

        // Content now draws behind the system bars, so views must apply insets themselves, as
        // ConvertedListFragment does for its delete-all button.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast throws if the fragment with this id is missing or is not a NavHostFragment.
        val navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController
        // Onboarding is the start destination until its continue button clears FirstTimeOpenApp.
        navController.graph = navController.navInflater.inflate(R.xml.nav_graph).apply {
            // A missing flag reads as true, so the graph keeps its own start destination on first
            // launch; once the flag is stored as false, home becomes the start.
            if (!getSharedPreferences("FirstTimeSetting", MODE_PRIVATE).getBoolean("FirstTimeOpenApp", true)) setStartDestination(R.id.destination_home_fragment)
        }
        // The graph's start destination counts as top level; setOpenableLayout(null) means no
        // drawer, and the fallback listener runs when navigateUp has nowhere left to go.
        appBarConfiguration =
            AppBarConfiguration.Builder(navController.graph).setOpenableLayout(null)
                .setFallbackOnNavigateUpListener(NavigateUpFallback()).build()
        val builder = StringBuilder()
        navController.addOnDestinationChangedListener(
            DestinationLogger(builder)
        )
        Log.e(TAG, "onCreate")
    }

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart: ")
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: ")
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause: ")
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "onStop: ")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and undoes the registration made in onCreate.
        getSystemService(ConnectivityManager::class.java).unregisterNetworkCallback(networkCallback)
        Log.d(TAG, "onDestroy: ")
    }

    companion object {
        const val TAG = "MainActivity"
    }

    /**
     * Set in onCreate; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var appBarConfiguration: AppBarConfiguration

}

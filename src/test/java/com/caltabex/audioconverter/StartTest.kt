/*
 * Drives MainActivity through Robolectric's full setup and checks where navigation lands, that the
 * activity's network callback is registered while it lives and gone after destroy, and that
 * finishing onboarding writes the first-run flag. Native graphics mode lets the first screen be
 * drawn into a real PNG.
 */
package com.caltabex.audioconverter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import com.caltabex.audioconverter.ui.MainActivity
import home.navController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/** Start: onboarding on the first start, home on later starts. Also the README's start command. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    /**
     * setup runs create, start, post-create, resume and visible, so the first destination is
     * already chosen when a test reads it.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup()

    @Test
    fun firstStartShowsOnboardingThenContinueGoesHome() {
        val activity = start().get()
        val navController = activity.navController()
        val shown = navController.currentDestination!!
        println("Destination shown: ${activity.resources.getResourceEntryName(shown.id)} (${shown.displayName})")
        assertEquals(R.id.destination_onboarding_fragment, shown.id)
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // The shadow ConnectivityManager keeps the registered callbacks, so this shows that setup
        // registered the activity's callback.
        assertTrue(shadowOf(connectivity).networkCallbacks.contains(activity.networkCallback))
        saveScreen(activity.window.decorView, File("target/first-screen.png"))

        activity.findViewById<View>(R.id.fragmentOnboardSecond_button_continue).performClick()
        // Runs what the click queued on the main looper, so navigation has finished before the
        // destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.destination_home_fragment, navController.currentDestination!!.id)
        // Nothing below home on the back stack means onboarding was popped, so back cannot return
        // to it.
        assertNull(navController.previousBackStackEntry)
        // true is the default for a missing key, so reading false proves the flag was written.
        assertFalse(activity.getSharedPreferences("FirstTimeSetting", Context.MODE_PRIVATE).getBoolean("FirstTimeOpenApp", true))
    }

    @Test
    fun laterStartOpensHome() {
        // commit writes synchronously, so the flag is stored before the activity starts and reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("FirstTimeSetting", Context.MODE_PRIVATE)
            .edit().putBoolean("FirstTimeOpenApp", false).commit()
        val controller = start()
        assertEquals(R.id.destination_home_fragment, controller.get().navController().currentDestination!!.id)
        val connectivity = controller.get().getSystemService(ConnectivityManager::class.java)
        controller.destroy()
        assertFalse(shadowOf(connectivity).networkCallbacks.contains(controller.get().networkCallback))
    }

    private fun saveScreen(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile!!.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("First screen saved to ${file.absolutePath}")
    }
}

/*
 * Checks the output button at SDK level 28, where opening the save dialog needs
 * WRITE_EXTERNAL_STORAGE. The screen is built before SDK_INT is lowered, so only the button's
 * check sees 28, and the level is set back after each test. Permission requests and the settings
 * screen are answered by feeding results to the intents the activity started for result. Each test
 * ends by requiring the save dialog to be showing.
 */
package com.caltabex.audioconverter.ui.formats

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import app.dialogs.ConvertConfirmDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** The output button on API 28 and below, where the save dialog needs WRITE_EXTERNAL_STORAGE. */
@RunWith(RobolectricTestRunner::class)
class OutputPermissionTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var screen: FormatScreen

    @Before
    fun api28() {
        screen = FormatScreen("song.wav")
        // Lowered only after the screen is built, so start-up runs at the normal level.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
    }

    @After
    fun restore() = ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)

    /**
     * True only when the newest dialog is the save dialog and it is showing.
     */
    private fun savesDialogShown() = (ShadowDialog.getLatestDialog() as? ConvertConfirmDialog)?.isShowing == true

    @Test
    fun grantedOpensTheDialog() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        screen.binding.outputButton.performClick()
        screen.idle()
        assertTrue(savesDialogShown())
    }

    @Test
    fun deniedAsksForThePermission() {
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE)
        // The first round is denied and must give a toast and no dialog; the second round is
        // granted and must open the dialog.
        for (granted in listOf(false, true)) {
            screen.binding.outputButton.performClick()
            screen.idle()
            val request = shadowOf(screen.activity).nextStartedActivityForResult
            // The request names the permission in the platform's REQUEST_PERMISSIONS_NAMES extra.
            // The reply echoes those names with a results array of the same length, which is the
            // form the permission result is read from.
            val names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
            assertEquals(listOf(WRITE_EXTERNAL_STORAGE), names.toList())
            val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            shadowOf(screen.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(result)))
            screen.idle()
            if (!granted) {
                assertEquals("No permission granted, can't save files!", ShadowToast.getTextOfLatestToast())
                assertFalse(savesDialogShown())
            }
        }
        assertTrue(savesDialogShown())
    }

    @Test
    fun rationaleLeadsToTheSettingsScreen() {
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE)
        // While a rationale is due, the button shows a dialog first; its positive button opens the
        // app's details settings page instead of asking directly.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true)
        for (grantThere in listOf(false, true)) {
            screen.binding.outputButton.performClick()
            screen.idle()
            val rationale = ShadowDialog.getLatestDialog() as AlertDialog
            rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            screen.idle()
            val settings = shadowOf(screen.activity).nextStartedActivityForResult
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
            assertEquals("package:" + app.packageName, settings.intent.dataString)
            if (grantThere) shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
            // Settings always returns RESULT_CANCELED, so only the grant made before returning
            // decides whether the dialog opens or the toast appears.
            shadowOf(screen.activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
            screen.idle()
            if (!grantThere) assertEquals("Back from setting contract: Please provide permission", ShadowToast.getTextOfLatestToast())
        }
        assertTrue(savesDialogShown())
    }
}

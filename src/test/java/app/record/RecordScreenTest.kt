/*
 * Drives the record home screen under Robolectric against an in-process LocalServer, with its URL
 * published through a system property before any activity is built. Before each test, signIn seeds
 * a signed-in state on both sides: the server holds a device registration and a session for one
 * phone number, and the app's data store holds the matching token and session id. start builds
 * RecorderActivity and walks nested fragment managers down to the RecordFragment, and mode reads
 * its navigation destination to tell easy mode from normal mode. The tests click views, wait
 * through idleUntil for a condition, then check started intents, dialogs, toasts, the database and
 * what the server recorded.
 */
package app.record

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.alexstyl.warden.WardenActivity
import android.telephony.TelephonyManager
import androidx.core.view.isVisible
import com.android.billingclient.api.BillingClient
import com.ellatec.callrecorder.App
import com.ellatec.callrecorder.R
import com.ellatec.recorder.presentation.easymode.EasyModeFragment
import com.ellatec.recorder.presentation.paywall.PaywallActivity
import com.ellatec.recorder.presentation.record.RecordFragment
import com.ellatec.recorder.presentation.recordings.RecordingsActivity
import com.ellatec.voltran.api.entities.ApiDevice
import com.ellatec.voltran.api.entities.ApiInfo
import com.ellatec.voltran.api.entities.RegisterRequest
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import recorder.ui.RecorderActivity

/** The record home screen and its easy and normal modes, from RecorderActivity, signed in to the local CR server. */
@RunWith(RobolectricTestRunner::class)
class RecordScreenTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh server, and the
     * property is set before start builds any activity.
     */
    val server = LocalServer().start().also { System.setProperty("callrecorder.server", it.url) }
    val app = RuntimeEnvironment.getApplication()
    /**
     * The cast to App gives access to its component, which the tests use to reach the data store
     * and the database.
     */
    val component = (app as App).component

    @Before
    fun signIn() = runBlocking {
        val device = ApiDevice("id1", "Google", "Pixel", "14", "Carrier", "agent", "1080x2400")
        server.devices["token"] = RegisterRequest("app", "1.0.8", "TR", "TR", "en", "", "", "u1", "fcm", device, "android", ApiInfo("+905551234567"), false, "")
        server.sessions["session"] = "+905551234567"
        component.provideDataStore().run { saveAccessToken("token"); saveSessionId("session"); savePasscodeOnRecords(false) }
    }

    @After
    fun stop() {
        server.stop()
        BillingClient.setPurchaseForTesting(null)
    }

    fun idleUntil(check: () -> Boolean) = testing.idleUntil(6, check)

    fun start(): RecordFragment {
        // setup() takes the activity through create, start and resume, so its fragments exist by
        // the time they are looked up.
        val activity = Robolectric.buildActivity(RecorderActivity::class.java).setup().get()
        val main = activity.supportFragmentManager.findFragmentById(R.id.main_fragment)!!
        // The RecordFragment sits three fragment managers deep: main_fragment in the activity,
        // nav_host_main inside it, then that host's first child. The !! and the cast fail the test
        // at once if this nesting changes.
        return main.childFragmentManager.findFragmentById(R.id.nav_host_main)!!.childFragmentManager.fragments[0] as RecordFragment
    }

    /**
     * Null until navigation has a current destination, and compared only against the two mode
     * destination ids.
     */
    val RecordFragment.mode get() = navController?.currentDestination?.id

    @Test
    fun loadsCountriesStoresTheNetworkCountryAndShowsTheConfiguredMode() {
        // The network country is set before the screen starts, so the GB expected as the stored
        // selection comes from this value.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("gb")
        server.easyMode = false
        val fragment = start()
        val db = component.databaseSource.get()
        // Waits for both the destination and the stored country, since the database write may
        // finish after navigation.
        idleUntil { fragment.mode == R.id.normalModeFragment && runBlocking { db.getSelectedCountry() }?.code == "GB" }
        assertEquals(listOf("US", "GB"), runBlocking { db.getCountries() }.map { it.code })
        // The toggle is hidden in normal mode, as the server configured it here.
        assertFalse(fragment.viewBinding.toggleMode.isVisible)
    }

    @Test
    fun modeButtonsSwitchBetweenEasyAndNormalMode() {
        val fragment = start()
        // With easyMode left as the server sets it, the screen opens in easy mode and shows the
        // toggle.
        idleUntil { fragment.mode == R.id.easyModeFragment }
        assertTrue(fragment.viewBinding.toggleMode.isVisible)
        // Clicking the easy button while already in easy mode comes first, so only the normal
        // button's click should change the destination; the reverse pair below repeats this check
        // the other way round.
        fragment.viewBinding.btnEasyMode.performClick()
        fragment.viewBinding.btnNormalMode.performClick()
        idleUntil { fragment.mode == R.id.normalModeFragment }
        fragment.viewBinding.btnNormalMode.performClick()
        fragment.viewBinding.btnEasyMode.performClick()
        idleUntil { fragment.mode == R.id.easyModeFragment }
    }

    @Test
    fun phoneStateBroadcastsShowAndHideTheCallBanner() {
        val fragment = start()
        val audio = fragment.requireContext().getSystemService(AudioManager::class.java)!!
        // Sends the same broadcast the system sends on a phone state change, with the state as an
        // extra.
        fun phoneState(state: String) = app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state))
        // The audio mode is set to in-call before the off-hook broadcast and back to normal before
        // the idle one, so both signals agree at each step.
        audio.mode = AudioManager.MODE_IN_CALL
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK)
        idleUntil { fragment.viewBinding.layoutCallActive.isVisible }
        audio.mode = AudioManager.MODE_NORMAL
        phoneState(TelephonyManager.EXTRA_STATE_IDLE)
        idleUntil { !fragment.viewBinding.layoutCallActive.isVisible }
    }

    @Test
    fun showRecordingsOpensThemBehindTheCredentialPromptWhenThePasscodeIsOn() {
        val fragment = start()
        // nextStartedActivity removes the intent it returns from the queue, so each call sees each
        // start only once.
        fun opened() = shadowOf(app).nextStartedActivity?.component?.className == RecordingsActivity::class.java.name
        fragment.viewBinding.btnShowRecordings.performClick()
        idleUntil { opened() }

        // The setting changes after the screen is built, so the click has to read it when pressed
        // for the prompt to appear.
        runBlocking { component.provideDataStore().savePasscodeOnRecords(true) }
        fragment.viewBinding.btnShowRecordings.performClick()
        idleUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // Cancelling the prompt should end in a toast and no started activity.
        ShadowBiometricPrompt.cancelCurrentSession()
        idleUntil { ShadowToast.getLatestToast() != null }
        assertNull(shadowOf(app).nextStartedActivity)

        fragment.viewBinding.btnShowRecordings.performClick()
        idleUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // A successful authentication lets the same click go on to open RecordingsActivity.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idleUntil { opened() }
    }

    fun easyMode(): EasyModeFragment {
        val fragment = start()
        idleUntil { fragment.mode == R.id.easyModeFragment }
        // The EasyModeFragment is the first child of nav_host_fragment_container, a nav host
        // inside RecordFragment itself.
        return fragment.childFragmentManager.findFragmentById(R.id.nav_host_fragment_container)!!.childFragmentManager.fragments[0] as EasyModeFragment
    }

    /** Answers the permission screen that PermissionRequester opened: denied. */
    fun denyPermission() {
        // Builds the permission activity from the intent the app just started; reading
        // nextStartedActivity also removes that intent from the queue.
        val warden = Robolectric.buildActivity(WardenActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val request = shadowOf(warden).lastRequestedPermission
        // A single result is passed back, one for each permission the last request asked for, and
        // that result is a denial.
        warden.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(app).nextStartedActivity // the system's permission screen
    }

    @Test
    fun contactPickerListsContactsOncePerNumberFiltersByNameAndFillsTheNumber() {
        val fragment = easyMode()
        // The end icon of the phone field is the control that opens the contact picker.
        val endIcon = fragment.viewBinding.tilPhone.requireViewById<View>(com.google.android.material.R.id.text_input_end_icon)
        endIcon.performClick()
        denyPermission()
        // Waits for the toast shown when contacts permission is refused.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Rehbere erişmek için izin vermeniz gereklidir." }
        // No picker sheet opens after the denial.
        assertNull(fragment.childFragmentManager.findFragmentByTag("BOTTOM_SHEET"))

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // The resolver returns this cursor for the phone content URI. The first two rows carry the
        // same digits, 90555111, with different spacing and names, so listing each number once
        // turns three rows into the two checked below.
        shadowOf(fragment.requireContext().contentResolver).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, RoboCursor().apply {
            setColumnNames(listOf("display_name", "data1"))
            setResults(arrayOf(arrayOf("Ali", "+90 555 111"), arrayOf("Ali Veli", "+90555111"), arrayOf("Zeynep", "+90 555 222")))
        })
        endIcon.performClick()
        idleUntil { fragment.childFragmentManager.findFragmentByTag("BOTTOM_SHEET")?.view != null }
        val sheet = fragment.childFragmentManager.findFragmentByTag("BOTTOM_SHEET")!!.requireView()
        val list = sheet.requireViewById<RecyclerView>(R.id.rvContacts)
        assertEquals(2, list.adapter!!.itemCount)
        // Typing part of a name should narrow the list down to that one contact.
        sheet.requireViewById<EditText>(R.id.tieSearch).setText("zey")
        idleUntil { list.adapter!!.itemCount == 1 }
        // Lays the list out by hand, so a view holder exists for position 0; without a layout,
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0)
        list.layout(0, 0, 100, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The chosen number "+90 555 222" reaches the field as 90555222, with the plus and the
        // spaces dropped.
        assertEquals("90555222", fragment.viewBinding.etPhoneNumber.text.toString())
    }

    @Test
    fun callAndRecordWithoutASubscriptionOpensThePaywall() {
        easyMode().viewBinding.btnCallAndRecord.performClick()
        // peek leaves the intent in the queue, unlike nextStartedActivity.
        idleUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == PaywallActivity::class.java.name }
    }

    @Test
    fun callAndRecordWithASubscriptionStartsEasyModeCountsDownAndCallsTheRecordingLine() {
        // Sets a purchase for this product id so the user counts as subscribed; stop clears it
        // again.
        BillingClient.setPurchaseForTesting("callrecorder.default.subscriptions")
        // Granting the call permission up front keeps a permission screen from being started in
        // place of the call.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        val fragment = easyMode()
        fragment.viewBinding.etPhoneNumber.setText("+905550001122")
        fragment.viewBinding.btnCallAndRecord.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The server records the number it was asked to start easy mode for.
        assertEquals(listOf("+905550001122"), server.easyModeNumbers)
        // By the time the dialog is up, the description shows the countdown at 59.
        assertEquals(fragment.getString(R.string.easy_mode_desc, 59), fragment.viewBinding.tvDesc.text.toString())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val call = shadowOf(app).nextStartedActivity
        // Confirming dials the server's recording line rather than the typed number.
        assertEquals(Intent.ACTION_CALL to "tel:${server.recordingLine}", call.action to call.dataString)

        // A number with letters is rejected with an error dialog.
        fragment.viewBinding.etPhoneNumber.setText("12ab")
        fragment.viewBinding.btnCallAndRecord.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text == "Invalid phone number" }
    }

    @Test
    fun normalModeCallsTheRecordingLineOnlyWithTheCallPermission() {
        // Set before start, so the screen opens in normal mode.
        server.easyMode = false
        val fragment = start()
        idleUntil { fragment.mode == R.id.normalModeFragment }
        val button = fragment.requireView().requireViewById<View>(R.id.button)
        button.performClick()
        // Without the permission, the first thing started is the permission screen, which
        // denyPermission answers.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        denyPermission()
        // Runs whatever the denial posted, so any call that was going to start would have started
        // by now.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        button.performClick()
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        // Once the permission is granted, the same button dials the recording line.
        assertEquals("tel:${server.recordingLine}", shadowOf(app).nextStartedActivity.dataString)
    }
}

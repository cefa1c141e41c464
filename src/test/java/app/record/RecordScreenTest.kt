package app.record

import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.core.view.isVisible
import com.ellatec.callrecorder.App
import com.ellatec.callrecorder.R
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
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowToast
import recorder.ui.RecorderActivity

/** The record home screen, from RecorderActivity, signed in to the local CR server. */
@RunWith(RobolectricTestRunner::class)
class RecordScreenTest {
    val server = LocalServer().start().also { System.setProperty("callrecorder.server", it.url) }
    val app = RuntimeEnvironment.getApplication()
    val component = (app as App).component

    @Before
    fun signIn() = runBlocking {
        val device = ApiDevice("id1", "Google", "Pixel", "14", "Carrier", "agent", "1080x2400")
        server.devices["token"] = RegisterRequest("app", "1.0.8", "TR", "TR", "en", "", "", "u1", "fcm", device, "android", ApiInfo("+905551234567"), false, "")
        server.sessions["session"] = "+905551234567"
        component.provideDataStore().run { saveAccessToken("token"); saveSessionId("session"); savePasscodeOnRecords(false) }
    }

    @After
    fun stop() = server.stop()

    fun idleUntil(check: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    fun start(): RecordFragment {
        val activity = Robolectric.buildActivity(RecorderActivity::class.java).setup().get()
        val main = activity.supportFragmentManager.findFragmentById(R.id.main_fragment)!!
        return main.childFragmentManager.findFragmentById(R.id.nav_host_main)!!.childFragmentManager.fragments[0] as RecordFragment
    }

    val RecordFragment.mode get() = navController?.currentDestination?.id

    @Test
    fun loadsCountriesStoresTheNetworkCountryAndShowsTheConfiguredMode() {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("gb")
        server.easyMode = false
        val fragment = start()
        val db = component.cardRepository.get()
        idleUntil { fragment.mode == R.id.normalModeFragment && runBlocking { db.getSelectedCountry() }?.code == "GB" }
        assertEquals(listOf("US", "GB"), runBlocking { db.getCountries() }.map { it.code })
        assertFalse(fragment.viewBinding.toggleMode.isVisible)
    }

    @Test
    fun modeButtonsSwitchBetweenEasyAndNormalMode() {
        val fragment = start()
        idleUntil { fragment.mode == R.id.easyModeFragment }
        assertTrue(fragment.viewBinding.toggleMode.isVisible)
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
        fun phoneState(state: String) = app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state))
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
        fun opened() = shadowOf(app).nextStartedActivity?.component?.className == RecordingsActivity::class.java.name
        fragment.viewBinding.btnShowRecordings.performClick()
        idleUntil { opened() }

        runBlocking { component.provideDataStore().savePasscodeOnRecords(true) }
        fragment.viewBinding.btnShowRecordings.performClick()
        idleUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.cancelCurrentSession()
        idleUntil { ShadowToast.getLatestToast() != null }
        assertNull(shadowOf(app).nextStartedActivity)

        fragment.viewBinding.btnShowRecordings.performClick()
        idleUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idleUntil { opened() }
    }
}

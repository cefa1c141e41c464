/*
 * Drives the settings tab of RecorderActivity under Robolectric and checks what the user sees and
 * what gets stored. open seeds the data store and the country table, sets the biometric
 * capability, builds the activity and selects the settings tab. shown then polls until a
 * SettingsFragment has a view and ten list rows. The tests click or tap rows and buttons and read
 * back bottom sheets, dialogs, started intents and stored values. The helpers drive the main
 * looper's shadow so that queued UI work runs between steps.
 */
package settings

import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.bottomsheet.BottomSheetFragment
import app.bottomsheet.LayoutDialogFragment
import com.ellatec.callrecorder.App
import com.ellatec.callrecorder.R
import com.ellatec.onboarding.presentation.main.OnboardingActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.materialswitch.MaterialSwitch
import country.Country
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import recorder.ui.RecorderActivity
import java.time.Duration

/** The settings tab of the main screen, on data the test stores. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The cast holds only if Robolectric builds the manifest's App class; its component supplies
     * both the data store and the database source that tests seed and read back.
     */
    private val component = (app as App).component
    private val cache = component.provideDataStore()

    /**
     * The data is written in runBlocking before the activity is built, so the first render already
     * reads it.
     */
    private fun open(canAuthenticate: Boolean = false): SettingsFragment {
        runBlocking {
            cache.savePhoneNumber("+905551234567")
            // The passcode starts off, so the tapping tests can see it turn true.
            cache.savePasscodeOnRecords(false)
            component.databaseSource.get().saveCountries(
                listOf(Country("TR", "+90", true, null, "Turkey"), Country("DE", "+49", false, null, "Germany")))
        }
        // This runs before buildActivity so the capability is in place when the rows are built;
        // with the default false, the passcode switch is expected to be disabled.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(canAuthenticate)
        val activity = Robolectric.buildActivity(RecorderActivity::class.java).setup().get()
        // Selecting the tab starts navigation but does not give back the fragment, so shown has to
        // poll for it.
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.settingsFragment
        return shown(activity)
    }

    /**
     * When old is passed, shown waits for a different instance, so that after a tab round trip it
     * does not return the fragment that was replaced.
     */
    private fun shown(activity: FragmentActivity, old: SettingsFragment? = null): SettingsFragment {
        val main = activity.supportFragmentManager.findFragmentById(R.id.main_fragment)!!
        val host = main.childFragmentManager.findFragmentById(R.id.nav_host_main) as NavHostFragment
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? SettingsFragment)?.takeIf { it !== old }?.view != null }
        val fragment = host.childFragmentManager.primaryNavigationFragment as SettingsFragment
        // All ten rows (phone, country, passcode, six links, version) are attached at once only
        // because h2000dp makes the window tall enough; a shorter screen would attach fewer and
        // this wait would time out.
        waitFor { fragment.viewBinding.rvSettings.childCount == 10 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // the list's 300 ms wait ends
        return fragment
    }

    /**
     * Up to 200 rounds, each advancing looper time by 10 ms and then sleeping 10 ms of real time
     * for work on other threads, so it fails after about 2 s of each.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Call this only after something has shown an AlertDialog, or the cast fails; the idle runs
     * work the positive button posts.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * getChildAt indexes attached children, not adapter positions; the two match here only while
     * the list is unscrolled and fully laid out.
     */
    private fun SettingsFragment.row(position: Int): View = viewBinding.rvSettings.getChildAt(position)

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The DOWN and UP events go through dispatchTouchEvent and so through the switch's own touch
     * handling, which performClick skips.
     */
    private fun tap(view: View) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, view.width / 2f, view.height / 2f, 0))
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call sees only the activity
     * started by its own click, or null.
     */
    private fun SettingsFragment.click(position: Int): Intent {
        row(position).performClick()
        return shadowOf(requireActivity()).nextStartedActivity
    }

    @Test
    fun listShowsTheStoredSettingsAndTheVersion() {
        val fragment = open()
        assertEquals("+905551234567", fragment.row(0).text(R.id.tv_value))
        assertEquals("Turkey", fragment.row(1).text(R.id.tv_value))
        val passcode = fragment.row(2).findViewById<MaterialSwitch>(R.id.tv_value)
        assertFalse(passcode.isChecked)
        assertFalse(passcode.isEnabled)
        assertEquals("1.0.8-(39)", fragment.row(9).text(R.id.tv_title))
    }

    @Test
    fun phoneRowOpensItsSheet() {
        val fragment = open()
        fragment.row(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Once OK is clicked, the sheet is removed and the same tag lookup gives null.
        val sheet = fragment.childFragmentManager.findFragmentByTag("BOTTOM_SHEET") as BottomSheetFragment
        assertEquals("Your phone number is +905551234567", sheet.requireView().text(R.id.tv_content))
        sheet.requireView().findViewById<View>(R.id.btn_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(fragment.childFragmentManager.findFragmentByTag("BOTTOM_SHEET"))
    }

    @Test
    fun pickingACountryStoresAndShowsIt() {
        val fragment = open()
        fragment.row(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag("LAYOUT_DIALOG") as LayoutDialogFragment
        val countries = dialog.requireView().findViewById<RecyclerView>(R.id.rv_countries)
        countries.getChildAt(1).performClick()
        // The row and the database are checked only after the dialog has closed.
        waitFor { fragment.childFragmentManager.findFragmentByTag("LAYOUT_DIALOG") == null }
        assertEquals("Germany", fragment.row(1).text(R.id.tv_value))
        assertEquals("DE", runBlocking { component.databaseSource.get().getSelectedCountry()!!.code })
    }

    @Test
    fun passcodeSwitchWhereTheDeviceCanAuthenticateStoresTheSetting() {
        val fragment = open(canAuthenticate = true)
        val passcode = fragment.row(2).findViewById<MaterialSwitch>(R.id.tv_value)
        assertTrue(passcode.isEnabled)
        tap(passcode)
        // Polls the stored value until the tap's write lands.
        waitFor { runBlocking { cache.readPassCode().first() } }
        val activity = fragment.requireActivity()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Leaving the tab and coming back builds a new fragment that must read the stored value;
        // shown is given the old fragment so it waits for the new one.
        tabs.selectedItemId = R.id.recordFragment
        shadowOf(Looper.getMainLooper()).idle()
        tabs.selectedItemId = R.id.settingsFragment
        assertTrue(shown(activity, fragment).row(2).findViewById<MaterialSwitch>(R.id.tv_value).isChecked)
    }

    @Test
    fun scrollingThePasscodeRowAwayAndBackLeavesTheSettingAsTapped() {
        val fragment = open(canAuthenticate = true)
        tap(fragment.row(2).findViewById<MaterialSwitch>(R.id.tv_value))
        waitFor { runBlocking { cache.readPassCode().first() } }
        val list = fragment.viewBinding.rvSettings
        // Measured at 800×150 px, the list holds few rows, so scrolling to the end and back lets
        // row 2 leave and be bound again; the setting must survive that rebinding.
        listOf(9, 0).forEach {
            list.scrollToPosition(it)
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 800, 150)
        }
        // Looper time, real time and a final idle each give any write triggered by rebinding a
        // chance to land before the read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(runBlocking { cache.readPassCode().first() })
    }

    @Test
    fun rowsOpenTheirPages() {
        val fragment = open()
        assertEquals("http://support.vendor.example/call-recorder/help-center", fragment.click(3).dataString)
        assertEquals("market://details?id=com.ellatec.callrecorder", fragment.click(4).dataString)
        // Row 5 starts a chooser whose EXTRA_INTENT carries the share text.
        val share = fragment.click(5).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://play.google.com/store/apps/details?id=com.example.callrecorder", share.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("https://support.vendor.example/call-recorder/terms-and-conditions", fragment.click(6).dataString)
        assertEquals("https://support.vendor.example/call-recorder/privacy-policy", fragment.click(7).dataString)
        assertEquals("https://en.wikipedia.org/wiki/Telephone_call_recording_laws", fragment.click(8).dataString)
    }

    @Test
    fun deleteAccountAsksThenOpensTheForm() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val fragment = open()
        fragment.viewBinding.btnDelete.performClick()
        confirm()
        assertEquals("https://helpdesk.example/servicedesk/customer/portal/8/group/34/create/237",
            shadowOf(fragment.requireActivity()).nextStartedActivity.dataString)
    }

    @Test
    fun logoutAsksThenClearsTheSessionAndOpensLogin() {
        // A session is stored first so the test can see logout empty it.
        runBlocking { cache.saveSessionId("session-1") }
        val fragment = open()
        val activity = fragment.requireActivity()
        fragment.viewBinding.btnLogout.performClick()
        confirm()
        // Waits until the activity is finishing; only after that are the cleared session and the
        // login intent checked.
        waitFor { activity.isFinishing }
        assertEquals("", runBlocking { cache.readSessionId().first() })
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, login.component!!.className)
        assertTrue(login.getBooleanExtra("logout", false))
    }
}

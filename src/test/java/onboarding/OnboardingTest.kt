/*
 * Runs onboarding under Robolectric against a LocalServer whose URL goes into the
 * callrecorder.server property when the test class is built. Each test starts from an empty token,
 * session and phone number, no purchase, a set Android id and no sent code. Tests launch
 * OnboardingActivity and wait with idleUntil until navigation reaches a destination whose fragment
 * has a view. registerScreen and codeScreen chain these waits, and the tests then check what
 * reached the server, the DataStore, the billing and phone-auth objects, or which activity starts
 * next.
 */
package onboarding

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.onboarding.domain.CountryDataSource
import com.android.billingclient.api.BillingClient
import com.ellatec.callrecorder.App
import com.ellatec.callrecorder.R
import com.ellatec.onboarding.presentation.main.OnboardingActivity
import com.ellatec.onboarding.presentation.main.OnboardingNavigator
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.messaging.FirebaseMessaging
import com.skydoves.powerspinner.PowerSpinnerView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import recorder.ui.RecorderActivity
import java.time.Duration
import testing.idleUntil

/** The app's start and onboarding, from the launcher activity through the real screens. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    /**
     * Started in the property initializer, so the server is running and the property is set before
     * any test launches an activity.
     */
    private val server = LocalServer().start().also { System.setProperty("callrecorder.server", it.url) }
    private val app = RuntimeEnvironment.getApplication() as App
    /**
     * The DataStore wrapper from the app's component, used to reset state and read back the saved
     * token, session and number.
     */
    private val cache = app.component.provideDataStore()

    @Before
    fun clearState() = runBlocking {
        // Resets the stored access token, session id and phone number, so every test starts
        // unregistered and logged out.
        cache.saveAccessToken(""); cache.saveSessionId(""); cache.savePhoneNumber("")
        BillingClient.setPurchaseForTesting(null)
        // A device has an Android id; Robolectric's has none.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        PhoneAuthProvider.lastSentCode = null
    }

    @After
    fun stop() = server.stop()

    private fun launch(intent: Intent? = null): OnboardingActivity =
        Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()

    private fun OnboardingActivity.host() =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment

    private fun OnboardingActivity.awaitScreen(id: Int): View {
        // Navigation and fragment creation finish on later looper passes, so this waits for both
        // the destination id and the fragment's view.
        idleUntil { host().navController.currentDestination?.id == id && host().childFragmentManager.primaryNavigationFragment?.view != null }
        return host().childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    /**
     * Message text of the newest AlertDialog; throws if no dialog has been shown.
     */
    private fun dialogMessage() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** A first start registers the device; after a logout, onboarding reopens on the register screen. */
    private fun registerScreen(): Pair<OnboardingActivity, View> {
        // The first launch must reach the start screen, which registers the device. The second
        // launch carries logout=true and opens on login, where btn_login_now leads to the register
        // screen.
        launch().awaitScreen(R.id.startFragment)
        val activity = launch(Intent().putExtra("logout", true))
        activity.awaitScreen(R.id.loginFragment).requireViewById<View>(R.id.btn_login_now).performClick()
        return activity to activity.awaitScreen(R.id.registerFragment)
    }

    private fun codeScreen(): Pair<OnboardingActivity, View> {
        val (activity, register) = registerScreen()
        val spinner = register.requireViewById<PowerSpinnerView>(R.id.country_spinner)
        // Waits for the country list to fill, then picks TR by its index in CountryDataSource;
        // this relies on the spinner showing countries in the same order.
        idleUntil { spinner.getSpinnerAdapter<String>().getItemCount() > 0 }
        spinner.selectItemByIndex(CountryDataSource().countryData.countryCodeList.indexOf("TR"))
        register.requireViewById<EditText>(R.id.phone_input).setText("5551234567")
        register.requireViewById<View>(R.id.btn_next).performClick()
        return activity to activity.awaitScreen(R.id.otpFragment)
    }

    @Test
    fun firstStartRegistersTheDeviceAndShowsTheStartScreen() {
        launch().awaitScreen(R.id.startFragment)
        val token = runBlocking { cache.readAccessToken().first() }
        // The device stored on the server under the saved access token carries the messaging token
        // and the app version.
        assertEquals(FirebaseMessaging.getInstance().token.result, server.devices.getValue(token).fcmToken)
        assertEquals("1.0.8", server.devices.getValue(token).appVersion)
    }

    @Test
    fun aSubscriberWithAStoredSessionGoesToTheMainScreen() {
        runBlocking { cache.saveSessionId("session-1") }
        // A saved session plus an active subscription purchase send the launcher straight to
        // RecorderActivity, and the launcher finishes.
        BillingClient.setPurchaseForTesting("callrecorder.default.subscriptions")
        val activity = launch()
        idleUntil { activity.isFinishing }
        assertEquals(RecorderActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theNavigatorReopensOnboardingOnTheLoginScreen() {
        val settings = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        OnboardingNavigator.initialize(settings)
        // initialize starts an intent from the given activity; launching that intent must open
        // onboarding on the login screen.
        launch(shadowOf(settings).nextStartedActivity).awaitScreen(R.id.loginFragment)
    }

    @Test
    fun theStartScreenShowsTheVersionAndMovesOnToThePaywall() {
        val activity = launch()
        val start = activity.awaitScreen(R.id.startFragment)
        // Version name and version code shown as name-(code).
        assertEquals("1.0.8-(39)", start.requireViewById<TextView>(R.id.tv_version).text)
        start.requireViewById<View>(R.id.btn_lets_start).performClick()
        idleUntil { activity.host().navController.currentDestination?.id == R.id.paywallFragment }
    }

    @Test
    fun registerSendsTheCodeToThePickedCountryAndOpensTheCodeScreen() {
        codeScreen()
        // The phone-auth fake recorded a six-digit code sent for the entered number.
        assertTrue(PhoneAuthProvider.lastSentCode!!.matches(Regex("[0-9]{6}")))
        assertEquals("5551234567", runBlocking { cache.readPhoneNumber().first() })
    }

    @Test
    fun registerRefusesAnEmptyOrInvalidNumber() {
        val (_, register) = registerScreen()
        register.requireViewById<View>(R.id.btn_next).performClick()
        assertEquals("Lütfen bir telefon numarası giriniz.", dialogMessage())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        register.requireViewById<EditText>(R.id.phone_input).setText("12")
        register.requireViewById<View>(R.id.btn_next).performClick()
        // A two-digit number brings the invalid_phone_number message, and neither attempt sends a
        // code.
        idleUntil { dialogMessage() == app.getString(R.string.invalid_phone_number) }
        assertNull(PhoneAuthProvider.lastSentCode)
    }

    @Test
    fun theSentCodeSignsInValidatesWithTheServerAndOpensTheMainScreen() {
        val (activity, code) = codeScreen()
        val timer = code.requireViewById<TextView>(R.id.tv_timer)
        // The countdown shows 01:29 at first and 01:27 after 2.5 simulated seconds, so it counts
        // down in whole seconds.
        assertEquals("01:29", timer.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertEquals("01:27", timer.text.toString())
        code.requireViewById<EditText>(R.id.otp_view).setText(PhoneAuthProvider.lastSentCode)
        code.requireViewById<View>(R.id.btn_next).performClick()
        idleUntil { activity.isFinishing }
        assertEquals(RecorderActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The server maps the new session id to the full number with TR's +90 prefix.
        assertEquals("+905551234567", server.sessions.getValue(runBlocking { cache.readSessionId().first() }))
    }

    @Test
    fun aWrongCodeShowsTheErrorAndStoresNothing() {
        val (activity, code) = codeScreen()
        code.requireViewById<EditText>(R.id.otp_view).setText("000000")
        code.requireViewById<View>(R.id.btn_next).performClick()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        // A wrong code shows the phone-auth error about the invalid code. No session id is saved
        // and no activity is started.
        assertTrue(dialogMessage().contains("verification code used to create the phone auth credential is invalid"))
        assertEquals("", runBlocking { cache.readSessionId().first() })
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}

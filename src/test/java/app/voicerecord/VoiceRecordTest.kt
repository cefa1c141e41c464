/*
 * Exercises the voice tab of RecorderActivity under Robolectric, where started services are only
 * recorded and never run. runServices plays the system's part: after a looper idle it creates one
 * RecorderService controller for the first started intent and delivers each started intent to it.
 * It destroys the service when the service stops itself or a stop request is pending, and keeps
 * the live controller in service. Tests then check the timer text, the toggle button's drawable,
 * the files in the recording folder, or that a refused microphone permission starts nothing.
 */
package app.voicerecord

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import app.util.getRecordingPath
import com.alexstyl.warden.WardenActivity
import com.ellatec.callrecorder.R
import com.ellatec.voicerecorder.services.RecorderService
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToast
import recorder.ui.RecorderActivity
import java.io.File
import java.time.Duration

/** The voice tab of the main screen records a memo through RecorderService. */
@RunWith(RobolectricTestRunner::class)
class VoiceRecordTest {
    private val app = RuntimeEnvironment.getApplication()
    private val screen = Robolectric.buildActivity(RecorderActivity::class.java)
    /**
     * Null whenever no service is alive; tests assert null after a stop.
     */
    private var service: ServiceController<RecorderService>? = null
    private val button get() = screen.get().findViewById<ImageView>(R.id.toggleRecordingButton)!!

    private fun openVoiceTab() {
        screen.setup().get().findViewById<BottomNavigationView>(R.id.bottom_navigation)!!.selectedItemId = R.id.voiceRecordFragment
        runServices()
    }

    /** Does what the system does with the services the screen starts and stops. */
    private fun runServices() {
        shadowOf(Looper.getMainLooper()).idle()
        // Drains the queue of started intents. The first intent creates the service and later ones
        // reuse it; each is delivered as a start command with flags 0 and start id 1.
        generateSequence { shadowOf(app).nextStartedService }.forEach { intent ->
            val running = service ?: Robolectric.buildService(RecorderService::class.java, intent).create()
            service = running
            running.withIntent(intent).startCommand(0, 1)
            // Mirrors stopSelf: a service that stopped itself while handling the command is
            // destroyed at once.
            if (shadowOf(running.get()).isStoppedBySelf) stopService()
        }
        // A stopService call made by the screen also destroys the controller; each call handles at
        // most one pending stop.
        if (shadowOf(app).nextStoppedService != null) stopService()
    }

    private fun stopService() {
        service?.destroy()
        service = null
    }

    @After
    fun leave() {
        screen.destroy()
    }

    @Test
    fun recordsAMemoIntoTheRecordingsFolder() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        openVoiceTab()
        button.performClick()
        runServices()
        // Two one-second steps of the looper move the recording timer to 00:02.
        repeat(2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        assertEquals("00:02", screen.get().findViewById<TextView>(R.id.tvRecordDuration)!!.text.toString())
        assertEquals(R.drawable.ic_stop_record, shadowOf(button.drawable).createdFromResId)

        button.performClick()
        runServices()
        assertEquals(R.drawable.ic_start_record, shadowOf(button.drawable).createdFromResId)
        // Stopping leaves exactly one .m4a file in the recording folder.
        assertEquals(1, File(app.getRecordingPath()).listFiles()!!.count { it.name.endsWith(".m4a") })
    }

    @Test
    fun deniedMicrophoneStartsNothing() {
        openVoiceTab()
        button.performClick()
        // The permission request opens WardenActivity, which is built from the next started intent
        // and answered with a denial.
        val warden = Robolectric.buildActivity(WardenActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val request = shadowOf(warden).lastRequestedPermission
        warden.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        runServices()

        assertNull(service)
        assertEquals(R.drawable.ic_start_record, shadowOf(button.drawable).createdFromResId)
        assertEquals("Ses kaydı yapabilmeniz için izin vermeniz gereklidir. Uygulama ayarlarından izinlerinizi düzenleyebilirsiniz.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun leavingTheScreenStopsTheRecording() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        openVoiceTab()
        button.performClick()
        runServices()
        // Pausing and stopping the activity must end the recording. Afterwards no service is alive
        // and exactly one file is left in the folder.
        screen.pause().stop()
        runServices()

        assertNull(service)
        assertEquals(1, File(app.getRecordingPath()).listFiles()!!.size)
    }
}

/*
 * Sets up the recordings screen for a test and gives it helpers to seed data and read the list.
 * Building it starts a LocalServer, points the app at it, and signs in through the app's own
 * onboarding source, so the stored token and session id are the ones the server issued.
 * deviceRecording writes an MP3 plus its database row, and wav builds the body for server calls.
 * open builds RecordingsActivity, which list, titles, row and click all need; those helpers find
 * rows by the title they show.
 */
package app.recordings

import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.ellatec.callrecorder.App
import com.ellatec.cr.api.entities.ValidateRegisterRequest
import com.ellatec.recorder.entity.Recording
import com.ellatec.recorder.presentation.recordings.RecordingsActivity
import com.ellatec.voltran.api.entities.ApiDevice
import com.ellatec.voltran.api.entities.ApiInfo
import com.ellatec.voltran.api.entities.RegisterRequest
import java.io.ByteArrayOutputStream
import java.io.File
import javax.sound.sampled.AudioFileFormat
import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioInputStream
import javax.sound.sampled.AudioSystem
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import result.Success
import testing.idleUntil

/** The recordings screen with the local server up, a signed-in user and recordings the test makes. */
class RecordingsScreen {
    /**
     * The property is set before any activity is built, so the app talks to this server.
     */
    val server = LocalServer().start().also { System.setProperty("callrecorder.server", it.url) }
    val component = (RuntimeEnvironment.getApplication() as App).component
    val database = component.databaseSource.get()
    val phone = "+905551234567"
    /**
     * Set only by open; list, titles, row and click fail if they run before it.
     */
    lateinit var activity: RecordingsActivity

    init {
        // FileProvider keeps each authority's roots in a static cache, and each test has its own storage folder.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Every media file reports a 5000 ms duration and no preparation delay, so the player sees
        // five-second recordings whatever bytes a file holds.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5000, 0) }
        runBlocking {
            val cache = component.provideDataStore()
            val onboarding = component.provideSessionCache().source!!
            val device = ApiDevice("id1", "Google", "Pixel", "14", "Carrier", "agent", "1080x2400")
            val request = RegisterRequest("app", "1.0.8", "TR", "TR", "en", "", "", "u1", "fcm", device, "android", ApiInfo(phone), false, "")
            // Registers and validates against the local server and keeps the token and session id
            // it returns; a failure result makes the Success cast throw.
            cache.saveAccessToken((onboarding.registerVoltran(request) as Success).data.accessToken!!)
            cache.saveSessionId((onboarding.validateRegister(ValidateRegisterRequest("+90", "5551234567", true, "id")) as Success).data.sessionId!!)
        }
    }

    /** An MP3 in the recordings folder, stored as the last load left it. */
    fun deviceRecording(id: String, title: String, date: String, audio: ByteArray = ByteArray(2048), transcription: String = ""): Recording {
        // The file is named after the title, so two recordings given the same title write to the
        // same file.
        val file = File(Environment.getExternalStorageDirectory(), "Music/Recordings/$title.mp3")
        file.parentFile!!.mkdirs()
        file.writeBytes(audio)
        // The row is saved to the database as well, so the list shows it on its next load.
        return Recording(id, title, file.path, date, 5, audio.size, false, 0, transcription).also { runBlocking { database.saveRecordings(arrayListOf(it)) } }
    }

    /** Two seconds of silence as a WAV file. */
    fun wav(): ByteArray {
        // 16 kHz, 16-bit mono, signed little-endian samples.
        val format = AudioFormat(16000f, 16, 1, true, false)
        val out = ByteArrayOutputStream()
        // 64000 zero bytes are 32000 two-byte frames, and at 16000 frames a second that makes two
        // seconds.
        AudioSystem.write(AudioInputStream(ByteArray(64000).inputStream(), format, 32000), AudioFileFormat.Type.WAVE, out)
        return out.toByteArray()
    }

    fun open(): RecordingsActivity {
        activity = Robolectric.buildActivity(RecordingsActivity::class.java).setup().get()
        return activity
    }

    fun waitFor(condition: () -> Boolean) = idleUntil(5, condition)

    val list: RecyclerView
        get() = activity.viewBinding.rvRecordings.also {
            // Each read lays the list out at 800 by 4000 px, tall enough for every row in these
            // tests to be a child; RecyclerView only creates children for rows that fit.
            it.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            it.layout(0, 0, 800, 4000)
        }

    /** The titles the list shows. */
    fun titles() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(com.ellatec.callrecorder.R.id.tv_name).text.toString() }

    /**
     * first() throws if no shown row has that title.
     */
    fun row(title: String): View = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(com.ellatec.callrecorder.R.id.tv_name).text == title }

    /** The message of the alert dialog shown last, if there is one. */
    fun alertMessage() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    fun click(title: String, id: Int) {
        row(title).findViewById<View>(id).performClick()
        // Idles the main looper so the click's handlers and what they post have run before the
        // caller checks anything.
        shadowOf(Looper.getMainLooper()).idle()
    }
}

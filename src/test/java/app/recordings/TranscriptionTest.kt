/*
 * Drives the recordings screen under Robolectric to check transcription from start to finish. Each
 * test seeds a recording on the device or on the local server, opens the screen and waits for the
 * row. It then taps the row's transcribe button, picks a language in the bottom-sheet dialog and
 * advances the main looper until the app shows an alert or the player's transcript list fills.
 * Assertions then read the local server's jobs, the uploads bucket on disk and the transcription
 * name stored in the database. The server is stopped after each test.
 */
package app.recordings

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.bottomsheet.LayoutDialogFragment
import app.media.SupportedLocales
import app.player.PlayerFragment
import com.amazonaws.services.s3.AmazonS3Client
import com.ellatec.callrecorder.R
import com.ellatec.recorder.entity.Results
import com.ellatec.recorder.entity.Segment
import com.ellatec.recorder.entity.SpeakerLabels
import com.ellatec.recorder.entity.Transcription
import java.nio.file.Files
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Transcription, from a row's transcribe button through the language dialog, with the local server up. */
@RunWith(RobolectricTestRunner::class)
class TranscriptionTest {
    /**
     * Kotlin runs initializers in declaration order, so this property is set before
     * RecordingsScreen below is constructed. Each test instance gets its own fresh temp directory
     * as the bucket root.
     */
    init {
        System.setProperty("callrecorder.bucket", Files.createTempDirectory("bucket").toString())
    }

    private val screen = RecordingsScreen()
    /**
     * A getter rather than a stored value, so each use fetches the shadow of the current main
     * looper.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    @After
    fun stop() = screen.server.stop()

    /**
     * Takes the last LayoutDialogFragment attached to the activity, so the newest dialog is found
     * when more than one is attached. requireView throws if none is attached or its view does not
     * exist yet.
     */
    private fun dialogView() = screen.activity.supportFragmentManager.fragments.filterIsInstance<LayoutDialogFragment>().last().requireView()

    /** Taps the row's transcribe button, picks the second language of the list and starts; returns the language's code. */
    private fun transcribe(title: String): String {
        screen.click(title, R.id.img_transcribe)
        val languages = dialogView().findViewById<RecyclerView>(R.id.rv_languages)
        // A RecyclerView creates no child rows until it is measured and laid out, so it is forced
        // to 800 by 800 pixels here; without this, getChildAt(1) would return null.
        languages.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        languages.layout(0, 0, 800, 800)
        // Index 1 is the second row laid out, so the language list must hold at least two entries.
        val row = languages.getChildAt(1)
        val language = row.findViewById<TextView>(R.id.tv_title).text.toString()
        row.performClick()
        dialogView().findViewById<View>(R.id.btn_start_transcribe).performClick()
        // Runs the work that the start click posted to the main looper.
        looper.idle()
        // Maps the shown title back to its locale code; first throws NoSuchElementException if no
        // locale in SupportedLocales has that title.
        return SupportedLocales.LOCALES.first { it.title == language }.code
    }

    /** Lets the app's ten-second polls run until [condition] holds. */
    private fun pollUntil(condition: () -> Boolean) {
        // Up to 60 rounds of ten simulated seconds, about ten minutes of app time. The condition
        // is checked after each advance. The real 100 ms sleep gives work on other threads a
        // chance to finish before the next round. If the condition never holds, the test fails
        // with "timed out".
        repeat(60) {
            looper.idleFor(Duration.ofSeconds(10))
            if (condition()) return
            Thread.sleep(100)
        }
        error("timed out")
    }

    /**
     * Reads every recording from the database and returns the transcription of the one with this
     * id; first throws if the id is not there.
     */
    private fun stored(id: String) = runBlocking { screen.database.getRecordings() }.first { it.id == id }.transcription

    /**
     * Item count of the player fragment's transcript list, or null while no fragment is tagged
     * PLAYER or its binding or adapter is missing. A comparison such as speakers() == 2 is then
     * just false instead of throwing.
     */
    private fun speakers() = (screen.activity.supportFragmentManager.findFragmentByTag("PLAYER") as PlayerFragment?)?.binding?.rvTranscribe?.adapter?.itemCount

    @Test
    fun aLocalRecordingIsUploadedTranscribedStoredAndItsSpeakersShown() {
        screen.deviceRecording("l1", "Meeting", "2026-12-02 09:00:00", screen.wav())
        screen.open()
        screen.waitFor { screen.titles().size == 1 }
        val language = transcribe("Meeting")
        pollUntil { screen.alertMessage() == "The transcript of the recording is ready." }
        // A device recording is uploaded as an mp3 named after its id, under voice_record/ in the
        // uploads bucket.
        assertTrue(AmazonS3Client.bucket("uploads").resolve("voice_record/l1.mp3").isFile)
        val job = screen.server.jobs.values.single()
        assertEquals(language, job.jobLanguage)
        // The stored transcription is the job name plus .json, the same form the
        // already-transcribed test stores as t1.json.
        assertEquals("${job.jobName}.json", stored("l1"))

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming the ready alert must also refresh the adapter's copy of the recording, not
        // only the database.
        screen.waitFor { screen.activity.recordingsAdapter?.recordings?.single()?.transcription == "${job.jobName}.json" }
        // Removing the uploads bucket lets the check at the end show that the second transcribe
        // uploads nothing.
        AmazonS3Client.bucket("uploads").deleteRecursively()
        transcribe("Meeting")
        // A second transcribe of the same row opens the finished transcript in the player. The job
        // count staying at one shows that no new job was started.
        screen.waitFor { speakers() == 2 }
        assertEquals(1, screen.server.jobs.size)
        assertFalse(AmazonS3Client.bucket("uploads").exists())
    }

    @Test
    fun aRemoteRecordingIsTranscribedFromItsUrlWithoutAnUpload() {
        screen.server.addCall(screen.phone, "tc1", "2026-12-01 10:00:00", 2, screen.wav())
        screen.open()
        screen.waitFor { screen.titles().size == 1 }
        // A server call's row is titled by its time string, which is the title transcribe looks
        // up.
        transcribe("2026-12-01 10:00:00")
        pollUntil { screen.alertMessage() == "The transcript of the recording is ready." }
        assertEquals("${screen.server.jobs.keys.single()}.json", stored("tc1"))
        // The call's audio comes from the server, so the uploads bucket is never created.
        assertFalse(AmazonS3Client.bucket("uploads").exists())
    }

    @Test
    fun aRecordingAlreadyTranscribedShowsItsTranscriptWithoutANewJob() {
        // Three segments alternate speakers spk_0, spk_1, spk_0. The player list later holds three
        // items, one per segment, even though the speaker count is two.
        val segments = listOf(Segment("1.0", emptyList(), "spk_0", "0.0"), Segment("2.0", emptyList(), "spk_1", "1.0"), Segment("3.0", emptyList(), "spk_0", "2.0"))
        val transcript = Transcription(null, "t1", Results(emptyList(), SpeakerLabels(null, segments, 2), emptyList(), emptyList()), "COMPLETED")
        // Writes the serialized transcript as t1.json in the cr-transcribe bucket, creating parent
        // folders first.
        AmazonS3Client.bucket("cr-transcribe").resolve("t1.json").apply { parentFile!!.mkdirs() }
            .writeText(Json.encodeToString(Transcription.serializer(), transcript))
        screen.deviceRecording("l2", "Interview", "2026-12-02 09:00:00", transcription = "t1.json")
        screen.open()
        screen.waitFor { screen.titles().size == 1 }
        transcribe("Interview")
        screen.waitFor { speakers() == 3 }
        // An existing transcription name means the transcript is shown without a server job or an
        // upload.
        assertTrue(screen.server.jobs.isEmpty())
        assertFalse(AmazonS3Client.bucket("uploads").exists())
    }

    @Test
    fun aRecordingWhoseFileIsGoneShowsTheFailureAlertWithoutAnUpload() {
        val gone = screen.deviceRecording("4242", "Gone", "2026-12-02 09:00:00", screen.wav())
        screen.open()
        screen.waitFor { screen.titles().size == 1 }
        // The file is deleted only after the row is listed, so the row is still there but has no
        // audio to upload.
        java.io.File(gone.path).delete()
        transcribe("Gone")
        screen.waitFor { screen.alertMessage() == "The recording could not be transcribed." }
        assertFalse(AmazonS3Client.bucket("uploads").exists())
    }

    @Test
    fun aFailedJobShowsTheFailureAlertAndStoresNothing() {
        screen.server.addCall(screen.phone, "tc2", "2026-12-01 10:00:00", 2, screen.wav())
        // The call stays listed, but its tc2.wav entry is removed from the server's recordings;
        // this test expects that to end in a FAILED job.
        screen.server.recordings.remove("tc2.wav")
        screen.open()
        screen.waitFor { screen.titles().size == 1 }
        transcribe("2026-12-01 10:00:00")
        pollUntil { screen.alertMessage() == "The recording could not be transcribed." }
        assertEquals("FAILED", screen.server.jobs.values.single().jobStatus)
        // A failed job leaves the stored transcription as the empty string.
        assertEquals("", stored("tc2"))
    }
}

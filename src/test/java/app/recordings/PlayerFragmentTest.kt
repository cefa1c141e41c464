/*
 * Exercises PlayerFragment shown over RecordingsActivity, using RecordingsScreen for the server,
 * the sign-in and the recordings on device storage. ShadowMediaPlayer reports every file as five
 * seconds long, so positions follow the main looper's clock, which the tests push forward,
 * together with a short real-time wait for the progress timer. The transcript tests build
 * PlayerFragment directly from a Transcription of timed words and speaker segments, lay out its
 * list by hand, and read the alpha of the speaker layout each row shows. The descriptor count
 * reads /proc/self/fd, so that check depends on a Linux-style proc filesystem on the machine
 * running the tests.
 */
package app.recordings

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import app.player.PlayerFragment
import com.ellatec.callrecorder.R
import com.ellatec.recorder.entity.Alternative
import com.ellatec.recorder.entity.Item
import com.ellatec.recorder.entity.Results
import com.ellatec.recorder.entity.Segment
import com.ellatec.recorder.entity.SpeakerLabels
import com.ellatec.recorder.entity.Transcription
import com.google.android.material.textfield.TextInputEditText
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The player's jobs, opened from the recordings list over a recording the test made. */
@RunWith(RobolectricTestRunner::class)
class PlayerFragmentTest {
    /**
     * A new screen for each test; building it also starts the server that stop shuts down.
     */
    private val screen = RecordingsScreen()
    /**
     * A getter, so each use reads the shadow of the current main looper.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    @After
    fun stop() = screen.server.stop()

    private fun openPlayer(): PlayerFragment {
        // A device recording saved before open, so the first load lists it.
        screen.deviceRecording("pl1", "Meeting", "2026-12-02 09:00:00")
        screen.open()
        screen.waitFor { screen.titles().size == 1 }
        screen.click("Meeting", R.id.btn_play)
        // click idles the main looper, so the PLAYER fragment has been added by the time it is
        // looked up.
        return screen.activity.supportFragmentManager.findFragmentByTag("PLAYER") as PlayerFragment
    }

    /**
     * Compares drawables by the resource they were made from, which tells the play icon from the
     * pause icon.
     */
    private fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /** How many of this process's file descriptors are open on [path]. */
    private fun openDescriptors(path: String) = File("/proc/self/fd").listFiles()!!
        .count { runCatching { Files.readSymbolicLink(it.toPath()).toString() }.getOrNull() == File(path).canonicalPath }

    /** The opacity of a transcript row's shown speaker layout. */
    private fun shownAlpha(row: View) = listOf(R.id.layout_speaker_zero, R.id.layout_speaker_one).map { row.findViewById<View>(it) }
        .single { it.visibility == View.VISIBLE }.alpha

    /** Lets the player run for [seconds], then lets the once-a-second progress timer catch up. */
    private fun play(seconds: Long) {
        // Moves the main looper's clock on, and playback position moves with it.
        looper.idleFor(Duration.ofSeconds(seconds))
        // 1200 ms of real time covers one tick of a one-second timer plus some slack; the idle
        // that follows runs what the tick posted.
        Thread.sleep(1200)
        looper.idle()
    }

    @Test
    fun showsTheRecordingPlaysPausesSeeksAndStopsAtTheEnd() {
        val player = openPlayer()
        val binding = player.binding!!
        // The file is not held open while the player only shows it, before playback starts.
        assertEquals(0, openDescriptors(player.recording.path))
        // 00:05 is the five-second duration that RecordingsScreen gives every media file.
        assertEquals(listOf("Meeting", "2026-12-02 09:00:00", "00:05"), listOf(binding.tvTitle, binding.tvDate, binding.playerProgressMax).map { it.text.toString() })
        binding.playPauseBtn.performClick()
        assertEquals(R.drawable.pause_icon, icon(binding.playPauseBtn))
        play(2)
        assertEquals("00:02", binding.playerProgressCurrent.text.toString())
        binding.playPauseBtn.performClick()
        assertEquals(R.drawable.play_icon, icon(binding.playPauseBtn))
        play(2)
        // While paused, two more seconds leave the position at 00:02.
        assertEquals("00:02", binding.playerProgressCurrent.text.toString())

        val slider = binding.playerProgressbar
        // The slider is measured and laid out at 600 by 100 so its track geometry is known before
        // a touch is placed on it.
        slider.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        slider.layout(0, 0, 600, 100)
        // 80% along the track of a five-second recording is 4 s, shown as 00:04 after the drag.
        val x = slider.trackSidePadding + slider.trackWidth * 0.8f
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEach {
            slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, 50f, 0))
        }
        assertEquals("00:04", binding.playerProgressCurrent.text.toString())
        // Seeking leaves the player playing, so the button shows pause.
        assertEquals(R.drawable.pause_icon, icon(binding.playPauseBtn))
        play(2)
        // Two more seconds from 4 s run past the 5 s end, so the slider rests at its maximum and
        // the button goes back to play.
        assertEquals(slider.valueTo, slider.value)
        assertEquals(R.drawable.play_icon, icon(binding.playPauseBtn))
    }

    @Test
    fun listsTheTranscriptSpeakersAndMarksThoseWhoHaveStartedTalking() {
        val recording = screen.deviceRecording("pl2", "Interview", "2026-12-02 09:00:00").copy(transcription = "job.json")
        // Each word has one alternative and a start time in seconds, given as a string.
        fun word(start: String, text: String) = Item(null, listOf(Alternative("1.0", text)), null, null, start, "pronunciation")
        // Each speaker segment uses the same times as one of the two words, so speaker 0 begins at
        // 0.5 s and speaker 1 at 3.5 s.
        val results = Results(listOf(word("0.5", "Hello"), word("3.5", "Hi")), SpeakerLabels(null, listOf(
            Segment("3.0", null, "spk_0", "0.5"), Segment("5.0", null, "spk_1", "3.5")), 2), null, null)
        screen.open()
        val player = PlayerFragment(recording, Transcription(null, "job", results, "COMPLETED"))
        player.show(screen.activity.supportFragmentManager, "PLAYER")
        looper.idle()
        val exactly = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)
        // An explicit 800 by 800 layout makes both rows exist as children of the list.
        val list = player.binding!!.rvTranscribe.also { it.measure(exactly, exactly); it.layout(0, 0, 800, 800) }
        assertEquals(2, list.adapter!!.itemCount)
        player.binding!!.playPauseBtn.performClick()
        play(2)
        // Laid out again, so changes to the rows since the first layout are applied before they
        // are read.
        list.layout(0, 0, 800, 800)
        // After two seconds only the speaker starting at 0.5 s has begun: that row is fully
        // opaque, and the one starting at 3.5 s stays at 0.5.
        assertEquals(listOf(1f, 0.5f), (0..1).map { shownAlpha(list.getChildAt(it)) })
    }

    @Test
    fun aRecycledRowOfASilentSpeakerIsDimmed() {
        val recording = screen.deviceRecording("pl3", "Lecture", "2026-12-02 09:00:00").copy(transcription = "job.json")
        // Twenty one-second words; word n starts at n seconds, and its segment alternates between
        // spk_0 and spk_1.
        val words = (0 until 20).map { Item(null, listOf(Alternative("1.0", "Word $it")), null, null, "$it.0", "pronunciation") }
        val segments = (0 until 20).map { Segment("${it + 1}.0", null, "spk_${it % 2}", "$it.0") }
        screen.open()
        val player = PlayerFragment(recording, Transcription(null, "job", Results(words, SpeakerLabels(null, segments, 2), null, null), "COMPLETED"))
        player.show(screen.activity.supportFragmentManager, "PLAYER")
        looper.idle()
        val list = player.binding!!.rvTranscribe
        // At 300 px tall only a few rows fit, so scrolling has to reuse row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 300)
        // Sets the progress directly, then lets a second of looper time run the updates it posted.
        player.updateProgress(10)
        looper.idleFor(Duration.ofSeconds(1))
        // Forty scrolls of 30 px move 1200 px down, so views from early rows are reused for later
        // positions.
        repeat(40) {
            list.scrollBy(0, 30)
            looper.idle()
        }
        val shown = (0 until list.childCount).map { list.getChildAt(it) }
        // Every row still shown is at position 10 or later, and each must be dimmed to 0.5,
        // whatever state its view held at an earlier position.
        assertTrue(shown.all { list.getChildAdapterPosition(it) >= 10 })
        assertEquals(List(shown.size) { 0.5f }, shown.map(::shownAlpha))
    }

    @Test
    fun editRenamesInThePlayerAndTheListShareSharesTheFileAndCloseCloses() {
        val player = openPlayer()
        val binding = player.binding!!
        binding.imgEdit.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextInputEditText>(R.id.tie_name).setText("Standup")
        dialog.findViewById<View>(R.id.btn_save).performClick()
        // The player's title changes at once, and the list behind it changes too after a wait.
        assertEquals("Standup", binding.tvTitle.text.toString())
        screen.waitFor { screen.titles() == listOf("Standup") }

        binding.imgShare.performClick()
        var chooser: Intent? = null
        // Polls inside waitFor and keeps the first started activity found, since
        // nextStartedActivity removes it from the queue.
        screen.waitFor { chooser = shadowOf(screen.activity).nextStartedActivity; chooser != null }
        // The chooser wraps the share intent in EXTRA_INTENT.
        val sent = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, sent.action)

        binding.imgClose.performClick()
        looper.idle()
        // Closing removes the PLAYER fragment from the manager.
        assertNull(screen.activity.supportFragmentManager.findFragmentByTag("PLAYER"))
    }
}

/*
 * Shows one recording full-screen in a dialog, plays its audio with a MediaPlayer and, when a
 * transcript exists, lists it as speaker turns. onCreateView logs a screen event, builds the
 * player, fills the header, groups transcription items into Speaker rows, picks the data source
 * and starts asynchronous preparation. startPlayback starts the player and a one-second Timer that
 * hands the fragment to ProgressTimerTask. updateProgress writes the current time and marks rows
 * whose start has passed, working on the speakers list it shares with SpeakerAdapter.
 * onDestroyView releases the binding, player and timer, so the nullable fields hold values only
 * between onCreateView and onDestroyView.
 */
package app.player

import android.app.Dialog
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.analytics.AnalyticsLogger
import com.ellatec.recorder.entity.Recording
import app.databinding.FragmentPlayerBinding
import util.ErrorReporter.report
import app.analytics.AnalyticsLoggerProvider
import app.media.MediaUtils
import app.util.SpacingItemDecoration
import app.util.getFormattedDuration
import com.ellatec.callrecorder.R
import com.ellatec.recorder.entity.Speaker
import com.ellatec.recorder.entity.Transcription
import java.io.FileInputStream
import java.util.Timer

class PlayerFragment(val recording: Recording, val transcription: Transcription?) :
    DialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the !! accesses rely on the view existing
     * at that moment.
     */
    var binding: FragmentPlayerBinding? = null
    var player: MediaPlayer? = null
    val cache: AnalyticsLoggerProvider = AnalyticsLoggerProvider(25)
    /**
     * Replaced on each startPlayback, as a cancelled Timer cannot schedule new tasks.
     */
    var timer = java.util.Timer()
    /**
     * Filled once per view from the transcription and passed by reference to the adapter, which
     * reads isTalking when it binds rows.
     */
    val speakers = arrayListOf<Speaker>()
    var adapter: SpeakerAdapter? = null

    /**
     * Creates a fresh player whose completion and prepared callbacks receive this fragment; the
     * partial wake lock keeps the CPU running during playback with the screen off, which needs the
     * WAKE_LOCK permission.
     */
    private fun setupPlayer() {
        player = MediaPlayer().apply {
            setWakeMode(requireContext(), PowerManager.PARTIAL_WAKE_LOCK)
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            setOnCompletionListener(PlaybackCompletionListener(this@PlayerFragment))
            setOnPreparedListener(PlaybackPreparedListener(this@PlayerFragment))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title feature has to be requested before the dialog's content is set, and the window
        // is then stretched to fill the screen.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Logging an event
        val analytics: AnalyticsLogger = cache.analyticsLogger(requireContext())
        val eventParams: Bundle = Bundle(3)
        // Type 1 is logged as a call and any other value as a voice recording; the same type check
        // helps pick the data source below.
        val type = recording.type

        if (type == 1) {
            eventParams.putString("recordType", "call")
        } else {
            eventParams.putString("recordType", "voice")
        }
        analytics.logEvent(eventParams,"and_recordDetail_Screen")

        binding = FragmentPlayerBinding.inflate(inflater, container, false)
        setupPlayer()
        binding!!.apply {
            tvTitle.text = recording.title
            tvDate.text = recording.date
            playerProgressMax.text = recording.duration.getFormattedDuration()

            imgClose.setOnClickListener(RecordCloseClickListener(this@PlayerFragment))
            imgEdit.setOnClickListener(EditClickListener(this@PlayerFragment))
            imgShare.setOnClickListener(RecordShareClickListener(this, this@PlayerFragment))
            playPauseBtn.setOnClickListener(PlayPauseClickListener(this@PlayerFragment))

            if (!recording.transcript.isNullOrEmpty()) {
                rvTranscribe.visibility = View.VISIBLE
                // Missing transcription parts fall back to empty lists, which gives no rows.
                val segments = transcription?.results?.speakerLabels?.segments ?: listOf()
                val items = transcription?.results?.items ?: listOf()

                // Items are consumed in order, each segment continuing where the previous one stopped
                var itemIndex = 0
                segments.forEach {
                    val label = it.speakerLabel
                    val startTime = it.startTime
                    // A segment without an end time gets 0.0, so the first item starting at or
                    // after zero ends it at once and its text stays empty.
                    val endTime: Double = it.endTime?.toDouble() ?: 0.0
                    val text = StringBuilder()
                    // Example: for a segment ending at 3.5 and items starting at 0.2, 1.0 and 3.6,
                    // the first two words join this segment and the loop stops at 3.6, which the
                    // next segment takes first. Items with no start time count as 0.0.
                    while (itemIndex < items.size) {
                        if ((items[itemIndex].startTime?.toDouble() ?: 0.0) >= endTime) {
                            break
                        }
                        text.append(items[itemIndex].alternatives?.get(0)?.content + " ")
                        itemIndex++
                    }
                    // Trimming drops the trailing space added after each word.
                    speakers.add(Speaker(label, startTime, text = text.toString().trim()))
                }

                adapter = SpeakerAdapter(speakers)
                rvTranscribe.adapter = adapter
                rvTranscribe.addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen._8sdp)))
            }

            // The progress text and slider start at zero, and the slider range is the recording's
            // duration.
            updateProgress(0)
            playerProgressbar.value = 0f
            playerProgressbar.valueTo = recording.duration.toFloat()

            player?.let { player ->
                player.reset()
                try {
                    if (recording.path.isEmpty()) {
                        val contentUri: Uri =
                            MediaUtils.contentUriForId(recording.id.toLong())
                        player.setDataSource(requireContext(), contentUri)
                    } else if (recording.path.startsWith("content://")) {
                        player.setDataSource(requireContext(), Uri.parse(recording.path))
                    }else if (type == 1){
                        val path = requireContext().cacheDir.path + "/" + recording.path
                        player.setDataSource(path)
                    }
                    else {
                        // The player keeps its own copy of the descriptor, so the stream is closed
                        // once it is set.
                        FileInputStream(recording.path).use { stream ->
                            player.setDataSource(
                                stream.fd
                            )
                        }
                    }
                    val analytics: AnalyticsLogger =
                        cache.analyticsLogger(requireContext())
                    val eventParams: Bundle = Bundle(3)
                    val type = recording.type

                    if (type == 1) {
                        eventParams.putString("recordType", "call")
                    } else {
                        eventParams.putString("recordType", "voice")
                    }

                    // The play event is logged only after a data source was set without throwing.
                    analytics.logEvent(eventParams,"and_recordDetail_ButtonPlay")

                    // Preparation finishes in the background and is reported to
                    // PlaybackPreparedListener.
                    player.prepareAsync()
                } catch (e: Exception) {
                    // Any failure while setting the source or starting preparation is reported,
                    // and the header stays shown.
                    report(requireContext(), e)
                    // Without a playable source the icon and slider listener are left unset
                    return@apply
                }
            }

            // Right after prepareAsync the player has not started, so this shows the play icon.
            playPauseBtn.setImageDrawable(getPlayPauseIcon(player?.isPlaying ?: false))

            playerProgressbar.addOnChangeListener(SliderChangeListener(this@PlayerFragment))
        }
        return binding!!.root
    }

    /**
     * Sets the current-time label and marks every row whose start time is below progress,
     * redrawing only that row; the flag is never cleared here. Example: at progress 12, rows
     * starting at 0 and 10.5 are marked but one starting at 12 is not, because the test is
     * strictly greater.
     */
    fun updateProgress(progress: Int) {
        binding!!.apply {
            playerProgressCurrent.text = progress.toLong().getFormattedDuration()
            speakers.forEachIndexed { index, speaker ->
                if (progress.toFloat() > (speaker.startTime?.toFloat() ?: 0f)) {
                    speaker.isTalking = true
                    adapter?.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * The binding is dropped and the player is stopped, released and set to null; cancelling the
     * timer stops further progress ticks.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        player?.stop()
        player?.release()
        player = null
        timer.cancel()
    }

    /**
     * Gives the pause icon while playing and the play icon otherwise.
     */
    fun getPlayPauseIcon(playing: Boolean) = if (playing) {
        ContextCompat.getDrawable(requireContext(), R.drawable.pause_icon)
    } else {
        ContextCompat.getDrawable(requireContext(), R.drawable.play_icon)
    }

    /**
     * Starts the player, swaps to the pause icon and restarts the ticks: the old timer is
     * cancelled and a new one runs ProgressTimerTask every second, first after one second, on the
     * Timer's own background thread.
     */
    fun startPlayback() {
        player?.start()
        binding!!.apply {
            playPauseBtn.setImageDrawable(getPlayPauseIcon(true))
            timer.cancel()
            timer = Timer()
            timer.scheduleAtFixedRate(ProgressTimerTask(this@PlayerFragment), 1000, 1000)
        }
    }
}

/*
 * Shows a start/stop button, a duration label and an amplitude visualizer for a RecorderService.
 * recordState is shared by local clicks through toggleRecording and by service status events, and
 * it chooses the button icon. onResume registers with the default EventBus and marks
 * RecorderService active. onPause unregisters, sends the stop-amplitude action and stops the
 * service, so leaving the screen always ends recording. onViewCreated asks the service for
 * recorder info and attaches RecordButtonListener.
 */
package app.voicerecord

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import app.util.getFormattedDuration
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.analytics.AnalyticsLoggerProvider
import app.events.AmplitudeEvent
import app.events.DurationEvent
import app.events.StatusEvent
import by.kirich1409.viewbindingdelegate.viewBinding
import com.ellatec.callrecorder.R
import com.ellatec.callrecorder.feature.voicerecorder.databinding.FragmentVoiceRecorderBinding
import com.ellatec.voicerecorder.services.RecorderService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class VoiceRecordFragment : Fragment(R.layout.fragment_voice_recorder) {
    /**
     * Not private, so RecordButtonListener can track its click event through the same provider.
     */
    val analytics: AnalyticsLoggerProvider = AnalyticsLoggerProvider(25)

    /**
     * Kept so that onPause unregisters from the bus registered in onResume; it stays null until
     * the first onResume, and the safe call then skips unregistering.
     */
    private var eventBus: EventBus? = null

    private val viewBinding by viewBinding(FragmentVoiceRecorderBinding::bind)

    /**
     * Holds one of the companion constants, RUNNING 0 or IDLE 1, and starts as idle.
     */
    private var recordState = RECORDING_STATE_IDLE

    /**
     * Called from onViewCreated and onResume; the icon follows whatever recordState holds at that
     * moment.
     */
    private fun refreshViews() {
        viewBinding.recorderVisualizer.chunkColor = ContextCompat.getColor(requireContext(), R.color.coral_red)
        viewBinding.toggleRecordingButton.setImageDrawable(getRecordIcon())
    }

    override fun onResume() {
        super.onResume()
        Log.i("VOICE_RECORD", "ONRESUME")
        refreshViews()
        viewBinding.recorderVisualizer.recreate()
        RecorderService.isActive = true
        val bus = EventBus.getDefault()
        eventBus = bus
        bus.register(this)
        // Clears a leftover RUNNING state when the service is gone, so the next click starts
        // recording instead of stopping it.
        if (!RecorderService.isServiceRunning) {
            recordState = RECORDING_STATE_IDLE
        }
        // Needed again because refreshViews ran before the possible reset above.
        viewBinding.toggleRecordingButton.setImageDrawable(getRecordIcon())
    }

    override fun onPause() {
        super.onPause()
        Log.i("VOICE_RECORD", "ONPAUSE")
        // Unregistering first means no event can update the views while the service is being
        // stopped.
        eventBus?.unregister(this)
        RecorderService.isActive = false
        val intent = Intent(requireContext(), RecorderService::class.java)
        intent.action = "com.ellatec.callrecorder.action.STOP_AMPLITUDE_UPDATE"
        // startService can throw when the app may not start services; the exception is ignored and
        // stopRecording still runs.
        try {
            requireContext().startService(intent)
        } catch (ignored: Exception) {
        }
        // recordState is not reset here; onResume resets it only if the service is no longer
        // running.
        stopRecording()
    }

    /**
     * Stops the service whether or not it is running and leaves recordState to the caller.
     */
    private fun stopRecording() {
        viewBinding.tvRecordDuration.text = "00:00"
        val intent = Intent(requireContext(), RecorderService::class.java)
        requireContext().stopService(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = viewBinding
        val intent = Intent(context, RecorderService::class.java)
        // The info request sends this action; any exception from startService is ignored.
        intent.action = "com.ellatec.callrecorder.action.GET_RECORDER_INFO"
        try {
            requireContext().startService(intent)
        } catch (ignored: Exception) {
        }
        analytics.tracker(requireContext()).track("and_voice_Screen")
        refreshViews()
        // The label starts at the formatted value of zero.
        viewBinding.tvRecordDuration.text = 0.getFormattedDuration()
        binding.toggleRecordingButton.setOnClickListener(RecordButtonListener(this))
    }

    private fun getRecordIcon(): Drawable {
        // Any value other than RUNNING, including an unknown status, shows the start icon.
        val iconId = if (recordState == RECORDING_STATE_RUNNING) {
            R.drawable.ic_stop_record
        } else {
            R.drawable.ic_start_record
        }

        return ContextCompat.getDrawable(requireContext(), iconId)!!
    }

    /**
     * Reached from RecordButtonListener only after the needed permissions are granted. The state
     * flips first, so IDLE (1) becomes RUNNING (0) and starts the service with no action, while
     * RUNNING becomes IDLE and calls stopRecording.
     */
    fun toggleRecording() {
        recordState = if (recordState == RECORDING_STATE_RUNNING) {
            RECORDING_STATE_IDLE
        } else {
            RECORDING_STATE_RUNNING
        }
        viewBinding.toggleRecordingButton.setImageDrawable(getRecordIcon())
        if (recordState == RECORDING_STATE_RUNNING) {
            val intent = Intent(requireContext(), RecorderService::class.java)
            requireContext().startService(intent)
            viewBinding.recorderVisualizer.recreate()
        } else {
            stopRecording()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gotAmplitudeEvent(event: AmplitudeEvent) {
        val amplitude = event.amplitude
        // Amplitude events that arrive while idle are dropped, so the visualizer stays still.
        if (recordState == RECORDING_STATE_RUNNING) {
            viewBinding.recorderVisualizer.update(amplitude)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gotDurationEvent(event: DurationEvent) {
        // Updated in every state, unlike the amplitude handler.
        viewBinding.tvRecordDuration.text = event.duration.getFormattedDuration()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gotStatusEvent(event: StatusEvent) {
        // The service's status is taken as is, so it must use the same 0/1 encoding; a status of 0
        // shows the stop icon and makes the next click stop recording.
        recordState = event.status
        viewBinding.toggleRecordingButton.setImageDrawable(getRecordIcon())
    }

    companion object {
        private const val RECORDING_STATE_RUNNING = 0
        private const val RECORDING_STATE_IDLE = 1
    }
}

/*
 * Watches the view model's uiState flow for one-off outcomes and turns each into a change on
 * RecordingsActivity: toggling the progressRecording spinner, showing an error or transcription
 * dialog, or starting playback. Every emission reads activity.viewModel and activity.viewBinding
 * directly, so both must be usable while the activity is started. The text it stores in
 * currentTranscription is the one CollectUiStateCoroutine later passes to playRecording.
 */
package app.recordings

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.recorder.event.ErrorState
import app.recorder.event.ProgressEvent
import app.recorder.event.UiEvent
import app.recorder.event.ViewEvent
import app.util.showDialog
import com.ellatec.recorder.presentation.recordings.RecordingsActivity
import kotlinx.coroutines.flow.FlowCollector

class CollectUiEffectCoroutine(private val activity: RecordingsActivity) {

    /**
     * Capture ui action
     * */
    suspend fun run() {
        // repeatOnLifecycle starts the collecting block each time the activity reaches STARTED and
        // cancels it when the activity stops, so no view is touched in the background; run itself
        // stays suspended until the lifecycle is destroyed.
        activity.repeatOnLifecycle(
            Lifecycle.State.STARTED
        ) {
            activity.viewModel.uiState.collect(object :
                FlowCollector<UiEvent?> {
                override suspend fun emit(value: UiEvent?, ) {
                    when (value) {
                        is ProgressEvent -> {
                            if (value.isLoading) {
                                activity.viewBinding.progressRecording.visibility = View.VISIBLE
                            } else {
                                activity.viewBinding.progressRecording.visibility = View.GONE
                            }

                        }
                        is ErrorState -> {
                            activity.viewBinding.progressRecording.visibility = View.GONE
                            activity.showDialog(
                                ErrorDialogBuilder(
                                    activity,
                                    value
                                )
                            )
                        }
                        is ViewEvent.TranscribeSuccess -> {
                            activity.viewBinding.progressRecording.visibility = View.GONE
                            // Stored before playback so that a later UpdateRecording in the state
                            // collector plays the recording with this text.
                            activity.currentTranscription = value.transcription
                            // With no current recording the text is only kept and nothing plays.
                            activity.currentRecording?.let {
                                activity.playRecording(
                                    activity.playingPosition,
                                    it,
                                    value.transcription
                                )
                            }
                        }
                        is ViewEvent.TranscribeComplete -> {
                            activity.showDialog(
                                TranscriptionCompleteAlert(
                                    activity
                                )
                            )
                        }
                        is ViewEvent.TranscribeFailed -> {
                            activity.showDialog(
                                TranscriptionFailedAlert(activity)
                            )
                        }
                        else -> {
                            // Any other event, null included, just hides the spinner.
                            activity.viewBinding.progressRecording.visibility = View.GONE
                        }
                    }
                }
            })
        }
    }
}

/*
 * Watches the view model's state flow and applies each result to RecordingsActivity: filling the
 * recordings list, refreshing favorites, and driving the download, convert, update and play chain
 * for the selected recording. The download and convert branches call back into the view model, and
 * the UpdateRecording branch plays the item at activity.playingPosition using
 * currentTranscription, which CollectUiEffectCoroutine sets. Collection runs only while the
 * activity is at least STARTED.
 */
package app.recordings

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.recorder.event.UiEvent
import app.recorder.event.ViewEvent
import com.ellatec.recorder.presentation.recordings.RecordingsActivity
import kotlinx.coroutines.flow.FlowCollector

class CollectUiStateCoroutine(private val activity: RecordingsActivity) {

    /**
     * Capture ui state
     */
    suspend fun run() {
        activity.repeatOnLifecycle(
            Lifecycle.State.STARTED
        ) {
            activity.viewModel.state.collect(object :
                FlowCollector<UiEvent?> {
                override suspend fun emit(value: UiEvent?, ) {
                    when (value) {
                        is ViewEvent.CallHistory -> {
                            activity.viewBinding.progressRecording.visibility = View.GONE
                            // An empty history still goes to postRecordings; only a non-empty one
                            // switches groupShowItem on and groupNoItem off here.
                            if (value.response.isEmpty()) {
                                activity.postRecordings(emptyList())
                            } else {
                                activity.viewBinding.groupShowItem.visibility = View.VISIBLE
                                activity.viewBinding.groupNoItem.visibility = View.GONE
                                activity.postRecordings(value.response)
                            }
                        }
                        is ViewEvent.SearchSuccess -> {
                            if (value.recordingList.isEmpty()) {
                                activity.postRecordings(emptyList())
                            } else {
                                activity.viewBinding.groupShowItem.visibility = View.VISIBLE
                                activity.viewBinding.groupNoItem.visibility = View.GONE
                                activity.postRecordings(value.recordingList)
                            }
                        }
                        is ViewEvent.FavoriteSuccess -> {
                            // pos is the adapter index of the toggled row; when the favorites
                            // filter button is checked, the favorite history is fetched again as
                            // well.
                            activity.recordingsAdapter?.notifyItemChanged(value.pos)
                            if (activity.viewBinding.btnFav.isChecked) {
                                activity.viewModel.getFavoriteHistory()
                            }
                        }
                        is ViewEvent.DownloadRecording -> {
                            val file = value.fileName
                            // A name such as rec.wav is passed with the cache directory path to
                            // convertRecordingFile; any other name is written to params.fileName
                            // and the recording is updated at once.
                            if (file.contains(".wav")) {
                                val folder = activity.cacheDir.path
                                activity.viewModel.convertRecordingFile(folder, file)
                            } else {
                                activity.viewModel.params.fileName = file
                                activity.viewModel.updateRecording()
                            }
                        }
                        is ViewEvent.ConvertRecording -> {
                            activity.viewModel.updateRecording()
                        }
                        is ViewEvent.UpdateRecording -> {
                            // Redraws the row at playingPosition, then plays the updated recording
                            // with whatever transcription was last stored.
                            activity.recordingsAdapter?.notifyItemChanged(activity.playingPosition)
                            activity.playRecording(activity.playingPosition,
                                value.recording, activity.currentTranscription)
                        }
                        else -> Unit
                    }
                }
            })
        }
    }
}

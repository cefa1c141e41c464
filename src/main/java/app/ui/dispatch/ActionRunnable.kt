/*
 * Fills the recordings screen from a posted list. The runnable casts its two captured values to a
 * recording list and the activity, then builds an adapter and wires every row callback to an
 * action bound to that activity.
 */
package app.ui.dispatch

import android.view.View
import androidx.constraintlayout.widget.Group
import com.ellatec.recorder.entity.Recording
import app.recordings.DeleteRecordingAction
import app.recordings.FavoriteRecordingAction
import app.recordings.RecordingIndexAction
import app.recordings.RecordingsAdapter
import app.recordings.RenameRecordingAction
import app.recordings.ShareRecordingAction
import app.recordings.TranscribeRecordingAction
import com.ellatec.callrecorder.R
import com.ellatec.recorder.presentation.recordings.RecordingsActivity

/**
 * Runs one of several posted actions, selected by [kind], on the two captured values.
 */
class ActionRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    override fun run() {
        // Every kind is the recordings branch: first is the list, second the activity.
        when (kind) {
            else -> {
                @Suppress("UNCHECKED_CAST")
                val recordingList = first as List<Recording>
                val activity = second as RecordingsActivity
                // An empty list reveals the no-item message group, while a non-empty list leaves
                // its visibility as it is; the adapter is still built in both cases.
                if (recordingList.isEmpty()) {
                    activity.viewBinding.tvNoItem.setText(activity.getText(R.string.no_recordings))
                    val groupNoItem: Group = activity.viewBinding.groupNoItem
                    groupNoItem.visibility = View.VISIBLE
                }
                // The adapter gets its own mutable copy of the list, so later edits through the
                // adapter do not touch the posted list.
                activity.recordingsAdapter = RecordingsAdapter(recordingList.toMutableList() as ArrayList<Recording>)
                activity.viewBinding.rvRecordings.adapter = activity.recordingsAdapter
                // Callbacks are set after the adapter is attached to the view, and each one
                // receives the same activity.
                activity.recordingsAdapter?.onPlayClick = RecordingIndexAction(activity)
                activity.recordingsAdapter?.onFavoriteClick = FavoriteRecordingAction(activity)
                activity.recordingsAdapter?.onEditClick = RenameRecordingAction(activity)
                activity.recordingsAdapter?.onShareClick = ShareRecordingAction(activity)
                activity.recordingsAdapter?.onDeleteClick = DeleteRecordingAction(activity)
                activity.recordingsAdapter?.onTranscribeClick = TranscribeRecordingAction(activity)
            }
        }
    }
}

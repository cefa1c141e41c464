/*
 * Fills the delete-confirmation dialog for one recording. On yes it deletes the recording through
 * the view model, drops its row from the adapter and shows the empty placeholder if no rows
 * remain, while no dismisses the dialog.
 */
package app.recordings

import android.view.View
import com.ellatec.recorder.entity.Recording
import app.util.AlertDialogScope
import app.util.DismissDialogAction
import app.util.MultiClickListener
import app.util.setMessage
import com.ellatec.callrecorder.R
import com.ellatec.recorder.presentation.recordings.RecordingsActivity

internal class DeleteDialogBuilder(
    private val activity: RecordingsActivity,
    private val recording: Recording,
    private val position: Int,
) : (AlertDialogScope) -> Unit {
    override fun invoke(scope: AlertDialogScope) {
        scope.apply {
            setMessage(activity.getString(R.string.delete_recordings))
            scope.setMessage(activity.getString(R.string.yes)) {
                val viewModel = activity.viewModel
                // position was captured when the dialog was built and is reused for the adapter
                // notify below, so it must still match the row of recording.
                viewModel.deleteRecording(recording, position)
                activity.recordingsAdapter?.apply {
                    recordings.remove(recording)
                    notifyItemRangeRemoved(position, 1)
                }

                // A null adapter makes this comparison false, leaving the placeholder hidden.
                if (activity.recordingsAdapter?.itemCount == 0) {
                    activity.viewBinding.tvNoItem.text =
                        activity.getText(R.string.no_recordings)

                    with(activity.viewBinding.groupNoItem) {
                        visibility = View.VISIBLE
                    }
                }
            }
            setNegativeButton(activity.getString(R.string.no), MultiClickListener(DismissDialogAction))
        }
    }
}

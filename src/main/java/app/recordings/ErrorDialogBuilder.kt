/*
 * Fills an error dialog from a UI event, with a fixed title, the event's message and an OK action
 * that closes the activity.
 */
package app.recordings

import app.recorder.event.ErrorState
import app.recorder.event.UiEvent
import app.util.AlertDialogScope
import app.util.setMessage
import com.ellatec.callrecorder.R
import com.ellatec.recorder.presentation.recordings.RecordingsActivity

internal class ErrorDialogBuilder(
    private val activity: RecordingsActivity,
    private val error: UiEvent,
) : (AlertDialogScope) -> Unit {
    override fun invoke(scope: AlertDialogScope) {
        scope.apply {
            setTitle(activity.getString(R.string.error_title))
            // The cast throws ClassCastException unless error is an ErrorState, so callers must
            // pass one.
            setMessage((error as ErrorState).message)
            scope.setMessage(
                positiveButtonText = activity.getString(R.string.ok)
            ) {
                activity.finish()
            }
        }
    }
}

/*
 * Fills an AlertDialogScope for the finished-transcription dialog. It sets the title and text from
 * string resources, then calls the two-argument setMessage extension with the OK label and a
 * DismissDialogsAction for the activity.
 */
package app.recordings

import app.util.AlertDialogScope
import app.util.setMessage
import com.ellatec.callrecorder.R
import com.ellatec.recorder.presentation.recordings.RecordingsActivity

class TranscriptionCompleteAlert(private val activity: RecordingsActivity) :
    Function1<AlertDialogScope, Unit> {
    override fun invoke(alertScope: AlertDialogScope) {
        activity.getString(R.string.transcription_complete_title).apply {
            alertScope.setTitle(this)
        }
        activity.getString(R.string.transcription_complete_text).apply {
            alertScope.setMessage(this)
        }
        val ok = activity.getString(R.string.ok)
        alertScope.setMessage(ok, DismissDialogsAction(activity))
    }
}

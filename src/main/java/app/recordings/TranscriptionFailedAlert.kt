/*
 * Fills an AlertDialogScope for the failed-transcription dialog, with the title and text taken
 * from string resources. The OK entry carries HideProgressOnDismiss, which clears the spinner and
 * closes the language and speech-to-text dialogs.
 */
package app.recordings

import app.util.AlertDialogScope
import app.util.setMessage
import com.ellatec.callrecorder.R
import com.ellatec.recorder.presentation.recordings.RecordingsActivity

class TranscriptionFailedAlert(private val activity: RecordingsActivity) :
    Function1<AlertDialogScope, Unit> {
    override fun invoke(alertScope: AlertDialogScope) {
        activity.getString(R.string.transcription_failed_title).apply {
            alertScope.setTitle(this)
        }
        activity.getString(R.string.transcription_failed_text).apply {
            alertScope.setMessage(this)
        }
        val ok = activity.getString(R.string.ok)
        alertScope.setMessage(ok, HideProgressOnDismiss(activity))
    }
}

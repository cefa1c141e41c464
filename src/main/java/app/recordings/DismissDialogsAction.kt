/*
 * Handles dialog dismissal on the recordings screen by hiding the recording progress view,
 * reloading recordings into the view model, then closing the language and speech-to-text dialogs.
 */
package app.recordings

import android.content.DialogInterface
import android.view.View
import com.ellatec.recorder.presentation.recordings.RecordingsActivity

internal class DismissDialogsAction(
    private val activity: RecordingsActivity,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        with(activity.viewBinding.progressRecording) {
            visibility = View.GONE
        }

        val recordings = activity.loadRecordings()

        activity.viewModel.setRecordings(
            recordings = recordings,
        )

        // The ?. calls skip either dialog while it is null.
        activity.languageDialog?.dismiss()
        activity.speechToTextDialog?.dismiss()
    }
}

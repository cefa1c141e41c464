/*
 * Dialog callback that hides the recording spinner and closes the language and speech-to-text
 * dialogs, if they exist, even after the activity state is saved.
 */
package app.recordings

import android.content.DialogInterface
import android.view.View
import com.ellatec.recorder.presentation.recordings.RecordingsActivity

class HideProgressOnDismiss(val activity: RecordingsActivity) :
    Function1<DialogInterface, Unit> {
    override fun invoke(dismissedDialog: DialogInterface) {
        activity.viewBinding.progressRecording.visibility = View.GONE
        activity.languageDialog?.dismissAllowingStateLoss()
        activity.speechToTextDialog?.dismissAllowingStateLoss()
    }
}

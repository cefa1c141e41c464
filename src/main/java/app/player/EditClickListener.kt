package app.player

import android.view.View
import app.recordings.EditNameDialog
import app.recordings.RenameRecordingAction
import com.ellatec.recorder.presentation.recordings.RecordingsActivity

/** Renames the recording: the new title shows in the player, and the list is read again. */
class EditClickListener(private val owner: PlayerFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        EditNameDialog(v.context, owner.recording.title) { title ->
            owner.binding?.tvTitle?.text = title
            RenameRecordingAction(owner.requireActivity() as RecordingsActivity)(title, owner.recording)
        }.createDialog().show()
    }
}

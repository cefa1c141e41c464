package app.util

import android.content.DialogInterface
import app.feedback.FeedbackDialog

// kind 0: target is a click handler; otherwise target is a FeedbackDialog to close.
class MultiClickListener(val target: Any, val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int): Unit = when (kind) {
        // The unchecked cast means a wrong target fails only when clicked.
        0 -> (target as ((DialogInterface) -> Unit))(dialog)
        else -> with(target as FeedbackDialog) {
            // onDismissed still runs when the dialog is null.
            this.dialog?.dismiss()
            onDismissed()
        }
    }
}

package settings

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ellatec.callrecorder.R
import app.util.negativeButton
import app.util.positiveButton

class DeleteAccountDialogBuilder(private val fragment: SettingsFragment) :
    ((MaterialAlertDialogBuilder) -> Unit) {
    override fun invoke(p1: MaterialAlertDialogBuilder) {
        p1.setMessage(fragment.getString(R.string.delete_message))
        // Continuing logs an event and opens the deletion form; cancel runs an empty handler.
        p1.positiveButton(
            fragment.getString(R.string.cont),
            DeleteAccountConfirmAction(fragment)
        )
        p1.negativeButton(
            fragment.getString(R.string.cancel),
            DismissDialogAction
        )
    }
}

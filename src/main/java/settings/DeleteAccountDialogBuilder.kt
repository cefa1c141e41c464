/*
 * Fills a MaterialAlertDialogBuilder for account deletion. The positive button runs
 * DeleteAccountConfirmAction and the negative one runs the no-op DismissDialogAction.
 */
package settings

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ellatec.callrecorder.R
import app.util.negativeButton
import app.util.positiveButton

class DeleteAccountDialogBuilder(private val fragment: SettingsFragment) :
    ((MaterialAlertDialogBuilder) -> Unit) {
    override fun invoke(dialogBuilder: MaterialAlertDialogBuilder) {
        dialogBuilder.setMessage(fragment.getString(R.string.delete_message))
        // Each dialog gets a new DeleteAccountConfirmAction holding this fragment, which must
        // still be attached when the button is pressed.
        dialogBuilder.positiveButton(
            fragment.getString(R.string.cont),
            DeleteAccountConfirmAction(fragment)
        )
        dialogBuilder.negativeButton(
            fragment.getString(R.string.cancel),
            DismissDialogAction
        )
    }
}

/*
 * Fills the logout confirmation dialog with its message. The yes button runs LogoutConfirmAction
 * and the no button runs the no-op DismissLogoutAction.
 */
package settings

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ellatec.callrecorder.R
import app.util.negativeButton
import app.util.positiveButton

class LogoutDialogBuilder(private val fragment: SettingsFragment) : ((MaterialAlertDialogBuilder) -> Unit) {
    override fun invoke(dialogBuilder: MaterialAlertDialogBuilder) {
        dialogBuilder.setMessage(fragment.getString(R.string.logout_message))
        // Only this button starts the logout; the no button leaves all state untouched.
        dialogBuilder.positiveButton(
            fragment.getString(R.string.yes),
            LogoutConfirmAction(fragment)
        )
        dialogBuilder.negativeButton(
            fragment.getString(R.string.no),
            DismissLogoutAction
        )
    }
}

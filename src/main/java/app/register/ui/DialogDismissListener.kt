/*
 * A dialog callback that ignores the dialog it receives.
 */
package app.register.ui

import android.content.DialogInterface

object DialogDismissListener : (DialogInterface) -> Unit {
    override fun invoke(dialogInterface: DialogInterface) {
        // no-op
    }
}

/*
 * A dialog callback that takes the dialog and does nothing.
 */
package app.register.ui

import android.content.DialogInterface

object DialogNoOpListener : (DialogInterface) -> Unit {
    override fun invoke(dialogInterface: DialogInterface) {
        // no-op
    }

}

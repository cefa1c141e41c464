/*
 * A function object that closes the dialog it receives by dismissing it.
 */
package app.util

import android.content.DialogInterface

object DismissDialogHandler : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) = dialog.dismiss()
}

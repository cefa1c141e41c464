/*
 * A function object that dismisses whatever dialog it is invoked with.
 */
package app.util

import android.content.DialogInterface

object DismissDialogAction : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) = dialog.dismiss()
}

/*
 * Dialog callback that does nothing when invoked.
 */
package app.presentation.easymode

import android.content.DialogInterface

object DialogNoOpListener : Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) {

    }
}

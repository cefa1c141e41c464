/*
 * Wraps a lambda as a dialog click listener, ignoring which button was pressed.
 */
package app.util

import android.content.DialogInterface

class ActionClickListener(
    val handleClick: (DialogInterface) -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) { handleClick(dialog) }
}

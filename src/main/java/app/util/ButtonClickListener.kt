/*
 * Adapts a lambda to a dialog click listener; the button index is discarded.
 */
package app.util

import android.content.DialogInterface

class ButtonClickListener(
    val handleClick: (DialogInterface) -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) { handleClick(dialog) }
}

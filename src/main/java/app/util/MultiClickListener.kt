package app.util

import android.content.DialogInterface

// kind 0: target is a click handler; other kinds do nothing.
class MultiClickListener(val target: Any, val kind: Int = 0) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int): Unit = when (kind) {
        // The unchecked cast means a wrong target fails only when clicked.
        0 -> (target as ((DialogInterface) -> Unit))(dialog)
        else -> Unit
    }
}

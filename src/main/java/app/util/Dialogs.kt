package app.util

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

typealias AlertDialogScope = MaterialAlertDialogBuilder

fun Context.showDialog(setup: AlertDialogScope.() -> Unit): Unit = with(
    AlertDialogScope(this, 0).apply {
        // not cancelable
        setCancelable(false)
        // Runs after cancelable is cleared, so setup can override it.
        setup()
    }
) {
    create().show()
}

fun Context.alert(setup: AlertDialogScope.() -> Unit) = showDialog(setup)

fun Fragment.alert(setup: AlertDialogScope.() -> Unit) = requireContext().showDialog(setup)

fun AlertDialogScope.setButton(text: String?, handleClick: (DialogInterface) -> Unit) {
    setNegativeButton(text, ButtonClickListener(handleClick))
}

/**
 * Sets the positive button, whatever the name says: the callers set the message with the builder's own setMessage.
 */
fun AlertDialogScope.setMessage(positiveButtonText: String, listener: (DialogInterface) -> Unit) {
    setPositiveButton(positiveButtonText, ActionClickListener(listener))
}

fun AlertDialogScope.positiveButton(text: String, handleClick: (DialogInterface) -> Unit = DismissDialogAction) =
    setMessage(text, handleClick)

fun AlertDialogScope.negativeButton(text: String, handleClick: (DialogInterface) -> Unit) = setButton(text, handleClick)

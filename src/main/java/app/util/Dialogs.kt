package app.util

import android.content.Context
import android.content.DialogInterface
import p7.b_2

fun Context.showDialog(setup: b_2.() -> Unit): Unit = with(
    b_2(this, 0).apply {
        // not cancelable
        a.m = false
        // Runs after a.m is cleared, so setup can override it.
        setup()
    }
) {
    a()
    a().show()
}

fun b_2.setButton(text: String?, handleClick: (DialogInterface) -> Unit) {
    c(text, ButtonClickListener(handleClick))
}

fun b_2.setMessage(text: String, handleClick: (DialogInterface) -> Unit) {
    a.g = text
    a.h = ActionClickListener(handleClick)
}

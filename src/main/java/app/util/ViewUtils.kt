package app.util

import android.content.Context
import android.view.View
import android.widget.Toast

/**
 * A hidden view is GONE, so it takes no room in its layout.
 */
object ViewUtils {
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }
}

fun View.show() = ViewUtils.show(this)

fun View.hide() = ViewUtils.hide(this)

/**
 * length is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
 */
fun showToast(length: Int, context: Context, text: String) = Toast.makeText(context, text, length).show()

fun showLongToast(length: Int, context: Context, text: String) = showToast(length, context, text)

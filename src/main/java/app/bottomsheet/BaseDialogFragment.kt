/*
 * Builds the app's alert dialog from a subclass's builder, makes it cancelable, and gives its
 * window a drawable background, a fixed dimension width and a height that wraps its content.
 */
package app.bottomsheet

import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import com.ellatec.callrecorder.R

import androidx.core.content.ContextCompat

import app.recordings.EditNameDialog

abstract class BaseDialogFragment {
    var dialog: AlertDialog? = null

    fun createDialog(): AlertDialog {
        // The receiver must be an EditNameDialog, whose builder is used here; for any other
        // subclass this cast throws ClassCastException.
        val builder = (this as EditNameDialog).builder
        builder.setCancelable(true)
        dialog = builder.create()
        dialog?.context?.let { context ->
            dialog?.window?.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_spinner))
            dialog?.window?.setLayout(context.resources.getDimensionPixelSize(R.dimen._295sdp), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return dialog!!
    }
}

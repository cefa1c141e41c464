/*
 * Builds a rename dialog. The init block inflates the edit-name layout, pre-fills the field with
 * the current name, wires the cancel and save buttons, and stores a MaterialAlertDialogBuilder
 * that holds the layout. Save dismisses the dialog first and then passes the field's text to
 * saveClick, so the callback always gets the text as it was at the click. A text watcher keeps the
 * save button enabled only while the field is non-empty.
 */
package app.recordings

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.bottomsheet.BaseDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.ellatec.callrecorder.R

class EditNameDialog(
    context: Context,
    name: String,
    saveClick: (String) -> Unit
) :
    BaseDialogFragment() {

    /**
     * Assigned once, at the end of init, after the layout has been set as the builder's view.
     */
    val builder: MaterialAlertDialogBuilder

    init {
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.dialog_edit_name, null, false) as ConstraintLayout
        val cancel: MaterialButton = layout.findViewById(R.id.btn_cancel)
        val save: MaterialButton = layout.findViewById(R.id.btn_save)
        val nameField: TextInputEditText = layout.findViewById(R.id.tie_name)
        val title: MaterialTextView = layout.findViewById(R.id.tv_title)
        nameField.setText(name)

        cancel.setOnClickListener {
            // dialog is nullable on the fragment, so the safe call does nothing while no dialog
            // exists.
            dialog?.dismiss()
        }
        save.setOnClickListener {
            dialog?.dismiss()
            saveClick(nameField.text.toString())
        }

        // The watcher is added after setText, so the pre-filled name does not trigger it, and the
        // save button's enabled state changes only on the first edit.
        nameField.addTextChangedListener(EditNameTextWatcher(save))
        val builder = MaterialAlertDialogBuilder(context, 0)
        // the inflated layout becomes the dialog's content view
        builder.setView(layout)
        this.builder = builder
    }

    class EditNameTextWatcher(private val button: MaterialButton) : TextWatcher {
        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {

        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {

        }

        override fun afterTextChanged(s: Editable?) {
            // Empty text disables save, while any character, even a space, enables it.
            button.isEnabled = !s.isNullOrEmpty()
        }
    }
}

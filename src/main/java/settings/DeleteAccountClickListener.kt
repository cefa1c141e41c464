/*
 * Opens the delete-account confirmation dialog on click, with DeleteAccountDialogBuilder filling
 * in its content.
 */
package settings

import android.view.View
import com.google.android.material.button.MaterialButton
import app.util.showDialog

class DeleteAccountClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The clicked view must be a MaterialButton; otherwise this cast throws.
        v as MaterialButton
        fragment.requireContext().showDialog(DeleteAccountDialogBuilder(fragment))
    }
}

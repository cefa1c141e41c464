/*
 * Opens the logout confirmation dialog on click, with LogoutDialogBuilder filling in its content.
 */
package settings

import android.view.View
import com.google.android.material.button.MaterialButton
import app.util.showDialog

class LogoutClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The clicked view must be a MaterialButton; otherwise this cast throws.
        v as MaterialButton
        fragment.requireContext().showDialog(LogoutDialogBuilder(fragment))
    }
}

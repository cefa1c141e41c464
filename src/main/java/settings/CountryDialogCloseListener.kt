/*
 * Click listener that dismisses the given dialog fragment on any click.
 */
package settings

import android.view.View
import app.bottomsheet.LayoutDialogFragment

class CountryDialogCloseListener(private val dialog: LayoutDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}

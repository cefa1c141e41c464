/*
 * Click listener that dismisses the given bottom sheet on any click.
 */
package settings

import android.view.View
import app.bottomsheet.BottomSheetFragment

class SheetCloseClickListener(private val sheet: BottomSheetFragment) : View.OnClickListener {
    override fun onClick(v: View?) = sheet.dismiss()
}

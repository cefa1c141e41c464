/*
 * Dismisses the given bottom sheet on click. The clicked view is cast to MaterialButton first, so
 * any other view throws before dismiss runs.
 */
package settings

import android.view.View
import app.bottomsheet.BottomSheetFragment
import com.google.android.material.button.MaterialButton

class SheetConfirmClickListener(
    private val sheet: BottomSheetFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        v as MaterialButton
        sheet.dismiss()
    }
}

/*
 * When a bottom sheet dialog appears, gives its container a minimum height equal to a fixed share
 * of the screen height, expands it with the collapsed state skipped, and attaches a
 * RoundedShapeSheetCallback that reshapes its background on expansion.
 */
package app.bottomsheet

import android.content.DialogInterface
import android.widget.FrameLayout

import app.util.ScreenUtils

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.R

class MinHeightSheetOnShowListener(
    val fragment : BottomSheetFragment
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // Only a BottomSheetDialog may be passed here; any other DialogInterface makes this cast
        // throw.
        val sheetDialog = di as BottomSheetDialog
        val parentLayout = sheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        parentLayout?.let {
            val behaviour = BottomSheetBehavior.from(it)
            it.minimumHeight =
                (ScreenUtils.getScreenHeight(fragment.requireActivity()) * fragment.heightPercent) / 100
            behaviour.state = STATE_EXPANDED
            behaviour.skipCollapsed = true
            // register the rounded shape callback unless an equal one is already present
            val callback = RoundedShapeSheetCallback(fragment)
            behaviour.addBottomSheetCallback(callback)
        }
    }
}

/*
 * When a full-height bottom sheet dialog appears, finds its Material sheet container, paints it
 * white, sets its layout height to match its parent and opens it expanded with the collapsed state
 * skipped.
 */
package app.bottomsheet

import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.R

import com.google.android.material.bottomsheet.BottomSheetDialog

import androidx.core.content.ContextCompat

class ExpandedSheetOnShowListener(
    val fragment : BottomSheetFragment
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // Only a BottomSheetDialog may be passed here; any other DialogInterface makes this cast
        // throw.
        val dialog = di as BottomSheetDialog
        val bottomSheet =
            dialog.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
        // If the dialog has no design_bottom_sheet view, the listener changes nothing.
        bottomSheet?.let {
            it.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), com.ellatec.callrecorder.R.color.white))
            val behavior = BottomSheetBehavior.from(it)
            val params: ViewGroup.LayoutParams = it.layoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            behavior.state = STATE_EXPANDED
            // With skipCollapsed set, hiding the sheet from the expanded state goes straight to
            // hidden rather than stopping at collapsed.
            behavior.skipCollapsed = true
        }
    }
}

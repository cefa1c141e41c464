/*
 * Hosts a Material bottom sheet whose view comes from a caller-supplied factory, in a full-height
 * or a minimum-height mode fixed at construction. onCreateDialog builds a BottomSheetDialog with
 * the rounded theme and attaches the listener for that mode. In full-height mode, onStart also
 * stretches the sheet's parent view to match its container.
 */
package app.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ellatec.callrecorder.R

class BottomSheetFragment(
    isFullscreen: Boolean,
    val contentFactory: (LayoutInflater, BottomSheetFragment) -> View
) : BottomSheetDialogFragment() {

    val fullHeight = isFullscreen

    @JvmField
    val heightPercent = 20

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        contentFactory(inflater, this)

    override fun onStart() {
        super.onStart()
        if (fullHeight) {
            // 바닥시트의 목표는 전체화면을 가진다는 것임
            val sheetParent = requireView().parent as ViewGroup
            sheetParent.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun getTheme(): Int = R.style.RoundedBottomSheetTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The same theme that getTheme returns is passed here directly, because this dialog is built
        // here rather than by the superclass.
        val dialog = BottomSheetDialog(requireContext(), R.style.RoundedBottomSheetTheme)

        if (fullHeight) {
            // The expanded listener forces full height, while the other branch only sets a minimum
            // height and adds the rounded-shape callback.
            dialog.setOnShowListener(ExpandedSheetOnShowListener(this))
        } else {
            dialog.setOnShowListener(MinHeightSheetOnShowListener(this))
        }
        return dialog
    }
}

/*
 * Replaces the sheet's background on each change to the expanded state with a
 * MaterialShapeDrawable shaped by the RoundedShape style. The new drawable keeps the old one's
 * fill, tint, elevation and stroke. Equality and hash follow the fragment only, so callbacks made
 * for one fragment compare equal.
 */
package app.bottomsheet

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.ellatec.callrecorder.R

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

class RoundedShapeSheetCallback(
    val fragment : BottomSheetFragment
) : BottomSheetBehavior.BottomSheetCallback() {
    /**
     * Sliding needs no handling, because only the settled expanded state triggers a change.
     */
    override fun onSlide(view: View, slideOffset: Float) {
    }

    /** Callbacks for the same fragment are equal, so showing the sheet again adds none. */
    override fun equals(other: Any?) = other is RoundedShapeSheetCallback && other.fragment == fragment

    /**
     * The hash uses only the fragment, matching equals, so equal callbacks also hash alike.
     */
    override fun hashCode() = fragment.hashCode()

    override fun onStateChanged(view: View, newState: Int) {
        when (newState) {
            STATE_EXPANDED -> {
                val ctx = fragment.requireContext()
                // Passing 0 as the default style attribute leaves the RoundedShape style resource
                // as the only source of shape settings.
                val shapeModel = ShapeAppearanceModel.builder(ctx, 0, R.style.RoundedShape).build()
                view.background =
                    MaterialShapeDrawable(shapeModel).apply {
                        // This lets the copied elevation tint the fill through the theme's
                        // elevation overlay.
                        initializeElevationOverlay(ctx)

                        // copy the appearance of the current background drawable
                        val current = view.background as MaterialShapeDrawable

                        fillColor = current.fillColor
                        setTintList(current.tintList)
                        elevation = current.elevation
                        strokeWidth = current.strokeWidth
                        strokeColor = current.strokeColor
                    }
            }
            else -> {}
        }
    }
}

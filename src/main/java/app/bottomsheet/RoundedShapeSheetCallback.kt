package app.bottomsheet

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.ellatec.callrecorder.R

import e8.g_2
import e8.m_2

class RoundedShapeSheetCallback(
    val fragment : BottomSheetFragment
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun b(view: View) {
    }

    override fun c(view: View, newState: Int) {
        when (newState) {
            // Only the expanded state swaps the background. Every other state keeps the current
            // one.
            STATE_EXPANDED -> {
                val ctx = fragment.p()
                val shapeModel = m_2(m_2.a(ctx, 0, R.style.RoundedShape, e8.a_2(0)))
                view.background =
                    g_2(shapeModel).apply {
                        i(ctx)

                        // copy the appearance of the current background drawable
                        val current = view.background as g_2

                        k(current.a.c)
                        setTintList(current.a.f)
                        j(current.a.n)
                        n(current.a.k)
                        m(current.a.d)
                    }
            }
            else -> {}
        }
    }
}

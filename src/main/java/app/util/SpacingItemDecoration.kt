/*
 * A RecyclerView decoration that leaves the same fixed gap below each item.
 */
package app.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves px pixels below every row.
 */
class SpacingItemDecoration(private val px: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the bottom offset is set, so the other sides keep the zero that RecyclerView resets
        // the rect to.
        outRect.bottom = px
    }
}

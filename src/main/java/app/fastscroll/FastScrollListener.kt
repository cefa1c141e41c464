/*
 * Keeps a fast-scroller handle in step with a RecyclerView. On each scroll event it reads the
 * content length, visible extent and current offset for the layout's orientation, turns the offset
 * into a fraction of the scrollable distance, and passes the matching handle position to the
 * scroller. For vertical lists, the offset can instead come from a running total of dy and a
 * content height held on the scroller. When the content fits in the view, horizontal scrolling
 * disables the handle and the track.
 */
package app.fastscroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller

class FastScrollListener(
    @JvmField val scroller: RecyclerViewFastScroller
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // When both flags are set the event is dropped before dy is added to the running total, so
        // the total skips that scroll.
        if (scroller.D && scroller.b) {
            return
        } else {
            scroller.J += dy
        }
        val orientation = (recyclerView.layoutManager as LinearLayoutManager).orientation
        val (contentHeight, visibleArea, currentValue) = when (orientation) {
            RecyclerView.HORIZONTAL -> Triple(recyclerView.computeHorizontalScrollRange(),
                recyclerView.computeHorizontalScrollExtent(),
                recyclerView.computeHorizontalScrollOffset())
            RecyclerView.VERTICAL -> {
                if (!scroller.calculateScrollPositionManually) {
                    Triple(recyclerView.computeVerticalScrollRange(), recyclerView.computeVerticalScrollExtent(), recyclerView.computeVerticalScrollOffset())
                } else {
                    Triple(scroller.fullContentHeight, recyclerView.computeVerticalScrollExtent(), scroller.J)
                }
            }
            else -> {
                throw IllegalStateException("The orientation of the LinearLayoutManager should be horizontal or vertical")
            }
        }
        if (contentHeight > visibleArea) {
            if (dy != 0 && orientation == RecyclerView.VERTICAL) {
                RecyclerViewFastScroller.d(scroller.handleImageView, true)
                scroller.handleImageView.isEnabled = true
                scroller.trackView.isEnabled = true
            }
            // map the scroll offset onto the track length that is left beside the handle
            val total = contentHeight - visibleArea
            val scrollFraction: Float = currentValue.toFloat() / total
            val handleTravel = visibleArea - RecyclerViewFastScroller.b(scroller)
            // The check above keeps total positive, so the division is safe; for example, range
            // 2000, extent 500, offset 750 and b returning 100 give fraction 0.5 and position 0.5
            // × 400 = 200.
            val newPosition = scrollFraction * handleTravel
            if (orientation == RecyclerView.VERTICAL && dy != 0 || orientation == RecyclerView.HORIZONTAL &&
                dx != 0
            ) {
                scroller.f(newPosition)
            }
        } else {
            if (dx != 0 && orientation == RecyclerView.HORIZONTAL) {
                RecyclerViewFastScroller.d(scroller.handleImageView, false)
                scroller.trackView.isEnabled = false
                scroller.handleImageView.isEnabled = false
            }
        }
    }
}

/*
 * A function object that builds a new FastScrollerDelegate for the held scroller on each call.
 */
package app.fastscroll

import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller

class FastScrollerProvider(
    @JvmField val scroller: RecyclerViewFastScroller
) : () -> FastScrollerDelegate {

    override fun invoke() = FastScrollerDelegate(scroller)
}

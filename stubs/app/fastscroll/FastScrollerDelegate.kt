// Stand-in for qtalk's fast-scroller delegate (not served), which FastScrollerProvider builds around a scroller.
package app.fastscroll

import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller

class FastScrollerDelegate(val scroller: RecyclerViewFastScroller)

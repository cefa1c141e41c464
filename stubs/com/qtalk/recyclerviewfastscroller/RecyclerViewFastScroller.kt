// Stand-in for qtalk's RecyclerViewFastScroller (not served): a track with a handle beside a list, with the members FastScrollListener reads under their minified names.
package com.qtalk.recyclerviewfastscroller

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible

class RecyclerViewFastScroller(context: Context) : FrameLayout(context) {
    val trackView = View(context)
    val handleImageView = ImageView(context)

    /** D: the handle is held; b: the held handle scrolls the list, so the list's scroll is not added to J. */
    @JvmField var D = false
    @JvmField var b = false

    /** The sum of the list's vertical scroll: its offset where it is counted by hand. */
    @JvmField var J = 0
    var calculateScrollPositionManually = false
    var fullContentHeight = 0

    init {
        addView(trackView, MATCH_PARENT, MATCH_PARENT)
        addView(handleImageView, WRAP_CONTENT, WRAP_CONTENT)
    }

    /** Moves the handle to the position along the track. */
    fun f(position: Float) {
        handleImageView.translationY = position
    }

    companion object {
        fun d(view: View, shown: Boolean) {
            view.isVisible = shown
        }

        /** The handle's length along the track. */
        fun b(scroller: RecyclerViewFastScroller) = scroller.handleImageView.height
    }
}

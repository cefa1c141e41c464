/*
 * Consumes every touch event by returning true, so the view's own onTouchEvent is not called.
 */
package app.ui.listeners

import android.view.MotionEvent
import android.view.View

class TouchHandler(val target: Any, val kind: Int) :
    View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        event.action
        return true
    }
}

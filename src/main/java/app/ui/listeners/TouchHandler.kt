package app.ui.listeners

import android.view.MotionEvent
import android.view.View
import com.simplemobiletools.commons.views.LineColorPicker

class TouchHandler(val target: Any, val kind: Int) :
    View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (kind == 0) {
            val presenter = target as RecordingPresenter
            if (event.action == MotionEvent.ACTION_UP) {
                val currentTime = System.currentTimeMillis()
                // Taps more than 300 ms after the previous one clear the armed state
                if (currentTime - presenter.lastTapTime !in 0L..300L) {
                    presenter.tapArmed = false
                }
                // The click runs before re-arming, so it sees the state for this tap.
                presenter.onSearchClick()
                presenter.tapArmed = true
                presenter.lastTapTime = System.currentTimeMillis()
            }
            // Returns false so the view still gets its normal click and focus handling.
            return false
        }
        val picker = target as LineColorPicker
        event.action
        // Consumes every touch on the picker.
        return true
    }
}

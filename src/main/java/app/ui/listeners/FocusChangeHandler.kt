package app.ui.listeners

import android.view.View
import com.ellatec.recorder.presentation.recordings.RecordingsActivity

class FocusChangeHandler(val target: Any, val kind: Int) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Kind 0 tracks search focus on the presenter; other kinds only log analytics.
        if (kind == 0) {
            val presenter = target as RecordingPresenter
            presenter.hasSearchFocus = hasFocus
            presenter.updateSearchState()
            // Losing focus hides search and disarms the tap, so the next tap starts unarmed.
            if (!hasFocus) {
                presenter.setSearchVisible(false)
                presenter.tapArmed = false
            }
            return
        }
        val activity = target as RecordingsActivity
        if (hasFocus) {
            activity.getAnalytics(activity).logEvent("and_recordings_Search")
        }
    }
}

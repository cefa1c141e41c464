/*
 * Logs a search event each time the watched view gains focus; losing focus does nothing.
 */
package app.ui.listeners

import android.view.View
import com.ellatec.recorder.presentation.recordings.RecordingsActivity

class FocusChangeHandler(val target: Any, val kind: Int) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // The cast throws a ClassCastException unless target is a RecordingsActivity.
        val activity = target as RecordingsActivity
        if (hasFocus) {
            activity.getAnalytics(activity).logEvent("and_recordings_Search")
        }
    }
}

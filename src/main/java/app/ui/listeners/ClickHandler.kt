/*
 * On click, flips the recordings activity's filter flag, logs an analytics event and refreshes the
 * filter icon.
 */
package app.ui.listeners

import android.view.View
import com.ellatec.recorder.presentation.recordings.RecordingsActivity

class ClickHandler(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The cast throws a ClassCastException unless target is a RecordingsActivity.
        val activity = target as RecordingsActivity
        activity.getAnalytics(activity).logEvent("and_recordings_ButtonFilter")
        activity.filterActive = activity.filterActive.not()
        activity.updateFilterIcon()
    }
}

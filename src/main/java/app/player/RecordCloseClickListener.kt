/*
 * Logs a close event tagged with the recording type, then dismisses the player fragment.
 */
package app.player

import android.os.Bundle
import android.view.View
import android.widget.ImageView

class RecordCloseClickListener(val owner: PlayerFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The listener is only attached to an ImageView
        v as ImageView
        val analytics = owner.cache.getAnalytics(owner.requireContext())
        // Type 1 is logged as "call"; every other value is logged as "voice".
        val recordingType = if (owner.recording.type == 1) "call" else "voice"
        val data = Bundle(3)
        data.putString("recordType", recordingType)
        analytics.firebase.logEvent(data, "and_recordDetail_ButtonClose")
        owner.dismiss()
    }
}

package app.player

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.x_2

class RecordCloseClickListener(val owner: PlayerFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The listener is only attached to an ImageView
        v as ImageView
        val analytics = owner.cache.getAnalytics(owner.requireContext())
        // Type 1 is logged as "call"; any other value as "voice".
        val recordingType = if (owner.recording.type == 1) "call" else "voice"
        // The logged bundle carries only the record type.
        val data = x_2(3).a as Bundle
        data.putString("recordType", recordingType)
        analytics.firebase.logEvent(data, "and_recordDetail_ButtonClose")
        owner.dismissPlayer(false, false)
    }
}

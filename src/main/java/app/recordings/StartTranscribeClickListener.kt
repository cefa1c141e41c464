/*
 * Opens the speech-to-text dialog when clicked, showing a layout dialog through the activity's
 * fragment manager whose content is built by SpeechToTextDialogInflater for the same activity.
 */
package app.recordings

import android.view.View
import app.util.ListUtils
import com.google.android.material.button.MaterialButton
import com.ellatec.recorder.presentation.recordings.RecordingsActivity

class StartTranscribeClickListener(private val activity: RecordingsActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val startTranscribe = v as MaterialButton
        ListUtils.showLayoutDialog(
            activity.supportFragmentManager,
            SpeechToTextDialogInflater(activity)::invoke
        )
    }
}

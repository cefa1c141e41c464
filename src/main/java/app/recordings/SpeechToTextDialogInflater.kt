/*
 * Produces the content view for the speech-to-text dialog and starts transcription. Each call
 * stores the dialog on the activity, inflates the layout, makes toolbar navigation dismiss the
 * dialog, and loads an animated drawable into the image view with Glide. It then shows the current
 * recording's name, reveals the activity's progress indicator, and launches a SpeechToTextTask.
 */
package app.recordings

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.bottomsheet.LayoutDialogFragment
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import com.ellatec.callrecorder.R
import com.ellatec.recorder.presentation.recordings.RecordingsActivity
import kotlinx.coroutines.launch

class SpeechToTextDialogInflater(private val activity: RecordingsActivity) {
    operator fun invoke(
        inflater: LayoutInflater,
        dialog: LayoutDialogFragment
    ): ConstraintLayout {
        activity.speechToTextDialog = dialog
        val root = inflater.inflate(R.layout.dialog_speech_to_text, null, false)
        val gif: ImageView = root.findViewById(R.id.gif_transcribe)
        val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
        val title: MaterialTextView = root.findViewById(R.id.tv_title)
        val info: MaterialTextView = root.findViewById(R.id.tv_transcribe_info)
        val warning: MaterialTextView = root.findViewById(R.id.tv_warning)
        toolbar.setNavigationOnClickListener {
            dialog.dismiss()
        }
        Glide.with(activity)
            .load(R.drawable.speech_processing)
            .into(gif)
        // With no current recording, the info text is set to null and shows nothing.
        info.text = activity.currentRecording?.name
        activity.viewBinding.progressRecording.visibility = View.VISIBLE
        // The task is tied to the activity's lifecycle scope, not to the dialog, so dismissing the
        // dialog does not cancel it.
        activity.lifecycleScope.launch {
            SpeechToTextTask(activity).execute()
        }
        // This cast throws if the layout's root is not a ConstraintLayout.
        return root as ConstraintLayout
    }
}

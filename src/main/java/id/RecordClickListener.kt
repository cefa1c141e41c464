package id

import android.view.View
import com.ellatec.recorder.presentation.normalmode.NormalModeFragment

/** Starts normal mode with the recording line from the config. */
class RecordClickListener(private val fragment: NormalModeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.recordViewModel.recordingLine?.let { fragment.normalModeViewModel.startNormalMode(it) }
    }
}

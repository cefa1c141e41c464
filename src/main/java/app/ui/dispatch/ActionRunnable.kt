package app.ui.dispatch

import android.graphics.Typeface
import android.view.View
import androidx.constraintlayout.widget.Group
import com.ellatec.recorder.entity.Recording
import app.recordings.DeleteRecordingAction
import app.recordings.FavoriteRecordingAction
import app.recordings.RecordingIndexAction
import app.recordings.RecordingsAdapter
import app.recordings.RenameRecordingAction
import app.recordings.ShareRecordingAction
import app.recordings.TranscribeRecordingAction
import com.ellatec.callrecorder.R
import com.ellatec.recorder.presentation.recordings.RecordingsActivity
import app.coroutines.p

/**
 * Runs one of several posted actions, selected by [kind], on the two captured values.
 */
class ActionRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    override fun run() {
        // Kinds 0, 2, 3 and 4 each cast first and second to their own types, and any other kind,
        // including 1, is the recordings branch. A kind posted with the wrong pair of values fails
        // with ClassCastException.
        when (kind) {
            0 -> {
                val callback = first as g0.f_2.e_2
                val typeface = second as Typeface
                callback.d(typeface)
            }
            2 -> {
                first as p
                ArrayList<Any>(0)
                // This path always ends in a null dereference.
                throw NullPointerException()
            }
            3 -> {
                val provider = first as e9.p
                val value = second as ca.b_2
                // provide() may run only once. b must still hold the d sentinel, otherwise this
                // throws before anything is changed.
                if (provider.b !== e9.p.d) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Under the provider's lock, the pending handler in a is taken and cleared and the
                // value stored in b, so the handler is handed out at most once. It is invoked
                // after the lock is released.
                val handler = synchronized(provider) {
                    val current = provider.a
                    provider.a = null
                    provider.b = value
                    current
                }
                handler.a(value)
            }
            4 -> {
                val block = first as Runnable
                val completer = second as f9.h_2.b_2
                // A failure is first passed to the completer's owner through o(), then rethrown so
                // the caller of run() still sees it.
                try {
                    block.run()
                } catch (error: Exception) {
                    (completer as f9.`h_2$a`).`this$0`.o(error)
                    throw error
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val recordingList = first as List<Recording>
                val activity = second as RecordingsActivity
                // An empty list only shows the no-recordings message. The adapter below is still
                // created and attached either way.
                if (recordingList.isEmpty()) {
                    activity.viewBinding.textNoItem.setText(activity.getText(R.string.no_recordings))
                    val groupNoItem: Group = activity.viewBinding.groupNoItem
                    groupNoItem.visibility = View.VISIBLE
                }
                // toMutableList copies, so the adapter edits its own list and never the caller's.
                activity.recordingsAdapter = RecordingsAdapter(recordingList.toMutableList())
                activity.viewBinding.recyclerRecordings.adapter = activity.recordingsAdapter
                activity.recordingsAdapter?.onSelect = RecordingIndexAction(activity)
                activity.recordingsAdapter?.onFavorite = FavoriteRecordingAction(activity)
                activity.recordingsAdapter?.onRename = RenameRecordingAction(activity)
                activity.recordingsAdapter?.onShare = ShareRecordingAction(activity)
                activity.recordingsAdapter?.onDelete = DeleteRecordingAction(activity)
                activity.recordingsAdapter?.onTranscribe = TranscribeRecordingAction(activity)
            }
        }
    }
}

/*
 * Click listener that forwards a share tap for its bound recording to the adapter.
 */
package app.recordings

import android.view.View
import com.ellatec.recorder.entity.Recording

class ShareClickListener(
    private val adapter: RecordingsAdapter,
    private val item: Recording
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onShareClick(item)
    }
}

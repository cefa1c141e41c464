/*
 * Forwards a row's click to the adapter's delete handler, passing the recording and the holder's
 * position at click time.
 */
package app.recordings

import android.view.View
import com.ellatec.recorder.entity.Recording

class ImageClickListener(
    private val adapter: RecordingsAdapter,
    private val item: Recording,
    private val holder: RecordingsAdapter.ViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onDeleteClick(item, holder.bindingAdapterPosition)
    }
}

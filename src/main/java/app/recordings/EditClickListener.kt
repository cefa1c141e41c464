/*
 * On click, opens a name-editing dialog seeded with the recording's current name, and hands the
 * entered name and the recording to the adapter's edit handler.
 */
package app.recordings

import android.view.View
import com.ellatec.callrecorder.databinding.ItemRecordBinding
import com.ellatec.recorder.entity.Recording

class EditClickListener(
    private val imgEdit: ItemRecordBinding,
    private val item: Recording,
    private val adapter: RecordingsAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        EditNameDialog(
            imgEdit.imgEdit.context,
            item.name
        ) { newName ->
            adapter.onEditClick(newName, item)
        }.createDialog().show()
    }
}

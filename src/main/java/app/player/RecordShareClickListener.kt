/*
 * Handles the share button. It disables the button and logs a share event tagged with the
 * recording type. It then shares either the media file or the path as text. Finally it posts
 * ResetShareRunnable on the button after 1000 ms.
 */
package app.player

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.media.MediaUtils
import app.util.DeviceUtils
import app.util2.AppUtils
import app.databinding.FragmentPlayerBinding
import share.ShareFilesTask

class RecordShareClickListener(
    val binding: FragmentPlayerBinding,
    val fragment: PlayerFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The listener is only attached to an ImageView
        v as ImageView
        binding.imgShare.isEnabled = false
        val recording = fragment.recording
        val analytics = fragment.cache.getAnalytics(fragment.requireContext())
        val recordingType = if (recording.type == 1) "call" else "voice"
        val data = Bundle(3)
        data.putString("recordType", recordingType)
        analytics.firebase.logEvent(data, "and_recordDetail_ButtonShare")
        // A nonzero flag shares the file through a task run off the main thread; zero shares the
        // stored path as plain text.
        if (recording.mediaStoreFlag != 0) {
            var path = recording.path
            // An empty path falls back to a content URI built from the recording id.
            if (path.isEmpty()) {
                path = MediaUtils.contentUriForId(recording.id.toLong()).toString()
            }
            val activity = fragment.requireActivity()
            AppUtils.runOffMainThread(ShareFilesTask(activity, arrayListOf(path)))
        } else {
            DeviceUtils.shareText(fragment.requireActivity(), recording.path)
        }
        binding.imgShare.postDelayed(ResetShareRunnable(binding), 1000L)
    }
}

/*
 * Gates the record button behind runtime permission requests before the fragment may start or stop
 * recording. Each click is tracked, then a coroutine in the fragment's view lifecycle scope
 * requests DeviceUtils.getPermissionName(4). When that is granted and AppUtils.isAtLeastAndroidR
 * holds, recording toggles at once. Otherwise a grant leads to a second request for
 * DeviceUtils.getPermissionName(2), and only a grant of that toggles. Denials show a toast and
 * leave the recording state unchanged.
 */
package app.voicerecord

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.permission.PermissionStatus as PermissionResult
import app.requester.PermissionRequesterProvider
import app.util.DeviceUtils
import app.util2.AppUtils
import android.widget.Toast
import app.util.showLongToast
import app.util.showToast
import kotlinx.coroutines.launch

/**
 * Holds the fragment to reach its analytics tracker, context, view lifecycle and toggleRecording.
 */
internal class RecordButtonListener(private val fragment: VoiceRecordFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val materialRecordButton = view as ImageView
        // Tracked before any permission check, so every tap counts even when recording never
        // toggles.
        fragment.analytics.tracker(fragment.requireContext()).track("and_voice_ButtonRecord")
        // The coroutine belongs to the view's lifecycle, so the suspending permission requests are
        // cancelled if the fragment's view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val permissionRequester = PermissionRequesterProvider.provide(fragment.requireContext())

            val recordAudioPermissionResult =
                permissionRequester.requestPermission(DeviceUtils.getPermissionName(4))

            when (recordAudioPermissionResult) {
                is PermissionResult.Denied -> {
                    // Both toasts carry the same core message; when shouldShowRationale is false
                    // the shorter-duration toast adds a pointer to the app's settings.
                    if (!recordAudioPermissionResult.shouldShowRationale) {
                        showToast(
                            Toast.LENGTH_SHORT,
                            fragment.requireContext(),
                            "Ses kaydı yapabilmeniz için izin vermeniz gereklidir. Uygulama ayarlarından izinlerinizi düzenleyebilirsiniz."
                        )
                    } else {
                        showLongToast(
                            Toast.LENGTH_LONG,
                            fragment.requireContext(),
                            "Ses kaydı yapabilmeniz için izin vermeniz gereklidir."
                        )
                    }
                    // A denial of the first permission ends the click without asking for the
                    // second one.
                    return@launch
                }
                is PermissionResult.Granted -> {
                    // When this flag is false, a grant is not enough and control falls past the
                    // when to the second request.
                    if (AppUtils.isAtLeastAndroidR) {
                        fragment.toggleRecording()
                        return@launch
                    }
                }
                else -> {
                    // Any result other than Denied or Granted ends the click silently.
                    return@launch
                }
            }

            // Older Android versions also need the second permission before recording.
            val writeExternalStoragePermissionResult =
                PermissionRequesterProvider.provide(fragment.requireContext())
                    .requestPermission(DeviceUtils.getPermissionName(2))

            // Only Granted toggles here; Denied shows the same toasts as above, and any other
            // result leaves recording as it was.
            when (writeExternalStoragePermissionResult) {
                is PermissionResult.Denied -> {
                    if (!writeExternalStoragePermissionResult.shouldShowRationale) {
                        showToast(
                            Toast.LENGTH_SHORT,
                            fragment.requireContext(),
                            "Ses kaydı yapabilmeniz için izin vermeniz gereklidir. Uygulama ayarlarından izinlerinizi düzenleyebilirsiniz."
                        )
                    } else {
                        showLongToast(
                            Toast.LENGTH_LONG,
                            fragment.requireContext(),
                            "Ses kaydı yapabilmeniz için izin vermeniz gereklidir."
                        )
                    }
                }
                is PermissionResult.Granted -> {
                    fragment.toggleRecording()
                    return@launch
                }
                else -> {
                }
            }
        }
    }
}

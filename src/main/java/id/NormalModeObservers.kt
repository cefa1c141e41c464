package id

import android.Manifest
import app.permission.PermissionRequester
import app.permission.PermissionStatus
import app.presentation.easymode.PhoneCaller
import app.recorder.event.ViewEvent
import com.ellatec.callrecorder.feature.recorder.databinding.FragmentNormalModeBinding
import com.ellatec.recorder.presentation.normalmode.NormalModeFragment

/** The button can call only once the config has given the recording line. */
internal suspend fun NormalModeFragment.observeRecordingState() {
    recordViewModel.uiState.collect {
        if (it is ViewEvent.ConfigSuccess) FragmentNormalModeBinding.bind(requireView()).button.isEnabled = it.result.phoneNumber != null
    }
}

/** Normal mode calls the recording line once the call permission is granted. */
internal suspend fun NormalModeFragment.observeEvents() {
    normalModeViewModel.events.collect {
        if (it is ViewEvent.StartNormalMode &&
            PermissionRequester(requireContext()).requestPermission(Manifest.permission.CALL_PHONE) is PermissionStatus.Granted
        ) {
            PhoneCaller.dial(requireContext(), it.number)
        }
    }
}

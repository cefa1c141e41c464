package app.presentation.easymode

import app.permission.PermissionRequester
import app.permission.PermissionResult
import app.util.DeviceUtils
import app.util.alert
import app.util.showLongToast
import app.util.showToast
import com.ellatec.callrecorder.R
import com.ellatec.recorder.presentation.easymode.EasyModeFragment

/**
 * Whether the permission is granted or denied, only a toast is shown. The dial dialog appears only
 * when the request fails.
 */
suspend fun checkCallPhonePermission(fragment: EasyModeFragment, phoneNumber: String?) {
    val permissionRequester = PermissionRequester.from(fragment.requireContext())
    // call-phone permission
    val phonePermission = DeviceUtils.getPermissionName(9)
    when (val permissionResult = permissionRequester.requestPermission(phonePermission)) {

        is PermissionResult.Status -> {
            if (permissionResult.isGranted) 
			{
                showToast(0, fragment.requireContext(), fragment.getString(R.string.permission_check_call_phone))
            } else {
                showLongToast(1, fragment.requireContext(), fragment.getString(R.string.permission_rationale_call_phone))
            }
        }
        is PermissionResult.Failed -> fragment.requireContext().alert {
            setTitle(phoneNumber)
            positiveButton(text = fragment.getString(R.string.call)) {
                // A null phoneNumber dials an empty string.
                PhoneCaller.dial(fragment.requireContext(), phoneNumber ?: "")
            }
            negativeButton(fragment.getString(R.string.cancel), DialogNoOpListener)
        }
    }
}

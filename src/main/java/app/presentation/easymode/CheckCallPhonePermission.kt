/*
 * Requests the call-phone permission for the easy-mode screen and reacts to the answer. A denial
 * shows a short or a long toast, depending on the rationale flag. A grant opens a dialog whose
 * positive button places the call.
 */
package app.presentation.easymode

import app.permission.PermissionRequester
import app.permission.PermissionStatus as PermissionResult
import app.util.DeviceUtils
import app.util.alert
import app.util.positiveButton
import app.util.negativeButton
import android.widget.Toast
import app.util.showLongToast
import app.util.showToast
import com.ellatec.callrecorder.R
import com.ellatec.recorder.presentation.easymode.EasyModeFragment

/**
 * With the permission granted, a dialog offers to call the number; denied, a toast explains why.
 */
suspend fun checkCallPhonePermission(fragment: EasyModeFragment, phoneNumber: String?) {
    val permissionRequester = PermissionRequester.from(fragment.requireContext())
    // call-phone permission
    val phonePermission = DeviceUtils.getPermissionName(9)
    when (val permissionResult = permissionRequester.requestPermission(phonePermission)) {

        is PermissionResult.Denied -> {
            // Without the rationale flag the short check message is shown; with it, the longer
            // rationale text.
            if (!permissionResult.shouldShowRationale) 
			{
                showToast(Toast.LENGTH_SHORT, fragment.requireContext(), fragment.getString(R.string.permission_check_call_phone))
            } else {
                showLongToast(Toast.LENGTH_LONG, fragment.requireContext(), fragment.getString(R.string.permission_rationale_call_phone))
            }
        }
        is PermissionResult.Granted -> fragment.requireContext().alert {
            // The title is the number about to be called and may be null.
            setTitle(phoneNumber)
            positiveButton(text = fragment.getString(R.string.call)) {
                // A null phoneNumber dials an empty string.
                PhoneCaller.dial(fragment.requireContext(), phoneNumber ?: "")
            }
            negativeButton(fragment.getString(R.string.cancel), DialogNoOpListener)
        }
    }
}

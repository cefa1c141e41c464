/*
 * Runs when account deletion is confirmed. It logs an analytics event that carries the user id,
 * then passes the account-deletion request page to openAsCustomTabs from the fragment's activity.
 */
package settings

import android.content.DialogInterface
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import com.ellatec.callrecorder.R
import app.util.getAndroidId as getUserId
import web.openAsCustomTabs

class DeleteAccountConfirmAction(private val fragment: SettingsFragment) :
    ((DialogInterface) -> Unit) {
    override fun invoke(confirmedDialog: DialogInterface) {
        val analytics = fragment.analyticsHelper.forContext(fragment.requireContext())
        // getUserId is an import alias of getAndroidId, so the logged user value is whatever that
        // returns for this context.
        val user = getUserId(fragment.requireContext())
        val bundle = Bundle()
        bundle.putString("user", user)
        analytics.tracker.logEvent(bundle, "and_settings_AccountDeletions")
        // The page opens only after the event has been logged; both steps need the fragment to
        // still be attached.
        fragment.requireActivity().openAsCustomTabs(
            uri = "https://helpdesk.example/servicedesk/customer/portal/8/group/34/create/237",
            colorScheme = R.color.white,
            colorNavigation = R.color.black,
            animations = CustomTabsIntent.SHARE_STATE_OFF
        )
    }
}

/*
 * On a tap, it logs the share analytics event first, then passes the app's store listing link to
 * DeviceUtils.shareText using the fragment's context.
 */
package settings

import android.view.View
import app.util.DeviceUtils

class ShareClickListener(private val fragment: SettingsFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.analyticsHelper.getInstance(fragment.requireContext()).logEvent("and_settings_Share")

        DeviceUtils.shareText(
            fragment.requireContext(),
            "https://play.google.com/store/apps/details?id=com.example.callrecorder"
        )
    }

}

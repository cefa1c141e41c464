/*
 * When tapped, opens the terms and conditions page through UrlOpener, with the white and black
 * color resources and sharing turned off for the custom tab.
 */
package settings

import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import com.ellatec.callrecorder.R
import helpers.UrlOpener

internal class TermsClickListener(
  private val component: SettingsFragment,
) : View.OnClickListener {
  override fun onClick(v: View?) {
    // requireActivity throws if the fragment is no longer attached when the tap arrives.
    UrlOpener.open(component.requireActivity(),
        "https://support.vendor.example/call-recorder/terms-and-conditions",
        R.color.white, R.color.black, CustomTabsIntent.SHARE_STATE_OFF)
  }
}

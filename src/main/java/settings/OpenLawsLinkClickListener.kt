/*
 * On click, hands a public article on call recording laws to openAsCustomTabs from the fragment's
 * activity, using the white and black color resources.
 */
package settings

import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import com.ellatec.callrecorder.R
import web.openAsCustomTabs

class OpenLawsLinkClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // v is declared nullable, so a null view makes this cast throw before anything opens.
        v as View
        fragment
            .requireActivity()
            .openAsCustomTabs(
                uri = "https://en.wikipedia.org/wiki/Telephone_call_recording_laws",
                colorScheme = R.color.white,
                colorNavigation = R.color.black,
                animations = CustomTabsIntent.SHARE_STATE_OFF
            )
    }
}

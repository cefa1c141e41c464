package settings

import android.content.Intent
import android.net.Uri
import android.view.View

/** Opens the app's store page to rate it. */
class RateClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val page = Uri.parse("market://details?id=" + fragment.requireContext().packageName)
        fragment.startActivity(Intent(Intent.ACTION_VIEW, page))
    }
}

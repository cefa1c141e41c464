package web

import android.app.Activity
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

/**
 * Opens [uri] in a Custom Tab with the toolbar in [colorScheme] and the navigation bar in
 * [colorNavigation]; [animations] is the share state (CustomTabsIntent.SHARE_STATE_*).
 */
fun Activity.openAsCustomTabs(uri: String, colorScheme: Int, colorNavigation: Int, animations: Int) {
    val colors = CustomTabColorSchemeParams.Builder()
        .setToolbarColor(ContextCompat.getColor(this, colorScheme))
        .setNavigationBarColor(ContextCompat.getColor(this, colorNavigation))
        .build()
    CustomTabsIntent.Builder().setDefaultColorSchemeParams(colors).setShareState(animations).build()
        .launchUrl(this, Uri.parse(uri))
}

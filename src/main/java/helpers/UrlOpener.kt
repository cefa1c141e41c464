package helpers

import android.app.Activity
import web.openAsCustomTabs

object UrlOpener {
    fun open(activity: Activity, url: String, colorScheme: Int, colorNavigation: Int, shareState: Int) =
        activity.openAsCustomTabs(url, colorScheme, colorNavigation, shareState)
}

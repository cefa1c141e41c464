package app.appinfo

import android.content.Context

/** The installed app's own package information. */
object AppInfo {
    fun versionName(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
}

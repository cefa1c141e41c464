package settings

import androidx.annotation.DrawableRes

/** One settings row: its icon, title and value (null shows none). */
data class SettingsItem(@DrawableRes val icon: Int, val title: String, val subtitle: String?)

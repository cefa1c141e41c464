package items

typealias SettingsItem = settings.SettingsItem

package model

typealias SettingsItem = settings.SettingsItem

typealias SettingsRowItem = settings.SettingsItem

package com.ellatec.callrecorder.feature.settings.databinding

/** The settings row binding, under this package's name. */
typealias ItemSettingsNextBinding = databinding.ItemSettingsNextBinding

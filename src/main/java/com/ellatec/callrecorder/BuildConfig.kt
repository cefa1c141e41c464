package com.ellatec.callrecorder

/** The build's own settings, as an Android build writes them; this build makes the release app. */
object BuildConfig {
    const val DEBUG = false
}

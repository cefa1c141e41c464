// Stand-in for the Lokalise Android SDK's LokaliseContextWrapper: strings come from the app's own resources, so the context is returned as it is.
package com.lokalise.sdk

import android.content.Context

object LokaliseContextWrapper {
    @JvmStatic
    fun wrap(newBase: Context): Context = newBase
}

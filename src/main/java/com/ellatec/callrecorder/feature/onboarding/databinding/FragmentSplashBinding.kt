package com.ellatec.callrecorder.feature.onboarding.databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/** Binds fragment_splash: no view of it is read. */
class FragmentSplashBinding(private val root: View) : ViewBinding {
    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentSplashBinding(view)
    }
}

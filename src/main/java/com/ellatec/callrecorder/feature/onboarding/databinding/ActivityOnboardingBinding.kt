package com.ellatec.callrecorder.feature.onboarding.databinding

import android.view.View
import androidx.viewbinding.ViewBinding

/** Binds activity_onboarding: no view of it is read. */
class ActivityOnboardingBinding(private val root: View) : ViewBinding {
    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityOnboardingBinding(view)
    }
}

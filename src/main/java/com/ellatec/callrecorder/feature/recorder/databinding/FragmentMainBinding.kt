package com.ellatec.callrecorder.feature.recorder.databinding

import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding

/** Binds fragment_main: its root is the container of the main navigation graph. */
class FragmentMainBinding(private val root: FragmentContainerView) : ViewBinding {
    override fun getRoot() = root
}

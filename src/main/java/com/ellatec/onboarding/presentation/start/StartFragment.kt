/*
 * Landing screen of onboarding: when its view is created it logs a landing analytics event, fills
 * and then hides the version label, and passes back presses and the start button to callbacks that
 * receive this fragment.
 */
package com.ellatec.onboarding.presentation.start

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import callbacks.BackPressedCallback
import callbacks.ClickListener
import com.ellatec.callrecorder.R
import com.ellatec.callrecorder.feature.onboarding.databinding.FragmentStartBinding
import app.analytics.AnalyticsLoggerProvider

internal class StartFragment : Fragment(R.layout.fragment_start) {

    private val dataMapper = AnalyticsLoggerProvider(25)
    /**
     * Bound lazily through ViewBindingFactory, so it can be used only while the fragment's view
     * exists.
     */
    private val viewBinding by viewBinding(ViewBindingFactory())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dataMapper.from(requireContext()).logEvent("and_landing_Screen")
        with(viewBinding) {
            // Version label text
            val version = "1.0.8-(39)"
            tvVersion.text = version

            // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed
            // and is not stacked when the view is recreated.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                BackPressedCallback(this@StartFragment)
            )
            btnLetsStart.setOnClickListener(ClickListener(this@StartFragment))
            tvVersion.isVisible = false
        }
    }

    /**
     * Binds the fragment's root view to [FragmentStartBinding].
     */
    private class ViewBindingFactory : (Fragment) -> FragmentStartBinding {
        override fun invoke(fragment: Fragment): FragmentStartBinding = FragmentStartBinding.bind(fragment.requireView())
    }
}

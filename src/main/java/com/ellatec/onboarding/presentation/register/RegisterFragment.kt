/*
 * Sets up the phone-entry onboarding screen. On view creation it records an analytics event, then
 * hands the fragment and its view binding to separate helper objects for UI effects, back presses,
 * the next button and state. It reaches two view models, one shared with the host activity and one
 * scoped to this fragment. It exposes them with the binding so those helpers can read them.
 */
package com.ellatec.onboarding.presentation.register

import app.analytics.AnalyticsLoggerProvider as AnalyticsTracker
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.firebase.auth.FirebaseAuth
import com.ellatec.callrecorder.R
import com.ellatec.callrecorder.feature.onboarding.databinding.FragmentRegisterBinding
import kotlinx.coroutines.launch
import app.onboarding2.OnboardingViewModel
import registration.BackPressedCallback
import app.register.ui.CollectUiEffectJob
import app.recorder.ui.BaseHiltFragment as LayoutFragment
import app.register.ui.ObserveStateJob
import app.register.ui.RegisterViewModel
import app.register.ui.SendCodeClickListener

class RegisterFragment : LayoutFragment(R.layout.fragment_register) {

    internal val viewBinding by viewBinding { FragmentRegisterBinding.bind(it.requireView()) }
    val viewModel: OnboardingViewModel by activityViewModels()

    internal val registerViewModel: RegisterViewModel by viewModels()

    /**
     * Lateinit: reading it, or auth, before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var firebaseAuth: FirebaseAuth
    internal val analyticsTracker = AnalyticsTracker(25)
    val auth get() = firebaseAuth

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analyticsTracker.forContext(requireContext()).track("and_otp_ScreenEnterPhone")
        with(viewBinding) {
            // launchWhenStarted suspends this collector whenever the view is below STARTED, while
            // the state job launched below runs from launch until the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted { CollectUiEffectJob(this@RegisterFragment).run() }
            val callback = BackPressedCallback(this@RegisterFragment)
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
            btnNext.setOnClickListener(
                SendCodeClickListener(
                    this@RegisterFragment,
                    this
                )
            )
            viewLifecycleOwner.lifecycleScope.launch { ObserveStateJob(this@RegisterFragment, this@with).run() }
        }
    }
}

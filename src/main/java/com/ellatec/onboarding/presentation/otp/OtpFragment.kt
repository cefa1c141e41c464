/*
 * Runs the code-verification screen. When the view is created, it logs a screen event, installs a
 * back-press handler and flags the shared onboarding model as registered. It then starts the timer
 * and the code listener of the fragment's own model in coroutines tied to the view lifecycle.
 * Helper objects given the fragment or its binding collect UI effects and state and handle code
 * entry and the verify button.
 */
package com.ellatec.onboarding.presentation.otp

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.firebase.auth.FirebaseAuth
import com.ellatec.callrecorder.R
import com.ellatec.callrecorder.feature.onboarding.databinding.FragmentOtpBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.onboarding2.OnboardingViewModel
import app.otp.handlers.CollectUiEffectJob
import app.otp.handlers.CollectUiStateJob
import otp.OtpBackPressedCallback
import app.recorder.ui.BaseHiltFragment as OtpBaseFragment
import app.otp.handlers.OtpTextWatcher
import app.otp.handlers.OtpViewModel
import app.otp.handlers.VerifyButtonClickListener
import app.analytics.AnalyticsLoggerProvider

class OtpFragment: OtpBaseFragment(R.layout.fragment_otp) {

    @Inject
    lateinit var firebaseAuth: FirebaseAuth

    val analytics = AnalyticsLoggerProvider(25)

    val viewBinding: FragmentOtpBinding by viewBinding(FragmentOtpBinding::bind)
    /**
     * Scoped to the host activity, so this instance is shared with other fragments of that
     * activity, unlike otpViewModel, which is scoped to this fragment.
     */
    val verificationViewModel: OnboardingViewModel by activityViewModels()
    val otpViewModel by viewModels<OtpViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(viewBinding) {
            // analytics
            analytics.forContext(requireContext()).logEvent("and_verification_Screen")


            // Back pressed handled
            requireActivity().onBackPressedDispatcher.addCallback(
                owner = viewLifecycleOwner,
                onBackPressedCallback = OtpBackPressedCallback(this@OtpFragment)
            )

            verificationViewModel.isRegistered = true
            // These are separate launches, so the timer and the listener run concurrently, and
            // both are cancelled when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                otpViewModel.timer()
            }
            viewLifecycleOwner.lifecycleScope.launch { otpViewModel.startOTPListener(requireContext()) }

            // Collection runs only while the view lifecycle is at least STARTED.
            viewLifecycleOwner.lifecycleScope.launchWhenStarted(CollectUiEffectJob(this@OtpFragment))

            viewLifecycleOwner.lifecycleScope.launchWhenStarted(CollectUiStateJob(this@OtpFragment))

            // Here this is the binding, because the code sits inside with(viewBinding).
            otpView.addTextChangedListener(OtpTextWatcher(fragmentBinding = this))

            btnNext.setOnClickListener(VerifyButtonClickListener(this@OtpFragment, this))

        }

    }


}

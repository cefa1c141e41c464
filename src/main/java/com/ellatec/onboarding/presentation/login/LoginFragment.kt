/*
 * Login screen that logs a landing analytics event when its view is created, sends system back
 * presses to a login-specific callback, and hands clicks on the login button to a listener built
 * with this fragment.
 */
package com.ellatec.onboarding.presentation.login

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.ellatec.callrecorder.R
import com.ellatec.callrecorder.feature.onboarding.databinding.FragmentLoginBinding
import app.analytics.AnalyticsLoggerProvider as AnalyticsHelper
import helpers.NavigationHelper
import app.recorder.ui.BaseHiltFragment as BaseFragment
import login.LoginBackPressedCallback
import login.LoginButtonClickListener

class LoginFragment : BaseFragment(R.layout.fragment_login) {

    val navigationHelper = NavigationHelper()

    val analyticsHelper = AnalyticsHelper(25)

    /**
     * The binding is resolved from the fragment's view, so it is only usable between onViewCreated
     * and the view's destruction.
     */
    private val viewBinding by viewBinding(FragmentLoginBinding::bind)

    /**
     * The back callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed
     * and added again when the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = viewBinding

        // analytics
        val context = requireContext()
        analyticsHelper.forContext(context).logEvent("and_login_ScreenLanding")

        //back press
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, LoginBackPressedCallback(this))

        //click listeners
        binding.btnLoginNow.setOnClickListener(LoginButtonClickListener(this))
    }
}

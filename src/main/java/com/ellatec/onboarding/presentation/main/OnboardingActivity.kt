/*
 * Hosts the onboarding navigation graph and acts on navigation events from the view model. On
 * creation it gets the NavController from the host fragment and jumps straight to login when
 * started with the logout flag. It then collects view model events while the activity is at least
 * STARTED. A sent verification code moves from register to the OTP screen. A validated
 * registration passes control to the initializer looked up for the event's screen and then closes
 * this activity.
 */
package com.ellatec.onboarding.presentation.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.lokalise.sdk.LokaliseContextWrapper
import com.ellatec.callrecorder.R
import com.ellatec.callrecorder.feature.onboarding.databinding.ActivityOnboardingBinding
import content.ContextInitializer
import dagger.hilt.android.AndroidEntryPoint
import app.onboarding.event.OnboardingEvent
import app.onboarding.event.ValidateRegisterEvent
import helpers.NavigationHelper
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.recordings.InjectableActivity as BaseActivity
import app.onboarding2.OnboardingViewModel

@AndroidEntryPoint
class OnboardingActivity : BaseActivity(R.layout.activity_onboarding) {

    private val viewBinding by viewBinding(ActivityOnboardingBinding::bind)

    val navigationHelper = NavigationHelper()

    private val viewModel: OnboardingViewModel by viewModels()

    @Inject
    lateinit var navigatorProvider: ContextInitializer.Marker

    /**
     * The base context is wrapped before it is attached, so this activity's resources come from
     * the Lokalise-wrapped context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LokaliseContextWrapper.wrap(newBase))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = viewBinding
        val navFragmentContainer =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        val navController: NavController = navFragmentContainer.navController
        //check for the logout
        val logout = intent.getBooleanExtra("logout", false)
        // OnboardingNavigator sets this flag. A missing extra defaults to false, which leaves the
        // navigation graph where it starts.
        if (logout) {
            navigationHelper.navigate(navController, R.id.action_splashFragment_to_loginFragment)
        }

        // Collection is cancelled when the activity drops below STARTED and starts again on
        // return, so no navigation runs while the activity is stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigationEvents.collect { event ->
                    when (event) {
                        is OnboardingEvent.VerificationCodeSent -> {
                            navigationHelper.navigate(navController, R.id.action_registerFragment_to_otpFragment)
                        }

                        is ValidateRegisterEvent -> {
                            val screen = event.screen

                            // The marker maps the screen to a ContextInitializer, which is
                            // initialized with this activity. finish() then takes onboarding off
                            // the back stack.
                            navigatorProvider.get(screen).initialize(this@OnboardingActivity)
                            finish()
                        }

                        else -> {

                        }
                    }
                }
            }
        }
    }

    companion object {
        fun newIntent(ctx: Context): Intent = Intent(ctx, OnboardingActivity::class.java)
    }
}

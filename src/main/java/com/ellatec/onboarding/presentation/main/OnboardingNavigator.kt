/*
 * Starts OnboardingActivity with the logout extra set to true, so the activity opens directly on
 * the login screen.
 */
package com.ellatec.onboarding.presentation.main

import android.content.Context
import content.ContextInitializer

object OnboardingNavigator : ContextInitializer {
    override fun initialize(ctx: Context) {
        val intent =
            OnboardingActivity.newIntent(ctx)
                .apply {
                    putExtra("logout", true)
                }
        ctx.startActivity(intent)
    }
}

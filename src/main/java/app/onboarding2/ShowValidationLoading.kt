/*
 * Turns the view model's loading state on, suspending until it is emitted.
 */
package app.onboarding2

internal suspend fun OnboardingViewModel.showValidationLoading() {
    emitLoadingState(true)
}

package app.register.ui

import androidx.lifecycle.ViewModel
import app.onboarding.domain.GetCountryListUseCaseImpl
import registration.Countries
import kotlinx.coroutines.flow.Flow

/** The countries the register screen's spinner offers. */
class RegisterViewModel(getCountryList: GetCountryListUseCaseImpl) : ViewModel() {
    val countries: Flow<Countries> = getCountryList()
}

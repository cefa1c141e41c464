package app.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import account.ConsentUseCase
import account.LogoutUseCase
import app.common.CoroutineConfig
import app.domain.usecases.GetCountryInfoUseCaseImpl
import app.domain.usecases.GetPasscodeUseCaseImpl
import app.domain.usecases.SetSelectedCountryUseCaseImpl
import content.NavigatorProvider
import domain.PasscodeUseCase
import domain.RecordingUseCase
import domain.SettingsUseCase
import util.ErrorFormatter
import javax.inject.Provider
import settings.SettingsFragment
import settings.SettingsViewModel

/** Sets the @Inject fields of an activity or fragment, as Hilt's generated injectors do. */
fun AppComponent.inject(target: Any) {
    when (target) {
        is SettingsFragment -> target.navigatorProvider = NavigatorProvider
    }
}

/** Each @HiltViewModel's provider, creating it with its real collaborators. */
fun AppComponent.viewModelProviders(savedStateHandle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> = mapOf(
    SettingsViewModel::class.java to Provider {
        val cache = provideDataStore()
        SettingsViewModel(SettingsUseCase(cache), RecordingUseCase(GetCountryInfoUseCaseImpl(cardRepository.get(), CoroutineConfig())),
            SetSelectedCountryUseCaseImpl(cardRepository.get(), CoroutineConfig()), ConsentUseCase(),
            PasscodeUseCase(GetPasscodeUseCaseImpl(cache, CoroutineConfig()), cache), LogoutUseCase(cache), ErrorFormatter())
    },
)

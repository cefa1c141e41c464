/*
 * Stands in for Hilt's generated injectors and view-model factories: inject sets the fields of
 * known activities and fragments, and viewModelProviders maps each view-model class to a Provider
 * that wires the view model from AppComponent's sources. The components in ComponentBuilder call
 * both. Nothing is built until a Provider is invoked, and each invocation makes a fresh view model
 * with fresh use cases and a new CoroutineConfig on the default dispatchers.
 */
package app.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import account.ConsentUseCase
import account.LogoutUseCase
import app.common.CoroutineConfig
import app.domain.usecases.DeleteRecordingUseCaseImpl
import app.domain.usecases.EditTitleRecordUseCaseImpl
import app.domain.usecases.FavoriteRecordUseCaseImpl
import app.domain.usecases.FetchCallHistoryUseCase
import app.domain.usecases.GetCountryInfoUseCaseImpl
import app.domain.usecases.GetFavoriteRecordingUseCaseImpl
import app.domain.usecases.GetPasscodeUseCaseImpl
import app.domain.usecases.SetSelectedCountryUseCaseImpl
import app.domain.usecases.UpdateTranscribeFileRecordUseCaseImpl
import app.onboarding.domain.CountryDataSource
import app.onboarding.domain.FcmTokenSource
import app.onboarding.domain.GetCountryListUseCaseImpl
import app.onboarding.domain.GetPhoneNumberUseCase
import app.onboarding.domain.GetSessionIdUseCase
import app.onboarding.domain.IdTokenUseCase
import app.onboarding.domain.SaveUserInfoUseCaseImpl
import app.onboarding.domain.SignInWithPhoneAuthUseCaseImpl
import app.onboarding.domain.ValidateRegisterUseCaseImpl
import app.onboarding.domain.VoltranReceiptUseCaseImpl
import app.onboarding.domain.VoltranRegisterUseCaseImpl
import app.onboarding2.OnboardingViewModel
import app.recordings.RecordingsViewModel
import app.register.ui.RegisterViewModel
import com.ellatec.onboarding.presentation.main.OnboardingActivity
import com.ellatec.onboarding.presentation.otp.OtpFragment
import com.ellatec.onboarding.presentation.register.RegisterFragment
import com.ellatec.recorder.presentation.recordings.RecordingsActivity
import content.NavigatorProvider
import data.repository.CacheRepository
import domain.PasscodeUseCase
import domain.RecordingUseCase
import domain.SettingsUseCase
import errors.ErrorMapper
import errors.ErrorMapperImpl
import app.domain.usecases.SelectedCountryUseCaseImpl
import app.recorder.ui.RecordViewModel
import recorder.usecase.CountryNumberListUseCaseImpl
import recorder.usecase.DynamicConfigUseCaseImpl
import recorder.usecase.InitializeEasyModeUseCaseImpl
import app.presentation.easymode.EasyModeViewModel
import javax.inject.Provider
import recorder.usecase.CallHistoryUseCaseImpl
import recorder.usecase.ConvertRecordingUseCaseImpl
import recorder.usecase.DeletedRecordingsUseCaseImpl
import recorder.usecase.FetchRecordingUseCaseImpl
import recorder.usecase.SearchRecordingsUseCaseImpl
import recorder.usecase.UpdateRecordingPathUseCaseImpl
import settings.SettingsFragment
import settings.SettingsViewModel
import util.ErrorFormatter

/** Sets the @Inject fields of an activity or fragment, as Hilt's generated injectors do. */
fun AppComponent.inject(target: Any) {
    // The when has no else, so any other target keeps its fields unchanged, as RecordingsActivity
    // does; a new injectable screen needs its own branch here. RegisterFragment and OtpFragment
    // each get a FirebaseAuth from the firebaseAuth provider on every injection.
    when (target) {
        is SettingsFragment -> target.navigatorProvider = NavigatorProvider
        is RecordingsActivity -> Unit // no @Inject fields
        is OnboardingActivity -> target.navigatorProvider = NavigatorProvider
        is RegisterFragment -> target.firebaseAuth = firebaseAuth.get()
        is OtpFragment -> target.firebaseAuth = firebaseAuth.get()
    }
}

/** Each @HiltViewModel's provider, creating it with its real collaborators. */
fun AppComponent.viewModelProviders(savedStateHandle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> = mapOf(
    SettingsViewModel::class.java to Provider {
        // One cache value goes to SettingsUseCase, the passcode use cases and LogoutUseCase, so
        // they all act on the same object.
        val cache = provideDataStore()
        // Arguments are positional and must follow SettingsViewModel's constructor order; each use
        // case gets its own CoroutineConfig, and databaseSource.get() is asked separately for each
        // one.
        SettingsViewModel(SettingsUseCase(cache), RecordingUseCase(GetCountryInfoUseCaseImpl(databaseSource.get(), CoroutineConfig())),
            SetSelectedCountryUseCaseImpl(databaseSource.get(), CoroutineConfig()), ConsentUseCase(),
            PasscodeUseCase(GetPasscodeUseCaseImpl(cache, CoroutineConfig()), cache), LogoutUseCase(cache), ErrorFormatter())
    },
    RecordingsViewModel::class.java to Provider { recordingsViewModel() },
    OnboardingViewModel::class.java to Provider { onboardingViewModel() },
    RegisterViewModel::class.java to Provider { RegisterViewModel(GetCountryListUseCaseImpl(CountryDataSource(), CoroutineConfig())) },
    RecordViewModel::class.java to Provider {
        // provideCrRequests() and provideDataStore() are called once per use case, so whether
        // those share an instance depends on what AppComponent returns.
        RecordViewModel(CountryNumberListUseCaseImpl(provideCrRequests(), CoroutineConfig()),
            SelectedCountryUseCaseImpl(databaseSource.get(), CoroutineConfig()),
            SetSelectedCountryUseCaseImpl(databaseSource.get(), CoroutineConfig()),
            DynamicConfigUseCaseImpl(provideCrRequests(), CoroutineConfig()),
            GetPasscodeUseCaseImpl(provideDataStore(), CoroutineConfig()), ErrorMapperImpl())
    },
    EasyModeViewModel::class.java to Provider {
        // EasyModeViewModel gets only the CR requests, through InitializeEasyModeUseCaseImpl, plus
        // its own ErrorMapper.
        EasyModeViewModel(InitializeEasyModeUseCaseImpl(provideCrRequests(), CoroutineConfig()), ErrorMapper())
    },
)

/**
 * One database and one config are shared by all the use cases of this view model.
 */
private fun AppComponent.recordingsViewModel(): RecordingsViewModel {
    val database = databaseSource.get()
    val config = CoroutineConfig()
    // The same search instance goes both to the view model and into
    // UpdateRecordingPathUseCaseImpl.
    val search = SearchRecordingsUseCaseImpl(database, config)
    // The thirteen arguments follow RecordingsViewModel's constructor order.
    return RecordingsViewModel(
        CallHistoryUseCaseImpl(provideCrRequests(), config),
        FetchCallHistoryUseCase(database, config),
        FetchRecordingUseCaseImpl(config),
        FavoriteRecordUseCaseImpl(database, config),
        UpdateTranscribeFileRecordUseCaseImpl(database, config),
        DeleteRecordingUseCaseImpl(database, provideDataStore(), config),
        EditTitleRecordUseCaseImpl(database, config),
        DeletedRecordingsUseCaseImpl(provideDataStore(), config),
        search,
        GetFavoriteRecordingUseCaseImpl(database, config),
        UpdateRecordingPathUseCaseImpl(search),
        ConvertRecordingUseCaseImpl(config),
        ErrorMapper(),
    )
}

private fun AppComponent.onboardingViewModel(): OnboardingViewModel {
    // One session cache is shared by every session use case, and one config by all of them;
    // CacheRepository instead wraps the data store.
    val sessionCache = provideSessionCache()
    val config = CoroutineConfig()
    // The eleven positional arguments follow OnboardingViewModel's constructor order;
    // FcmTokenSource and SignInWithPhoneAuthUseCaseImpl take Firebase objects from AppComponent's
    // providers.
    return OnboardingViewModel(
        VoltranRegisterUseCaseImpl(sessionCache, config),
        FcmTokenSource(firebaseMessaging.get(), config),
        SaveUserInfoUseCaseImpl(sessionCache, config),
        IdTokenUseCase(config),
        ValidateRegisterUseCaseImpl(sessionCache, config),
        SignInWithPhoneAuthUseCaseImpl(firebaseAuth.get(), config),
        GetSessionIdUseCase(sessionCache, config),
        GetPhoneNumberUseCase(sessionCache, config),
        CacheRepository(provideDataStore()),
        ErrorMapper(),
        VoltranReceiptUseCaseImpl(sessionCache, config),
    )
}

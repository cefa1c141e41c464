package domain

import app.cache.AppService
import app.domain.usecases.GetCountryInfoUseCase
import app.domain.usecases.GetPasscodeUseCase
import app.domain.usecases.SetSelectedCountryUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/** The settings' sources; each read gives one value, the stored one at that moment. */
class SettingsUseCase(private val cache: AppService) {
    fun settingsFlow() = flow { emit(cache.readPhoneNumber().first()) }
}

class RecordingUseCase(private val countries: GetCountryInfoUseCase) {
    fun recordingFlow() = countries.execute()
}

class PasscodeUseCase(private val passcode: GetPasscodeUseCase, private val cache: AppService) {
    fun passcodeFlow() = passcode.execute()

    suspend fun save(enabled: Boolean) = cache.savePasscodeOnRecords(enabled)
}

typealias CountryUseCase = SetSelectedCountryUseCase

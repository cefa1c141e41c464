/*
 * Holds the settings screen state. At creation it merges the settings, recording and passcode
 * flows and sorts each value by type into the cached fields. It publishes a single Action.Success
 * only after all the flows finish normally. settingsState is also written by setCountryInAppData
 * and by LogoutConfirmAction, while the screen reads settingsStateFlow.
 */
package settings

import account.ConsentUseCase
import account.LogoutUseCase
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import domain.CountryUseCase
import domain.PasscodeUseCase
import domain.RecordingUseCase
import domain.SettingsUseCase
import entities.CountryInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import state.Action
import state.ErrorState
import state.InitialState
import state.SettingsState
import util.ErrorFormatter

class SettingsViewModel(
    private val settingsSource: SettingsUseCase,
    private val recordingSource: RecordingUseCase,
    private val countrySource: CountryUseCase,
    private val consentSource: ConsentUseCase,
    private val passcodeSource: PasscodeUseCase,
    val logoutSource: LogoutUseCase,
    private val errorFormatter: ErrorFormatter,
) : ViewModel() {

    internal val settingsState: MutableStateFlow<SettingsState> = MutableStateFlow(InitialState)
    val settingsStateFlow: StateFlow<SettingsState> = settingsState.asStateFlow()

    /**
     * Cached fields are not reset by a later getSettings call, so any value that is not emitted
     * again keeps its old value.
     */
    private var phoneNumber: String? = null
    private var countries: List<CountryInfo>? = null
    private var recordingEnabled: Boolean = false

    init {
        getSettings()
    }

    fun getSettings() {
        val settings = settingsSource.settingsFlow()
        val recording = recordingSource.recordingFlow()
        val passcode = passcodeSource.passcodeFlow()
        // merge collects all three flows at once and completes only when every one completes,
        // which gates the Success publish.
        val settingsAll = merge(settings, recording, passcode)

        settingsAll
            .map {
                // Values are sorted by runtime type, whichever source sent them: a String becomes
                // the phone number, a List becomes the countries, and a Boolean becomes the
                // recording flag. For example, "555" then true sets phoneNumber and
                // recordingEnabled, and a later String overwrites the first.
                when (it) {
                    is String -> phoneNumber = it
                    is List<*> -> countries = it as List<CountryInfo>
                    is Boolean -> recordingEnabled = it
                    else -> return@map ErrorState()
                }
                Unit
            }
            .onCompletion { cause ->
                // Publish the collected values once all sources are done
                // onCompletion sits before catch, so it also runs on failure or cancellation; then
                // nothing is published, and catch logs the error.
                if (cause != null) return@onCompletion
                // The lambda ignores the previous value, so any earlier state, such as a logout
                // result, is replaced.
                settingsState.update {
                    Action.Success(phoneNumber, countries, recordingEnabled)
                }
            }
            .catch { Log.i("ERROR", errorFormatter.format(it)) }
            .launchIn(viewModelScope)
    }

    fun isRecordingEnabled() = recordingEnabled

    /** Stores the picked country as the selected one; UpdateCountry then has the settings read again. */
    fun setCountryInAppData(code: String) {
        countrySource.execute(code)
            .onEach { settingsState.value = Action.UpdateCountry(Unit) }
            .launchIn(viewModelScope)
    }

    fun toggleRecording(enabled: Boolean) {
        // The cached flag changes at once, so isRecordingEnabled reflects it before the save,
        // which runs in viewModelScope, has finished.
        recordingEnabled = enabled
        viewModelScope.launch { passcodeSource.save(enabled) }
    }
}

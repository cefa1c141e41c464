/*
 * Closed set of view events, each a data class carrying its payload.
 */
package app.recorder.event

import com.ellatec.cr.api.entities.InitializeResponse
import com.ellatec.recorder.entity.DynamicConfigResult
import com.ellatec.recorder.entity.Transcription
import com.ellatec.recorder.entity.Recording
import country.Country

/**
 * Being sealed, a when over ViewEvent can cover every subtype without an else branch, so adding a
 * subtype breaks such exhaustive whens until they handle it.
 */
sealed class ViewEvent : UiEvent() {
    /**
     * Country is nullable, so handlers must accept a null selection.
     */
    data class SelectedCountry(val countryInfo: Country?) : ViewEvent()
    data class ConvertRecording(val pair: Pair<Long, Int>) : ViewEvent()
    data class TranscribeSuccess(val transcription: Transcription) : ViewEvent()
    data class DownloadRecording(val fileName: String) : ViewEvent()
    data class SearchSuccess(val recordingList: List<Recording>) : ViewEvent()
    data class ConfigSuccess(val result: DynamicConfigResult) : ViewEvent()
    data class StartEasyMode(val response: InitializeResponse) : ViewEvent()
    data class PasscodeEnabled(val enabled: Boolean) : ViewEvent()
    data class StartNormalMode(val number: String) : ViewEvent()
    /**
     * Signal-only events carry Unit because a data class needs a constructor parameter; every
     * instance of each is therefore equal to any other.
     */
    data class TranscribeComplete(val unit: Unit) : ViewEvent()
    data class BillingSuccess(val unit: Unit) : ViewEvent()
    data class BillingFailed(val unit: Unit) : ViewEvent()
    data class TranscribeFailed(val unit: Unit) : ViewEvent()
    data class CallExpire(val unit: Unit) : ViewEvent()
    data class UpdateRecording(val recording: Recording) : ViewEvent()
    data class CountryListSuccess(val countryInfoList: List<Country>) : ViewEvent()
    data class CallHistory(val response: List<Recording>) : ViewEvent()
    data class DeleteRecording(val pos: Int) : ViewEvent()
    data class FavoriteSuccess(val pos: Int, val fav: Boolean) : ViewEvent()
}

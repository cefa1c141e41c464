package app.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import javax.inject.Provider
import app.common.CoroutineConfig
import app.domain.usecases.DeleteRecordingUseCaseImpl
import app.domain.usecases.EditTitleRecordUseCaseImpl
import app.domain.usecases.FavoriteRecordUseCaseImpl
import app.domain.usecases.FetchCallHistoryUseCase
import app.domain.usecases.GetFavoriteRecordingUseCaseImpl
import app.domain.usecases.UpdateTranscribeFileRecordUseCaseImpl
import app.recordings.RecordingsViewModel
import com.ellatec.recorder.presentation.recordings.RecordingsActivity
import errors.ErrorMapper
import recorder.usecase.CallHistoryUseCaseImpl
import recorder.usecase.ConvertRecordingUseCaseImpl
import recorder.usecase.DeletedRecordingsUseCaseImpl
import recorder.usecase.FetchRecordingUseCaseImpl
import recorder.usecase.SearchRecordingsUseCaseImpl
import recorder.usecase.UpdateRecordingPathUseCaseImpl

/** Sets the @Inject fields of an activity or fragment, as Hilt's generated injectors do. */
fun AppComponent.inject(target: Any) {
    when (target) {
        is RecordingsActivity -> Unit // no @Inject fields
    }
}

/** Each @HiltViewModel's provider, creating it with its real collaborators. */
fun AppComponent.viewModelProviders(savedStateHandle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> = mapOf(
    RecordingsViewModel::class.java to Provider { recordingsViewModel() },
)

private fun AppComponent.recordingsViewModel(): RecordingsViewModel {
    val database = cardRepository.get()
    val settings = CoroutineConfig()
    val search = SearchRecordingsUseCaseImpl(database, settings)
    return RecordingsViewModel(
        CallHistoryUseCaseImpl(provideCrRequests(), settings),
        FetchCallHistoryUseCase(database, settings),
        FetchRecordingUseCaseImpl(settings),
        FavoriteRecordUseCaseImpl(database, settings),
        UpdateTranscribeFileRecordUseCaseImpl(database, settings),
        DeleteRecordingUseCaseImpl(database, provideDataStore(), settings),
        EditTitleRecordUseCaseImpl(database, settings),
        DeletedRecordingsUseCaseImpl(provideDataStore(), settings),
        search,
        GetFavoriteRecordingUseCaseImpl(database, settings),
        UpdateRecordingPathUseCaseImpl(search),
        ConvertRecordingUseCaseImpl(settings),
        ErrorMapper(),
    )
}

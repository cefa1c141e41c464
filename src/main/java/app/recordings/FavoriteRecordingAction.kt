/*
 * Handles a favorite tap on a recording: logs an analytics event with the recording kind, flips
 * the recording's favorite flag in memory, and stores the new value through the view model's
 * favorite use case. That use case's flow runs on its own dispatcher within the view model's
 * scope, and each value it emits updates the view model's item at the tapped index.
 */
package app.recordings

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.domain.usecases.FavoriteRecordExecute
import app.domain.usecases.FavoriteRecordParams
import app.domain.usecases.FavoriteRecordUseCaseImpl
import app.domain.usecases.FavoriteRecordErrorHandler
import com.ellatec.recorder.entity.Recording
import com.ellatec.recorder.presentation.recordings.RecordingsActivity
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FavoriteRecordingAction(private val activity: RecordingsActivity) : Lambda<Unit>(2),
    Function2<Recording, Int, Unit> {
    override fun invoke(recording: Recording, index: Int) {
        val recordAnalytics = activity.getAnalytics(activity)
        val firebase = recordAnalytics.firebase
        val params = Bundle(3)
        if (recording.type == 1) {
            params.putString("recordType", "call")
        } else {
            params.putString("recordType", "voice")
        }
        firebase.logEvent(params, "and_recordings_ButtonFavorite")

        // The flag is flipped on the object before it is stored, so a true flag becomes false in
        // both the list item and the stored params.
        val favorite = !recording.favorite
        recording.favorite = favorite
        val recordFav = FavoriteRecordParams(favorite, recording.id)
        val viewModel = activity.viewModel
        val useCase: FavoriteRecordUseCaseImpl =
            viewModel.favoriteUseCase as FavoriteRecordUseCaseImpl
        FavoriteRecordExecute(useCase, recordFav)
            .catch(FavoriteRecordErrorHandler())
            .flowOn(useCase.settings.dispatcher)
            .onEach(UpdateFavRecordSuspend(viewModel, index, favorite, null) as suspend (Unit) -> Unit)
            .launchIn(viewModel.viewModelScope)
    }
}

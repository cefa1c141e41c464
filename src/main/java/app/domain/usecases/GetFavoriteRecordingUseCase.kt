/*
 * Contract giving favourite recordings as a flow of lists.
 */
package app.domain.usecases

import com.ellatec.recorder.entity.Recording
import kotlinx.coroutines.flow.Flow

interface GetFavoriteRecordingUseCase {
    fun execute(): Flow<List<Recording>>
}

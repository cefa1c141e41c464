package app.domain.usecases

import app.common.CoroutineConfig
import app.data.database.DatabaseDataSource
import com.ellatec.recorder.entity.Recording
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Reads the stored recordings, newest first, once the call history has been merged in. */
class FetchCallHistoryUseCase(
    val localDataSource: DatabaseDataSource,
    val settings: CoroutineConfig
) {
    val dispatcher get() = settings.dispatcher

    operator fun invoke(): Flow<List<Recording>> = flow { emit(localDataSource.getRecordings()) }
}

package app.domain.usecases

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

/** Logs a failed favourite update; the flow then ends without a value. */
class FavoriteRecordErrorHandler : suspend (FlowCollector<Unit>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>, error: Throwable) {
        Log.e("FavoriteRecord", error.message, error)
    }
}

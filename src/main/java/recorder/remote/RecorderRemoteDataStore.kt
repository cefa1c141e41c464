/*
 * Turns the recorder endpoint's responses into the results the remote data source contract
 * promises. Each method first awaits the endpoint call, then switches to the IO dispatcher. There
 * it turns a Success payload into domain objects or passes a Failure error through the error
 * mapper. The methods keep no state of their own, so they can be called in any order.
 */
package recorder.remote

import com.ellatec.cr.api.entities.InitializeResponse
import com.ellatec.recorder.entity.DynamicConfigResult
import app.common.CoroutineConfig
import datasource.RemoteDataSourceRef
import result.Either
import result.Failure
import result.Success
import com.ellatec.cr.api.CrEndpoint
import com.ellatec.common.api.Error
import errors.ErrorMapper
import errors.ErrorResult
import kotlinx.coroutines.withContext
import country.Country
import com.ellatec.recorder.entity.Recording

class RecorderRemoteDataStore(
    val crEndpoint: CrEndpoint,
    val dispatchers: CoroutineConfig,
    val errorMapper: ErrorMapper
): RemoteDataSourceRef {

    override suspend fun getCallHistory(): Either<List<Recording>,
            ErrorResult> {

        // The network call is made before withContext, so it runs on the caller's dispatcher; only
        // the mapping below moves to IO.
        val result = crEndpoint.getCallHistory()

        return withContext(dispatchers.io) {

            when (result) {

                is Success -> {

                    val data = result.data

                    val recordings: ArrayList<Recording> = ArrayList()

                    // Call-list entries come first, then voice-history sessions, and a null list
                    // at either level adds nothing. Missing fields fall back to "" or 0, and
                    // callDate fills both the second and fourth arguments. For example, two calls
                    // plus one session give three recordings in that order.
                    recordings.addAll(data.result?.callList?.map { Recording(it.callId ?: "", it.callDate ?: "", it.recordingUrl ?: "", it.callDate ?: "", it.duration ?: 0, 0, false, 1, "") } ?: listOf())
                    // Only the first record of each session is read; a session with no records
                    // still yields an entry with an empty URL and start time and zero duration.
                    recordings.addAll(data.result?.voxCallHistory?.results?.map { Recording(it.callSessionHistoryId ?: "", it.startDate ?: "", it.records?.getOrNull(0)?.recordURL ?: "", it.records?.getOrNull(0)?.startTime ?: "", it.records?.getOrNull(0)?.duration ?: 0, 0, false, 1, "") } ?: listOf())

                    return@withContext Success(data = recordings)

                }
                is Failure -> {
                    // Endpoint errors are not rethrown; callers only see them as mapped
                    // ErrorResult values.
                    return@withContext Failure(
                        error = errorMapper.map(
                            error = result.error))
                }
            }

        }

    }

    override suspend fun getCountryNumbers(): Either<List<Country>,
            ErrorResult> {

        val result = crEndpoint.getCountryNumbers()

        return withContext(dispatchers.io) {

            when (result) {

                is Success -> {

                    val data = result.data

                    // The second field joins country code and number with a space, so "+1" and
                    // "800" become "+1 800". A null result list gives an empty Success, not a
                    // Failure.
                    val recordings = data.result?.map { Country(
                        it.isoCode,
                        "${it.countryCode} ${it.number}",
                        false,
                        it.imageUrl,
                        it.name) } ?: listOf()

                    return@withContext Success(data = recordings)

                }
                is Failure -> {
                    return@withContext Failure(
                        error = errorMapper.map(
                            error = result.error))
                }
            }

        }

    }

    override suspend fun initializeEasyMode(token: String): Either<InitializeResponse,
            ErrorResult> {

        val result = crEndpoint.initializeEasyMode(token)

        return withContext(dispatchers.io) {

            when (result) {

                is Success -> {

                    val data = result.data
                    // A success that carries no result is a failure too.
                    if (data.result == null) return@withContext Failure(
                        error = errorMapper.map(error = Error.UnknownError(IllegalStateException("The response has no result"))))

                    return@withContext Success(data = data.result!!)

                }
                is Failure -> {
                    return@withContext Failure(
                        error = errorMapper.map(
                            error = result.error))
                }
            }

        }

    }

    override suspend fun getDynamicConfig(): Either<DynamicConfigResult,
            ErrorResult> {

        val result = crEndpoint.getDynamicConfig()

        return withContext(dispatchers.io) {

            when (result) {

                is Success -> {

                    val data = result.data

                    // Missing configuration is not an error here, unlike in initializeEasyMode: a
                    // null result or configuration yields a Success whose two fields are null.
                    return@withContext Success(data = DynamicConfigResult(
                        phoneNumber = data.result?.easyModeConfiguration?.phoneNumber,
                        callerIdForwarding = data.result?.easyModeConfiguration?.callerIdForwarding))

                }
                is Failure -> {
                    return@withContext Failure(
                        error = errorMapper.map(
                            error = result.error))
                }
            }

        }

    }

}

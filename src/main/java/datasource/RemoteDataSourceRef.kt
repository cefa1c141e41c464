package datasource

import com.ellatec.cr.api.entities.InitializeResponse
import com.ellatec.recorder.entity.DynamicConfigResult
import errors.ErrorResult
import country.Country
import com.ellatec.recorder.entity.Recording
import result.Either

/** The record screen's and the recordings list's calls to the CR server. */
interface RemoteDataSourceRef {
    suspend fun getCallHistory(): Either<List<Recording>, ErrorResult>
    suspend fun getCountryNumbers(): Either<List<Country>, ErrorResult>
    suspend fun initializeEasyMode(token: String): Either<InitializeResponse, ErrorResult>
    suspend fun getDynamicConfig(): Either<DynamicConfigResult, ErrorResult>
}

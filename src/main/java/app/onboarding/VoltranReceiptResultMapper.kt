package app.onboarding

import com.ellatec.common.api.Error
import com.ellatec.voltran.api.entities.ReceiptResponse
import com.ellatec.voltran.api.entities.ResultResponse
import result.Either
import result.Failure
import result.Success
import errors.ErrorResult

/**
 * Turns a Voltran receipt response into a data store result: a success is unwrapped to its
 * [ReceiptResponse], a failure is mapped to an [ErrorResult.ErrorInfo].
 */
internal class VoltranReceiptResultMapper(
    private val result: Either<ResultResponse<ReceiptResponse>, Error>,
    private val dataStore: OnboardingRemoteDataStore
) {
    fun map(): Either<ReceiptResponse, ErrorResult.ErrorInfo> {
        return when (result) {
            is Failure -> Failure(error = dataStore.errorMapper.map(result.error) as ErrorResult.ErrorInfo)
            is Success -> {
                // A success whose result is null throws a NullPointerException here instead of
                // becoming a Failure, so callers get a Failure only when the response itself
                // failed.
                Success(data = result.value.result!!)
            }
        }
    }
}

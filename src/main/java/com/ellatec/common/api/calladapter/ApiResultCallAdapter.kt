/*
 * Retrofit call adapter that wraps each call in ApiResultCall, so a response arrives as Either of
 * the success body or an Error.
 */
package com.ellatec.common.api.calladapter

import result.Either
import com.ellatec.common.api.Error
import com.ellatec.common.api.ErrorMessageExtractor
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class ApiResultCallAdapter<R>(
    private val successType: Type,
    private val errorMessageExtractor: ErrorMessageExtractor
) : CallAdapter<R, Call<Either<R, Error>>> {

    /**
     * Retrofit reads the body as successType, the same type handed on to ApiResultCall.
     */
    override fun responseType(): Type = successType

    override fun adapt(call: Call<R>): Call<Either<R, Error>> =
        ApiResultCall(call, successType, errorMessageExtractor)

}

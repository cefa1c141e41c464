/*
 * A Retrofit Call wrapper that turns every outcome of the wrapped call into a successful Response
 * holding an Either, so callers branch on Success or Failure instead of catching exceptions. Both
 * enqueue and execute pass the delegate's response through toEither, and each failure or thrown
 * Throwable through toFailure; the remaining methods forward to the delegate.
 */
package com.ellatec.common.api.calladapter

import com.ellatec.common.api.Error
import com.ellatec.common.api.ErrorMessageExtractor
import okhttp3.Request
import okio.Timeout
import result.Either
import result.Failure
import result.Success
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.lang.reflect.Type

/**
 * Always answers with an [Either]: a 2xx body is a Success; an HTTP error a Failure with its code and
 * the message of its body; an IOException a NetworkError; anything else an UnknownError.
 */
class ApiResultCall<R>(
    private val delegate: Call<R>,
    private val successType: Type,
    private val errorMessageExtractor: ErrorMessageExtractor
) : Call<Either<R, Error>> {

    override fun enqueue(callback: Callback<Either<R, Error>>) {
        delegate.enqueue(object : Callback<R> {
            override fun onResponse(call: Call<R>, response: Response<R>) {
                // Even an HTTP error reaches the caller through onResponse as a success whose
                // Either holds the Failure.
                callback.onResponse(this@ApiResultCall, Response.success(toEither(response)))
            }

            override fun onFailure(call: Call<R>, t: Throwable) {
                // A transport failure is also handed to onResponse, never onFailure, with the
                // error inside the Either.
                callback.onResponse(this@ApiResultCall, Response.success(toFailure(t)))
            }
        })
    }

    /**
     * Any Throwable from the blocking call is caught and wrapped, so execute itself does not
     * throw.
     */
    override fun execute(): Response<Either<R, Error>> =
        Response.success(try { toEither(delegate.execute()) } catch (t: Throwable) { toFailure(t) })

    private fun toEither(response: Response<R>): Either<R, Error> {
        val body = response.body()
        return when {
            // Checked before the body: a 404 whose error body the extractor reads as "Not found"
            // gives HttpError(404, "Not found"); a missing error body passes an empty string to
            // the extractor.
            !response.isSuccessful ->
                Failure(Error.HttpError(response.code(), errorMessageExtractor.extract(response.errorBody()?.string().orEmpty())))
            // A 2xx answer without a body, such as a 204, falls through to the UnknownError below.
            body != null -> Success(body)
            else -> Failure(Error.UnknownError(IllegalStateException("No body for $successType")))
        }
    }

    /**
     * An IOException, such as a timeout or a lost connection, becomes NetworkError; every other
     * Throwable becomes UnknownError.
     */
    private fun toFailure(t: Throwable): Either<R, Error> =
        Failure(if (t is IOException) Error.NetworkError(t) else Error.UnknownError(t))

    /**
     * Clones the delegate so the copy can be run again, keeping the same success type and
     * extractor.
     */
    override fun clone(): Call<Either<R, Error>> = ApiResultCall(delegate.clone(), successType, errorMessageExtractor)
    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled(): Boolean = delegate.isCanceled
    override fun request(): Request = delegate.request()
    override fun timeout(): Timeout = delegate.timeout()
}

/*
 * A Retrofit adapter factory that claims only return types of the form Call<Either<R, …>> and
 * builds an adapter for their R. Retrofit presents a suspend method returning Either as such a
 * Call, so suspend service methods match too.
 */
package com.ellatec.common.api.calladapter

import com.ellatec.common.api.ErrorMessageExtractor
import result.Either
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/** Adapts service methods that return `Either<R, Error>` (suspend or `Call<Either<R, Error>>`). */
class ApiResultCallAdapterFactory(
    private val errorMessageExtractor: ErrorMessageExtractor
) : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next registered factory.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val eitherType = getParameterUpperBound(0, returnType)
        if (getRawType(eitherType) != Either::class.java || eitherType !is ParameterizedType) return null
        // For Call<Either<User, Error>> the success type passed on is User, the Either's first
        // type argument.
        return ApiResultCallAdapter<Any>(getParameterUpperBound(0, eitherType), errorMessageExtractor)
    }
}

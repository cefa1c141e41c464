/*
 * Declares the CR server's calls twice: CrEndpoint is the interface the app calls, CrService
 * carries the Retrofit annotations, and CrEndpointImpl forwards each call to the service. Each
 * call answers an Either with a DataResponse payload on success or an Error, as built by the
 * Either call adapter; the paths are relative, so Retrofit resolves them against its base URL.
 */
package com.ellatec.cr.api

import com.ellatec.common.api.DataResponse
import com.ellatec.common.api.Error
import com.ellatec.cr.api.entities.CallHistoryResponse
import com.ellatec.cr.api.entities.CountryNumber
import com.ellatec.cr.api.entities.DynamicConfig
import com.ellatec.cr.api.entities.InitializeResponse
import com.ellatec.cr.api.entities.QuickRegisterRequest
import com.ellatec.cr.api.entities.QuickRegisterResponse
import com.ellatec.cr.api.entities.ValidateRegisterRequest
import result.Either
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The CR server's calls, each answering a [DataResponse] or the [Error] it failed with. */
interface CrEndpoint {
    suspend fun quickRegister(request: QuickRegisterRequest): Either<DataResponse<QuickRegisterResponse>, Error>
    suspend fun validateRegister(request: ValidateRegisterRequest): Either<DataResponse<QuickRegisterResponse>, Error>
    suspend fun getCallHistory(): Either<DataResponse<CallHistoryResponse>, Error>
    suspend fun getCountryNumbers(): Either<DataResponse<List<CountryNumber>>, Error>
    suspend fun initializeEasyMode(token: String): Either<DataResponse<InitializeResponse>, Error>
    suspend fun getDynamicConfig(): Either<DataResponse<DynamicConfig>, Error>
}

/** The Retrofit service behind [CrEndpoint]. */
interface CrService {
    /**
     * Sends the request object as the JSON body and answers with the same response type as
     * validateRegister.
     */
    @POST("register/quick")
    suspend fun quickRegister(@Body request: QuickRegisterRequest): Either<DataResponse<QuickRegisterResponse>, Error>

    @POST("register/validate")
    suspend fun validateRegister(@Body request: ValidateRegisterRequest): Either<DataResponse<QuickRegisterResponse>, Error>

    /**
     * Takes no arguments; the server chooses which calls to return.
     */
    @GET("calls")
    suspend fun getCallHistory(): Either<DataResponse<CallHistoryResponse>, Error>

    @GET("country-numbers")
    suspend fun getCountryNumbers(): Either<DataResponse<List<CountryNumber>>, Error>

    /**
     * The token argument is sent as the query parameter number of a POST without a body.
     */
    @POST("easy-mode")
    suspend fun initializeEasyMode(@Query("number") token: String): Either<DataResponse<InitializeResponse>, Error>

    @GET("config")
    suspend fun getDynamicConfig(): Either<DataResponse<DynamicConfig>, Error>
}

/**
 * Adds nothing to the service: each method forwards its argument and returns the Either unchanged.
 */
class CrEndpointImpl(private val crService: CrService) : CrEndpoint {
    override suspend fun quickRegister(request: QuickRegisterRequest) = crService.quickRegister(request)
    override suspend fun validateRegister(request: ValidateRegisterRequest) = crService.validateRegister(request)
    override suspend fun getCallHistory() = crService.getCallHistory()
    override suspend fun getCountryNumbers() = crService.getCountryNumbers()
    override suspend fun initializeEasyMode(token: String) = crService.initializeEasyMode(token)
    override suspend fun getDynamicConfig() = crService.getDynamicConfig()
}

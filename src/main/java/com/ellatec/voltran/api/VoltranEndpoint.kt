package com.ellatec.voltran.api

import com.ellatec.common.api.Error
import com.ellatec.voltran.api.entities.ReceiptRequest
import com.ellatec.voltran.api.entities.ReceiptResponse
import com.ellatec.voltran.api.entities.RegisterRequest
import com.ellatec.voltran.api.entities.RegisterResponse
import com.ellatec.voltran.api.entities.ResultResponse
import result.Either
import retrofit2.http.Body
import retrofit2.http.POST

/** Voltran's calls: the device register and the purchase receipt. */
interface VoltranEndpoint {
    suspend fun register(request: RegisterRequest): Either<ResultResponse<RegisterResponse>, Error>
    suspend fun receipt(request: ReceiptRequest): Either<ResultResponse<ReceiptResponse>, Error>
}

/** The Retrofit service behind [VoltranEndpoint]. */
interface VoltranService {
    @POST("register")
    suspend fun register(@Body request: RegisterRequest): Either<ResultResponse<RegisterResponse>, Error>

    @POST("receipt")
    suspend fun receipt(@Body request: ReceiptRequest): Either<ResultResponse<ReceiptResponse>, Error>
}

class VoltranEndpointImpl(private val voltranService: VoltranService) : VoltranEndpoint {
    override suspend fun register(request: RegisterRequest) = voltranService.register(request)
    override suspend fun receipt(request: ReceiptRequest) = voltranService.receipt(request)
}

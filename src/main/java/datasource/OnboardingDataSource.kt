package datasource

import com.ellatec.cr.api.entities.QuickRegisterRequest
import com.ellatec.cr.api.entities.ValidateRegisterRequest
import com.ellatec.voltran.api.entities.ReceiptRequest
import com.ellatec.voltran.api.entities.ReceiptResponse
import com.ellatec.voltran.api.entities.RegisterRequest
import errors.ErrorResult
import registration.QuickRegisterResult
import registration.RegisterResult
import result.Either

/** Onboarding's calls to Voltran and the CR server. */
interface OnboardingDataSource {
    suspend fun quickRegister(request: QuickRegisterRequest): Either<QuickRegisterResult, ErrorResult>
    suspend fun receiptVoltran(request: ReceiptRequest): Either<ReceiptResponse, ErrorResult>
    suspend fun registerVoltran(request: RegisterRequest): Either<RegisterResult, ErrorResult>
    suspend fun validateRegister(request: ValidateRegisterRequest): Either<QuickRegisterResult, ErrorResult>
}

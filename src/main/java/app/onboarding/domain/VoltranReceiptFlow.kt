/*
 * Cold flow that sends one fixed receipt request through the repository source per collection and
 * emits the unwrapped response.
 */
package app.onboarding.domain

import com.ellatec.voltran.api.entities.ReceiptRequest
import com.ellatec.voltran.api.entities.ReceiptResponse
import result.orThrow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class VoltranReceiptFlow(
        private val useCase: VoltranReceiptUseCaseImpl,
        private val request: ReceiptRequest,
) {
    operator fun invoke(): Flow<ReceiptResponse> = flow {
        // Null source throws here.
        emit(useCase.repository.source!!.receiptVoltran(request).orThrow())
    }
}

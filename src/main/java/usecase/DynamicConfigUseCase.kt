package usecase

import com.ellatec.recorder.entity.DynamicConfigResult
import kotlinx.coroutines.flow.Flow

interface DynamicConfigUseCase {
    /** Fetches the CR dynamic config (easy mode's line and caller-id forwarding). */
    operator fun invoke(): Flow<DynamicConfigResult>
}

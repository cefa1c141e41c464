package app.domain.usecases

import kotlinx.coroutines.flow.Flow

interface GetPasscodeUseCase {
    /** Whether recordings are behind the passcode; false until it is set. */
    fun execute(): Flow<Boolean>
}

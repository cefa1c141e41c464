package account

import app.cache.AppService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import state.Action
import state.State

/** Ends the session: the stored session id is removed, then [Action.Logout] follows. */
class LogoutUseCase(private val cache: AppService) {
    fun logoutFlow(): Flow<State> = flow {
        cache.logout()
        emit(Action.Logout(Unit))
    }
}

/** The settings view model takes it but calls nothing on it. */
class ConsentUseCase

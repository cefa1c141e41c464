package app.onboarding.domain

import app.common.CoroutineConfig
import com.ellatec.cr.api.entities.QuickRegisterRequest
import com.ellatec.cr.api.entities.ValidateRegisterRequest
import com.ellatec.voltran.api.entities.ReceiptRequest
import com.ellatec.voltran.api.entities.RegisterRequest
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import registration.RegisterResult
import registration.UserInfo
import session.cache.SessionCache

/** Registers the device with Voltran; the access token it gives is stored. */
class VoltranRegisterUseCaseImpl(val dependencies: SessionCache, private val config: CoroutineConfig) {
    fun register(request: RegisterRequest): Flow<RegisterResult> =
        flow { VoltranRegisterEmitter(this@VoltranRegisterUseCaseImpl, request).emit(this) }
            .onEach { VoltranRegisterCheckEmitter(this).check(it) }
            .flowOn(config.io)
}

/** Registers a number with the CR server without a sign-in; the session it opens is stored. */
class QuickRegisterUseCaseImpl(val dependencies: SessionCache, private val config: CoroutineConfig) {
    operator fun invoke(request: QuickRegisterRequest) =
        flow { QuickRegisterEmitter(this@QuickRegisterUseCaseImpl, request).emit(this) }
            .onEach { QuickRegisterCheckEmitter(this).check(it) }
            .flowOn(config.io)
}

/** Validates a signed-in user's ID token with the CR server; the session it opens is stored. */
class ValidateRegisterUseCaseImpl(val repository: SessionCache, private val config: CoroutineConfig) {
    operator fun invoke(request: ValidateRegisterRequest) =
        ValidateRegisterFlow(this, request)().onEach { ValidateRegisterCheckFlow(this)(it) }.flowOn(config.io)
}

/** Sends a purchase's receipt to Voltran. */
class VoltranReceiptUseCaseImpl(val repository: SessionCache, private val config: CoroutineConfig) {
    operator fun invoke(request: ReceiptRequest) = VoltranReceiptFlow(this, request)().flowOn(config.io)
}

/** Stores the number and dial code the user registers with. */
class SaveUserInfoUseCaseImpl(val dependencies: SessionCache, private val config: CoroutineConfig) {
    operator fun invoke(userInfo: UserInfo) =
        flow { SaveUserInfoEmitter(this@SaveUserInfoUseCaseImpl, userInfo).save(); emit(Unit) }.flowOn(config.io)
}

/** The signed-in user's ID token. */
class IdTokenUseCase(private val config: CoroutineConfig) {
    operator fun invoke(credential: FirebaseUser) = flow { IdTokenEmitter(credential).emit(this) }.flowOn(config.io)
}

/** The stored session id, again on each change; empty when nobody is signed in. */
class GetSessionIdUseCase(private val sessionCache: SessionCache, private val config: CoroutineConfig) {
    operator fun invoke() = sessionCache.cache.readSessionId().flowOn(config.dispatcher)
}

/** The stored phone number, once. */
class GetPhoneNumberUseCase(private val sessionCache: SessionCache, private val config: CoroutineConfig) {
    fun flow() = flow { emit(sessionCache.cache.readPhoneNumber().first()) }.flowOn(config.io)
}

/*
 * Adapts the two remote endpoints, crApi and voltranApi, to OnboardingDataSource and turns their
 * API Either results into domain results. Each method makes the API call in the caller's coroutine
 * context, then switches to dispatcher.io to map the outcome. A Success is copied into a domain
 * model, and a Failure goes through errorMapper to become an ErrorResult. The class holds no
 * mutable state, so the methods can be called in any order.
 */
package app.onboarding

import data.repository.CacheRepository
import com.ellatec.cr.api.entities.QuickRegisterRequest
import com.ellatec.cr.api.entities.ValidateRegisterRequest
import com.ellatec.voltran.api.entities.ReceiptRequest
import com.ellatec.voltran.api.entities.ReceiptResponse
import com.ellatec.voltran.api.entities.RegisterRequest
import app.common.CoroutineConfig
import com.ellatec.cr.api.CrEndpoint
import datasource.OnboardingDataSource
import errors.ErrorMapper
import errors.ErrorResult
import kotlinx.coroutines.withContext
import registration.CurrentSubscription
import registration.QuickRegisterResult
import registration.RegisterResult
import result.Either
import result.Failure
import result.Success
import com.ellatec.voltran.api.VoltranEndpoint as VoltranApi

class OnboardingRemoteDataStore(
  private val voltranApi: VoltranApi,
  private val crApi: CrEndpoint,
  cacheRepository: CacheRepository,
  internal val errorMapper: ErrorMapper,
  private val dispatcher: CoroutineConfig,
) : OnboardingDataSource {

  override suspend fun quickRegister(request: QuickRegisterRequest): Either<QuickRegisterResult, ErrorResult> {
    // The request runs before withContext, so only the mapping below runs on dispatcher.io, not
    // the network call itself.
    val apiResult = crApi.quickRegister(request)

    return withContext(dispatcher.io) {
      when (apiResult) {
        is Success -> {
          val response = apiResult.value
          // A missing result still yields Success: a response without result maps to
          // QuickRegisterResult(sessionId = null, paywallId = null).
          val result = response.result
          Success(
            QuickRegisterResult(
              sessionId = result?.sessionId,
              paywallId = result?.paywallId
            )
          )
        }

        is Failure -> {
          // Every method maps failures the same way, so callers only ever see ErrorResult and
          // never the raw API error type.
          val errorResult = errorMapper.map(apiResult.value)
          Failure(errorResult)
        }
      }
    }
  }

  override suspend fun receiptVoltran(request: ReceiptRequest): Either<ReceiptResponse, ErrorResult> {
    val apiResult = voltranApi.receipt(request)

    return withContext(dispatcher.io) {
      // On Success the receipt result is returned unchanged and asserted non-null, so a success
      // response without a result throws a NullPointerException rather than producing a Failure.
      when (apiResult) {
        is Success -> Success(apiResult.value.result!!)

        is Failure -> {
          val errorResult = errorMapper.map(apiResult.value)
          Failure(errorResult)
        }
      }
    }
  }

  override suspend fun registerVoltran(request: RegisterRequest): Either<RegisterResult, ErrorResult> {
    val apiResult = voltranApi.register(request)

    return withContext(dispatcher.io) {
      when (apiResult) {
        is Success -> {
          val response = apiResult.value
          val result = response.result

          val accessToken = result?.accessToken

          // Each API subscription is copied field by field into CurrentSubscription. A null list
          // stays null and an empty list stays empty.
          val currentSubscription = response.result?.currentSubscription?.let { apiSubscriptions ->
            apiSubscriptions.map {
              CurrentSubscription(
                activeSubscription = it.activeSubscription,
                expiresDate = it.expiresDate,
                isInIntroOfferPeriod = it.isInIntroOfferPeriod,
                isTrialPeriod = it.isTrialPeriod,
                originalPurchaseDate = it.originalPurchaseDate,
                originalTransactionId = it.originalTransactionId,
                subscriptionStatus = it.subscriptionStatus,
                transactionId = it.transactionId
              )
            }
          }

          // forceUpdate and softUpdate pass through unchanged and are null when the response has
          // no result.
          val forceUpdate = response.result?.forceUpdate
          val softUpdate = response.result?.softUpdate

          Success(
            RegisterResult(
              accessToken = accessToken,
              currentSubscription = currentSubscription,
              forceUpdate = forceUpdate,
              softUpdate = softUpdate
            )
          )
        }

        is Failure -> {
          val errorResult = errorMapper.map(apiResult.value)
          Failure(errorResult)
        }
      }
    }

  }

  /**
   * This follows the quickRegister mapping but calls crApi.validateRegister, so both flows produce
   * the same QuickRegisterResult shape.
   */
  override suspend fun validateRegister(request: ValidateRegisterRequest): Either<QuickRegisterResult, ErrorResult> {
    val apiResult = crApi.validateRegister(request)

    return withContext(dispatcher.io) {
      when (apiResult) {
        is Success -> {
          val response = apiResult.value
          val result = response.result
          Success(
            QuickRegisterResult(
              sessionId = result?.sessionId,
              paywallId = result?.paywallId
            )
          )
        }

        is Failure -> {
          val errorResult = errorMapper.map(apiResult.value)
          Failure(errorResult)
        }
      }
    }
  }
}

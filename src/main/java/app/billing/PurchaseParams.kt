package app.billing

import api.BillingRequest
import api.ResponseCallback

/**
 * Pairs a billing request with the callback that receives its response.
 */
class PurchaseParams(val request: BillingRequest, val callback: ResponseCallback) {
    class RequestHolder(
        id: Long,
        val request: BillingRequest
    )
}

/*
 * Response whose status, version, times and headers are copied once from a received response,
 * while its body is served from an in-memory byte array.
 */
package app.httpcall

import kotlinx.coroutines.Job
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.util.InternalAPI
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import kotlin.coroutines.CoroutineContext

@OptIn(InternalAPI::class)
class ResponseSnapshot(
  override val call: ByteBodyCall,
  private val body: ByteArray,
  response: HttpResponse
) : HttpResponse() {
  override val status: HttpStatusCode = response.status
  override val version: HttpProtocolVersion = response.version
  override val requestTime: GMTDate = response.requestTime
  override val responseTime: GMTDate = response.responseTime
  override val headers: Headers = response.headers
  /**
   * Adds a new parentless Job, so this response gets its own job instead of the original
   * response's job.
   */
  override val coroutineContext: CoroutineContext = response.coroutineContext + Job()
  /**
   * A fresh channel per access keeps the body readable again.
   */
  override val content: ByteReadChannel get() = ByteReadChannel(body)
}

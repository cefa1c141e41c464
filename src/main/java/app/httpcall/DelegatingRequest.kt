/*
 * Presents an existing request as belonging to a replacement call: members are forwarded to the
 * original request, except call, which names the wrapper.
 */
package app.httpcall

import io.ktor.client.request.HttpRequest
import io.ktor.http.Headers
import io.ktor.http.HttpMethod
import io.ktor.http.Url
import io.ktor.util.Attributes
import io.ktor.util.InternalAPI
import kotlin.coroutines.CoroutineContext

@OptIn(InternalAPI::class)
class DelegatingRequest(override val call: ByteBodyCall, private val delegate: HttpRequest) : HttpRequest by delegate {
  /**
   * These getters read the delegate on each access instead of storing values.
   */
  override val headers: Headers get() = delegate.headers
  override val coroutineContext: CoroutineContext get() = delegate.coroutineContext
  override val attributes: Attributes get() = delegate.attributes
  override val method: HttpMethod get() = delegate.method
  override val url: Url get() = delegate.url
}

/*
 * Wraps an already-received call around a fully buffered body so its response can be read
 * repeatedly; init swaps in request and response wrappers that point back here.
 */
package app.httpcall

import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.request.HttpRequest
import io.ktor.client.statement.HttpResponse
import io.ktor.util.InternalAPI
import io.ktor.utils.io.ByteReadChannel

@OptIn(InternalAPI::class)
class ByteBodyCall(
  client: HttpClient,
  request: HttpRequest,
  response: HttpResponse,
  private val body: ByteArray
) : HttpClientCall(client) {
  override val allowDoubleReceive: Boolean = true // Here we can be sure that body is read
  /**
   * Each read gets a new channel over the same array, so earlier reads never drain later ones.
   */
  override suspend fun getResponseContent(): ByteReadChannel = ByteReadChannel(body)

  init {
    this.request = DelegatingRequest(this, request)
    this.response = ResponseSnapshot(
      this,
      body,
      response
    )
  }
}

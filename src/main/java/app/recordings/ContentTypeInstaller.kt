/*
 * Installs JSON content negotiation for a Ktor client, registering a kotlinx Json built by
 * JsonConfigurer for application/json.
 */
package app.recordings

import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.http.ContentType
import io.ktor.serialization.kotlinx.KotlinxSerializationConverter
import kotlinx.serialization.json.Json

internal class ContentTypeInstaller() : (ContentNegotiation.Config) -> Unit {
    override fun invoke(content: ContentNegotiation.Config) {
        // A fresh Json instance is built on each invoke.
        val json = Json(builderAction = JsonConfigurer())

        content.register(
            contentType = ContentType.Application.Json,
            converter = KotlinxSerializationConverter(json),
        )
    }
}

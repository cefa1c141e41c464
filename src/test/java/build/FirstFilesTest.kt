/*
 * Standalone unit checks for several small building blocks. The kotlinx Json converter factory is
 * run through Retrofit's converter interfaces for a request body and a response body. The Moshi
 * Device adapter is round-tripped and fed incomplete JSON, and BitVector is filled past its 32nd
 * bit. SynchronizedObjectPool is filled and emptied. LibraryVersionComponents are built through a
 * hand-made ComponentContainer that returns the given context.
 */
package build

import bits.BitVector
import com.ellatec.common.api.asConverterFactory
import com.ellatec.cr.api.entities.QuickRegisterRequest
import com.ellatec.voltran.api.entities.RegisterResponse
import com.google.firebase.components.ComponentContainer
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import io.github.lanlerix.gsd.model.Device
import io.github.lanlerix.gsd.model.DeviceJsonAdapter
import kotlinx.serialization.json.Json
import libraries.LibraryInfo
import libraries.LibraryVersionComponents
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pool.SynchronizedObjectPool
import retrofit2.Retrofit

/** The jobs of the files that compiled first: converter, device adapter, bit vector, pools, library versions. */
@RunWith(RobolectricTestRunner::class)
class FirstFilesTest {
    /**
     * Used only as the retrofit argument that the converter factory methods take; no request is
     * sent to this base URL.
     */
    private val retrofit = Retrofit.Builder().baseUrl("http://localhost/").build()

    @Test
    fun converterWritesRequestJsonAndReadsResponse() {
        // ignoreUnknownKeys lets the response below carry the extra key x without failing.
        val factory = Json { ignoreUnknownKeys = true }.asConverterFactory()
        @Suppress("UNCHECKED_CAST")
        val request = factory.requestBodyConverter(QuickRegisterRequest::class.java, emptyArray(), emptyArray(), retrofit)
            as retrofit2.Converter<QuickRegisterRequest, okhttp3.RequestBody>
        val body = request.convert(QuickRegisterRequest(countryCode = "90", number = "555", userId = "u1"))!!
        assertEquals("application/json; charset=utf-8", body.contentType().toString())
        // The request body is written into an okio Buffer so its exact JSON text can be compared.
        assertEquals("""{"countryCode":"90","number":"555","userId":"u1"}""", Buffer().also { body.writeTo(it) }.readUtf8())

        val response = factory.responseBodyConverter(RegisterResponse::class.java, emptyArray(), retrofit)!!
        val json = """{"access_token":"t1","current_subscription":[],"force_update":true,"soft_update":null,"x":1}"""
        // A null soft_update and the unknown x key still decode, to a value equal to the expected
        // RegisterResponse.
        assertEquals(RegisterResponse("t1", emptyList(), true, null), response.convert(json.toResponseBody()))
    }

    @Test
    fun deviceAdapterRoundTripsAndRejectsMissingField() {
        val adapter = DeviceJsonAdapter(Moshi.Builder().build())
        val json = adapter.toJson(Device("Google", "Pixel 7", "panther", "GVU6C"))
        val back = adapter.fromJson(json)!!
        assertEquals(listOf("Google", "Pixel 7", "panther", "GVU6C"), listOf(back.manufacturer, back.marketName, back.codename, back.model))
        // A missing model field and a null for a non-null field both throw JsonDataException.
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"manufacturer":"a","marketName":"b","codename":"c"}""") }
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"manufacturer":null}""") }
    }

    @Test
    fun bitVectorAppendsMostSignificantFirstAcrossWords() {
        val bits = BitVector()
        // appendBits(5, 3) writes binary 101 most significant bit first, so bits 0 to 2 read true,
        // false, true. Thirty false bits then fill indexes 3 to 32, and the final true bit lands
        // at 33, for a size of 34.
        bits.appendBits(5, 3)
        repeat(30) { bits.appendBit(false) }
        bits.appendBit(true)
        assertEquals(34, bits.size)
        assertEquals(listOf(true, false, true), (0..2).map { bits.getBit(it) })
        assertTrue(bits.getBit(33))
        assertFalse(bits.getBit(32))
        assertEquals(bits, bits.clone())
        // More than 32 bits in one appendBits call are rejected.
        assertThrows(IllegalArgumentException::class.java) { bits.appendBits(0, 33) }
    }

    @Test
    fun boundedPoolKeepsAtMostItsSizeAndRefusesTheSameInstanceTwice() {
        // With capacity 1, the first release is kept and releasing the same instance again throws.
        // A different instance is refused with false because the pool is full. acquire returns the
        // kept instance and then null once the pool is empty; a capacity of 0 is rejected.
        val pool = SynchronizedObjectPool<StringBuilder>(1)
        val a = StringBuilder("a")
        assertTrue(pool.release(a))
        assertThrows(IllegalStateException::class.java) { pool.release(a) }
        assertFalse(pool.release(StringBuilder("b")))
        assertSame(a, pool.acquire())
        assertNull(pool.acquire())
        assertThrows(IllegalArgumentException::class.java) { SynchronizedObjectPool<Any>(0) }
    }

    @Test
    fun libraryVersionComponentsPublishNameAndVersion() {
        // A fixed-version component has no dependencies, so its factory can run on a container
        // holding null.
        val fixed = LibraryVersionComponents.createComponent("fire-core", "20.4.2")
        assertTrue(fixed.dependencies.isEmpty())
        val info = fixed.factory.create(container(null)) as LibraryInfo
        assertEquals("fire-core" to "20.4.2", info.libraryName to info.version)

        // The context component declares one dependency and takes its version from the container's
        // context, here the package name.
        val fromContext = LibraryVersionComponents.createContextComponent("fire-android") { it.packageName }
        assertEquals(1, fromContext.dependencies.size)
        val built = fromContext.factory.create(container(RuntimeEnvironment.getApplication())) as LibraryInfo
        assertEquals("fire-android" to "com.ellatec.callrecorder", built.libraryName to built.version)
        // The LibraryInfo built by the factory compares equal to a LibraryVersion built directly
        // with the same name and version.
        assertEquals(built, libraries.LibraryVersion("fire-android", "com.ellatec.callrecorder"))
    }

    /**
     * get returns the given object for any requested type through an unchecked cast. The other
     * lookups throw, so a factory that used them would fail the test.
     */
    private fun container(context: Any?) = object : ComponentContainer {
        @Suppress("UNCHECKED_CAST")
        override fun <T : Any?> get(anInterface: com.google.firebase.components.Qualified<T>): T = context as T
        override fun <T : Any?> getProvider(anInterface: com.google.firebase.components.Qualified<T>): com.google.firebase.inject.Provider<T> = throw UnsupportedOperationException()
        override fun <T : Any?> getDeferred(anInterface: com.google.firebase.components.Qualified<T>): com.google.firebase.inject.Deferred<T> = throw UnsupportedOperationException()
        override fun <T : Any?> setOfProvider(anInterface: com.google.firebase.components.Qualified<T>): com.google.firebase.inject.Provider<Set<T>> = throw UnsupportedOperationException()
    }
}

package app.fastscroll

import io.ktor.utils.io.bits.Allocator
import io.ktor.utils.io.bits.Memory
import io.ktor.http.ContentType
import io.ktor.http.ContentTypeMatcher
import java.nio.ByteBuffer

class FastScrollSupport : Allocator, ContentTypeMatcher {

    override fun alloc(size: Int): Memory {
        return Memory(ByteBuffer.allocate(size))
    }

    override fun alloc(size: Long): Memory = alloc(size.toInt())

    override fun free(instance: Memory) {

    }

    override fun contains(type: ContentType): Boolean {
        if (type.match(ContentType.Application.Json)) {
            return true
        }
        // compare without parameters such as the charset
        val mime = if (!type.parameters.isEmpty()) {
            ContentType(type.contentType, type.contentSubtype)
        } else {
            type
        }.toString()
        // For example, application/vnd.api+json; charset=utf-8 is reduced to
        // application/vnd.api+json and accepted.
        return mime.startsWith("application/") && mime.endsWith("+json")
    }


    companion object {
        @JvmField
        val INSTANCE = FastScrollSupport()

        @JvmField
        val SHARED_INSTANCE = FastScrollSupport()
    }
}

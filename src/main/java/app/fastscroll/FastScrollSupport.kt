package app.fastscroll

import buffers.BufferAllocator
import com.ellatec.callrecorder.R
import completion.ExceptionalCompletion
import http.MimeType
import http.MimeTypeMatcher
import java.nio.ByteBuffer
import markers.NamedMarker
import segments.ListNode
import segments.ListSegment

class FastScrollSupport : BufferAllocator, MimeTypeMatcher {

    override fun allocate(size: Int): ByteBuffer {
        return ByteBuffer.allocate(size)
    }

    override fun recycle(instance: ByteBuffer) {

    }

    override fun isJsonRequest(type: MimeType): Boolean {
        if (type.matches(MimeType.Application.JSON)) {
            return true
        }
        // compare without parameters such as the charset
        val mime = if (!type.parameters.isEmpty()) {
            MimeType(type.type, type.subtype)
        } else {
            type
        }.toString()
        return mime.startsWith("application/") && mime.endsWith("+json")
    }


    companion object {
        @JvmField
        val fastScrollAttrs = intArrayOf(
            R.attr.fastScrollDirection, com.lokalise.sdk.R.attr.fastScrollEnabled,
            R.attr.handleDrawable, R.attr.handleHasFixedSize, R.attr.handleHeight, R.attr.handleVisibilityDuration,
            R.attr.handleWidth, R.attr.popupDrawable, R.attr.popupPosition, R.attr.popupTextStyle,
            R.attr.supportSwipeToRefresh, R.attr.trackDrawable, R.attr.trackMarginEnd, R.attr.trackMarginStart
        )

        @JvmField
        val INSTANCE = FastScrollSupport()

        @JvmField
        val SHARED_INSTANCE = FastScrollSupport()

        @JvmField
        val CLOSED = NamedMarker("CLOSED", 5)

        /**
         * Walks the segment list from [start] until a segment with an id of at least [id] that is not removed,
         * appending new segments where the list ends. Returns [CLOSED] when the list was closed.
         */
        @JvmStatic
        fun findSegment(start: ListSegment, id: Long, createNewSegment: (Long, ListSegment) -> ListSegment): Any {
            var current = start
            // Advance while the segment's id is below the target or the segment is removed.
            // Removed segments are skipped, never returned.
            while (current.id < id || current.isRemoved()) {
                val next = ListNode.nextUpdater.get(current)
                if (next === CLOSED) {
                    return CLOSED
                }
                var nextSegment = next as ListSegment?
                if (nextSegment == null) {
                    nextSegment = createNewSegment(current.id + 1L, current)
                    var installed = false
                    while (true) {
                        val updater = ListNode.nextUpdater
                        // The compare-and-set only succeeds while next is still null. If another
                        // thread links its own segment first, this one is dropped.
                        if (updater.compareAndSet(current, null, nextSegment)) {
                            installed = true
                            break
                        }
                        // The compare-and-set failed and next is now set, so retry the outer loop
                        // from the same segment and follow the other thread's link.
                        if (updater.get(current) != null) {
                            installed = false
                            break
                        }
                    }
                    if (!installed) {
                        continue
                    }
                    // A segment removed while it was the tail is unlinked only now that it has a
                    // successor.
                    if (current.isRemoved()) {
                        current.remove()
                    }
                }
                current = nextSegment
            }
            return current
        }

        @JvmStatic
        fun toResult(state: Any?): Result<Any?> =
            if (state is ExceptionalCompletion) Result.failure(state.cause) else Result.success(state)
    }
}

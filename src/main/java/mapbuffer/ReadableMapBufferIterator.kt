/*
 * Walks a ReadableMapBuffer entry by entry, turning each index into a byte offset and wrapping it
 * in a MapBufferEntry; removal is refused.
 */
package mapbuffer

import com.facebook.react.common.mapbuffer.ReadableMapBuffer

class ReadableMapBufferIterator(private val buffer: ReadableMapBuffer) : MutableIterator<MapBufferEntry> {

    private var position = 0
    /**
     * hasNext stays true while position is at most this value.
     */
    private val lastIndex = buffer.b - 1

    override fun hasNext(): Boolean {
        return position <= lastIndex
    }

    override fun next(): MapBufferEntry {
        // Entries are 12 bytes wide and start after an 8-byte header
        val entry = MapBufferEntry(buffer, position * 12 + 8)
        position++
        return entry
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}

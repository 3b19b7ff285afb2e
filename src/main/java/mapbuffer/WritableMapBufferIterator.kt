/*
 * Walks a WritableMapBuffer by index, wrapping each position in a WritableMapBufferEntry;
 * iteration ends at the size of the buffer's a_4 collection, and removal always throws.
 */
package mapbuffer

import com.facebook.react.common.mapbuffer.WritableMapBuffer

class WritableMapBufferIterator(private val buffer: WritableMapBuffer) : MutableIterator<WritableMapBufferEntry> {

  private var position = 0

  override fun hasNext(): Boolean {
    return position < buffer.a_4.size
  }

  override fun next(): WritableMapBufferEntry {
    val entry = WritableMapBufferEntry(buffer, position)
    position++
    return entry
  }

  override fun remove() {
    throw UnsupportedOperationException("Operation is not supported for read-only collection")
  }
}

package app.request

import app.queue.BasicQueue
import app.rx.ErrorCompleteObserver
import app.rx.RxSubscriberHolder
import app.util.CommonUtils2
import app.log.EdgeInsets
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import font.pdf.PdfBasicObject
import h10.PdfArray
import h10.PdfDictionary
import h10.PdfObject
import font.pdf.objects.PdfSeparator
import font.pdf.range.Range
import image.ZeroBoxSizeException
import java.io.ByteArrayInputStream

abstract class HelperUtils {
    companion object {
        /**
         * 128 entries indexed by code, true only at the listed positions. Any index outside 0..127
         * throws on lookup.
         */
        val allowedChars = BooleanArray(128).apply {
            this[82] = true
            this[7] = true
            this[8] = true
            this[119] = true
            this[15] = true
            this[89] = true
            this[18] = true
            this[20] = true
            this[21] = true
            this[22] = true
            this[91] = true
            this[98] = true
            this[23] = true
            this[24] = true
            this[94] = true
            this[95] = true
            this[26] = true
            this[30] = true
            this[31] = true
            this[32] = true
            this[33] = true
            this[118] = true
            this[121] = true
            this[61] = true
            this[62] = true
            this[63] = true
            this[64] = true
            this[70] = true
            this[71] = true
            this[72] = true
            this[74] = true
            this[122] = true
            this[78] = true
            this[108] = true
            this[117] = true
            this[123] = true
            this[124] = true
            this[127] = true
        }

        /**
         * Zero and negative levels are rejected, so 1 is the lowest accepted.
         */
        fun checkParallelism(parallelism: Int) {
            if (parallelism < 1) {
                throw IllegalArgumentException(CommonUtils2.concatInt("Expected positive parallelism level, but got ", parallelism).toString())
            }
        }

        /**
         * Returns true when draining must stop. Cancellation wins first: the queue is cleared, and
         * the disposable must be non-null here. An error is delivered even if items remain queued.
         * Completion needs both done and empty.
         */
        fun drainDone(done: Boolean, empty: Boolean, observer: ErrorCompleteObserver, queue: x50.f_2<*>, disposable: io.reactivex.disposables.Disposable?, holder: RxSubscriberHolder): Boolean {
            if (holder.cancelled) {
                queue.clear()
                disposable!!.dispose()
                return true
            }
            if (!done) {
                return false
            }
            val throwable = holder.error
            if (throwable != null) {
                queue.clear()
                disposable?.dispose()
                observer.onError(throwable)
                return true
            }
            if (!empty) {
                return false
            }
            disposable?.dispose()
            observer.onComplete()
            return true
        }

        /**
         * Missed-count loop: the inner loop polls until empty, then subtracts the handled count
         * through requestMore(-missed). A result of 0 ends the drain, and anything else drains
         * again.
         */
        fun drainLoop(queue: BasicQueue<Any>, errorCompleteObserver: ErrorCompleteObserver, disposable: io.reactivex.disposables.Disposable?, holder: RxSubscriberHolder) {
            var missed = 1
            while (!drainDone(holder.done, queue.isEmpty(), errorCompleteObserver, queue, disposable, holder)) {
                while (true) {
                    // done is read before polling. If done were read after an empty poll, an item
                    // queued in between could be left behind when completion is signalled.
                    val done = holder.done
                    val poll = queue.poll()
                    val isEmpty = (poll == null)
                    if (drainDone(done, isEmpty, errorCompleteObserver, queue, disposable, holder)) {
                        return
                    }
                    if (isEmpty) {
                        missed = holder.requestMore(-missed)
                        if (missed == 0) {
                            return
                        }
                        break
                    } else {
                        holder.emit(poll, errorCompleteObserver)
                    }
                }
            }
        }

        /**
         * A negative index appends at the end. With a separator, each value is followed by it:
         * inserting [a, b] at 0 into [x] gives [a, S, b, S, x].
         */
        fun insertEntries(index: Int, list: List<PdfBasicObject>, pdfSeparator: PdfSeparator?, entries: PdfArray) {
            var i = index
            if (i < 0) {
                i = entries.size()
            }
            if (pdfSeparator != null) {
                for (pdfBasicObject in list) {
                    val pdfObject = pdfBasicObject.value
                    val i2 = i + 1
                    entries.add(i, pdfObject)
                    i = i2 + 1
                    entries.add(i2, pdfSeparator)
                }
            } else {
                for (pdfBasicObject in list) {
                    entries.add(i, pdfBasicObject.value)
                    i++
                }
            }
        }

        /**
         * Reads n bytes, most significant first. For n = 4, the bytes 00 00 01 02 give 258.
         */
        fun readBigEndianInt(n: Int, stream: ByteArrayInputStream): Int {
            var result = 0
            for (i in n - 1 downTo 0) {
                result += stream.read() shl (i shl 3)
            }
            return result
        }

        /**
         * Reads a 4-byte size, then a 4-byte type. A size of 1 means a 64-bit size follows. Only
         * values with a zero high word are accepted, and the low word replaces the size. Zero is
         * rejected in both forms.
         */
        fun readBoxHeader(box: Range, data: ByteArrayInputStream) {
            box.size = readBigEndianInt(4, data)
            box.type = readBigEndianInt(4, data)

            if (box.size == 1) {
                if (readBigEndianInt(4, data) != 0) {
                    throw com.itextpdf.io.IOException("Cannot handle box sizes higher than 2^32.")
                }
                box.size = readBigEndianInt(4, data)
                if (box.size == 0) {
                    throw com.itextpdf.io.IOException("Unsupported box size == 0.")
                }
            } else if (box.size == 0) {
                throw ZeroBoxSizeException()
            }
        }

        /**
         * Dictionaries are wrapped in a new array as its first entry, and arrays are changed in
         * place. Any other value, including null, is dropped. A single element is returned alone
         * when i <= 0, and a larger i throws.
         */
        fun toMutableStream(pdfObject: PdfObject?, i: Int, iElements: List<PdfBasicObject>, pdfSeparator: PdfSeparator?): PdfObject {
            return when (pdfObject) {
                is PdfDictionary -> {
                    val pdfArray = PdfArray()
                    pdfArray.add(pdfObject)
                    insertEntries(i, iElements, pdfSeparator, pdfArray)
                    pdfArray
                }
                is PdfArray -> {
                    insertEntries(i, iElements, pdfSeparator, pdfObject)
                    pdfObject
                }
                else -> {
                    if (iElements.size == 1) {
                        if (i <= 0) {
                            return (iElements[0] as PdfBasicObject).value
                        }
                        throw IndexOutOfBoundsException()
                    }
                    val pdfArray2 = PdfArray()
                    insertEntries(i, iElements, pdfSeparator, pdfArray2)
                    pdfArray2
                }
            }
        }

        /**
         * Divides each edge by the shared density: 48 px at density 2.0 becomes 24.0.
         */
        fun insetsToMap(insets: EdgeInsets): WritableMap {
            val createMap = Arguments.createMap()
            createMap.putDouble("top", (insets.top / com.bumptech.glide.f_2.a_4.density).toDouble())
            createMap.putDouble("right", (insets.right / com.bumptech.glide.f_2.a_4.density).toDouble())
            createMap.putDouble("bottom", (insets.bottom / com.bumptech.glide.f_2.a_4.density).toDouble())
            createMap.putDouble("left", (insets.left / com.bumptech.glide.f_2.a_4.density).toDouble())
            return createMap
        }
    }
}

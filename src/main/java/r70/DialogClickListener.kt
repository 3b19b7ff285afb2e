/*
 * Reads and matches bytes held in chains of x_2 segments, moving on to the segment in f whenever a
 * position reaches c. rangeEquals and selectPrefix only read, while readUtf8Line consumes the line
 * and its terminator from the receiver.
 */
package r70

import okio.i
import okio.t_2
import okio.x_2

/**
 * The index equals the digit value, e.g. index 11 holds 'b'.
 */
val HEX_DIGIT_BYTES = "0123456789abcdef".toByteArray()

/**
 * Compares bytes[1] until bytesLimit against the segment data from segmentPos on; index 0 is never
 * compared, and a bytesLimit of 1 or less returns true at once.
 */
fun rangeEquals(segment: x_2, segmentPos: Int, bytes: ByteArray, bytesLimit: Int): Boolean {
    var segment = segment
    var segmentPos = segmentPos
    var segmentLimit = segment.c
    var segmentData = segment.a

    var i = 1
    while (i < bytesLimit) {
        if (segmentPos == segmentLimit) {
            // Continue in the next segment.
            segment = segment.f!!
            segmentData = segment.a
            segmentPos = segment.b
            segmentLimit = segment.c
        }

        if (segmentData[segmentPos] != bytes[i]) {
            return false
        }
        segmentPos++
        i++
    }

    return true
}

fun i.readUtf8Line(newline: Long): String {
    val result: String

    // newline > 0 keeps the '\r' probe off index -1; e.g. newline 5 with '\r' at index 4 gives a
    // 4-byte line and skips 2.
    if (newline > 0 && f(newline - 1) == '\r'.code.toByte()) {
        // Read everything until '\r\n', then skip the '\r\n'.
        result = A(newline - 1)
        skip(2L)
    } else {
        // Read everything until '\n', then skip the '\n'.
        result = A(newline)
        skip(1L)
    }

    return result
}

fun i.selectPrefix(options: t_2, selectTruncated: Boolean): Int {
    val seg = this.a_4

    if (seg == null) {
        return if (selectTruncated) -2 else -1
    }

    var data = seg.a

    var currentPos = seg.b

    var currentLimit = seg.c

    var selected = -1
    var currentSegment: x_2? = seg

    val binArray = options.b

    var binPos = 0

    outer@ while (true) {

        // Each node opens with two ints; greater, unless -1, is recorded as the best option
        // matched so far.
        val less = binArray[binPos++]
        val greater = binArray[binPos++]

        if (greater != -1) {
            selected = greater
        }

        if (currentSegment == null) {
            break
        }
        var start = 0
        var nextPos = currentPos

        if (less < 0) {
            // Scan: a run of bytes must match the trie one by one.
            val stringLimit = binPos + (less * -1)

            while (true) {
                nextPos = currentPos + 1
                val accept = data[currentPos].toInt() and 255

                if (accept != binArray[binPos++]) {
                    return selected
                }

                val stringLimitMet = binPos == stringLimit

                if (nextPos == currentLimit) {

                    currentSegment = currentSegment!!.f!!

                    nextPos = currentSegment.b

                    currentLimit = currentSegment.c

                    data = currentSegment.a

                    // When f leads back to seg, the data is used up: an unfinished scan ends the
                    // walk, while a finished one stops at the loop top.
                    if (currentSegment === seg) {
                        if (!stringLimitMet) {
                            break@outer
                        }
                        currentSegment = null
                    }
                }

                if (stringLimitMet) {
                    start = binArray[binPos]
                    break
                }

                currentPos = nextPos
            }
        } else {
            // Select: the byte picks one of the trie's branches.
            nextPos = currentPos + 1
            // Masking with 255 turns the signed byte into 0..255 to match the table values.
            val accept = data[currentPos].toInt() and 255

            // For example, with less 2 and a match at the second slot p+1, the target is
            // binArray[p+3].
            val prefixLimit = binPos + less

            while (true) {
                if (binPos == prefixLimit) {
                    return selected
                }

                if (accept == binArray[binPos]) {
                    start = binArray[binPos + less]

                    if (nextPos == currentLimit) {
                        currentSegment = currentSegment!!.f!!
                        nextPos = currentSegment.b
                        currentLimit = currentSegment.c
                        data = currentSegment.a
                        if (currentSegment === seg) {
                            currentSegment = null
                        }
                    }
                    break
                }

                binPos++
            }
        }

        // A negative target is the negated position of the next node, so -12 resumes the walk at
        // binArray[12].
        if (start >= 0) {
            return start
        }
        binPos = -start
        currentPos = nextPos
    }
    return if (selectTruncated) -2 else selected
}

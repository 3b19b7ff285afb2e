package app.dto2

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.itextpdf.io.exceptions.FontCompressionException
import cursor.ByteCursor

object AppUtils2 {

    @JvmField
    val GIF_SIGNATURE = byteArrayOf('G'.code.toByte(), 'I'.code.toByte(), 'F'.code.toByte())

    @JvmField
    val JPEG_SIGNATURE =
        byteArrayOf(-1, -40)

    @JvmField
    val JPEG2000_BOX_SIGNATURE =
        byteArrayOf('\u0000'.code.toByte(), '\u0000'.code.toByte(), '\u0000'.code.toByte(), '\u000c'.code.toByte())

    @JvmField
    val JPEG2000_CODESTREAM_MARKER =
        byteArrayOf('\u00ff'.code.toByte(), 'O'.code.toByte(), '\u00ff'.code.toByte(), 'Q'.code.toByte())

    @JvmField
    val PNG_SIGNATURE =
        byteArrayOf('\u0089'.code.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte())

    @JvmField
    val ALT_IMAGE_MARKER =
        byteArrayOf('\u00d7'.code.toByte(), '\u00cd'.code.toByte())

    @JvmField
    val BMP_SIGNATURE =
        byteArrayOf('B'.code.toByte(), 'M'.code.toByte())

    @JvmField
    val TIFF_BIG_ENDIAN_SIGNATURE = byteArrayOf(
        'M'.code.toByte(), 'M'.code.toByte(), '\u0000'.code.toByte(), '*'.code.toByte()
    )

    @JvmField
    val TIFF_LITTLE_ENDIAN_SIGNATURE = byteArrayOf(
        'I'.code.toByte(), 'I'.code.toByte(), '*'.code.toByte(), '\u0000'.code.toByte()
    )

    @JvmField
    val JPEG2000_JP2_SIGNATURE = byteArrayOf(
        '\u0097'.code.toByte(), 'J'.code.toByte(), 'B'.code.toByte(), '2'.code.toByte(),
        '\r'.code.toByte(), '\n'.code.toByte(), '\u001a'.code.toByte(), '\n'.code.toByte()
    )

    /**
     * Decodes a WOFF2 UIntBase128 value: seven payload bits per byte, most significant group
     * first, and a set high bit means another byte follows. For example, bytes 0x81 0x00 give (1
     * shl 7) or 0 = 128.
     */
    @JvmStatic
    @Throws(FontCompressionException::class)
    fun readBase128(reader: ByteCursor): Int {
        var result = 0
        for (i in 0..4) {
            val read = reader.readByte()
            // Leading zeroes are invalid.
            if (i == 0 && (read.toInt() and 0xFF) == 0x80) {
                throw FontCompressionException("Reading woff2 base 128 number exception")
            }
            // If any of the top seven bits are set then we're about to overflow.
            if ((result and 0xFE000000.toInt()) != 0) {
                throw FontCompressionException("Reading woff2 base 128 number exception")
            }
            result = result shl 7 or (read.toInt() and 0x7F)
            if ((read.toInt() and 0x80) == 0) {
                return result
            }
        }
        // More than five bytes.
        throw FontCompressionException("Reading woff2 base 128 number exception")
    }

    /**
     * Decodes a WOFF2 255UInt16 value from one to three bytes. Code 253 is followed by a big
     * 16-bit word. Code 255 adds 253 to the next byte, so 255 then 10 gives 263. Code 254 adds
     * 506, so 254 then 10 gives 516. Any other first byte is the value itself.
     */
    @JvmStatic
    fun read255UShort(reader: ByteCursor): Int {
        val result: Int
        var code: Int = reader.readByte().toInt() and 0xFF
        if (code == 253) {
            result = reader.readShort().toInt() and 0xFFFF
        } else if (code == 255) {
            code = reader.readByte().toInt() and 0xFF
            result = code + 253
        } else if (code == 254) {
            code = reader.readByte().toInt() and 0xFF
            result = code + 253 * 2
        } else {
            result = code
        }
        return result
    }

    /**
     * Compares only the first signature.size bytes of the input. The caller must pass at least
     * that many bytes.
     */
    @JvmStatic
    fun matchesSignature(bytes: ByteArray, signature: ByteArray): Boolean {
        for (i in signature.indices) {
            if (bytes[i] != signature[i]) {
                return false
            }
        }
        return true
    }


    @JvmStatic
    fun createDatabaseErrorMap(): WritableMap {
        return createErrorMap("Database Error")
    }

    @JvmStatic
    fun createErrorMap(message: String): WritableMap {
        val errorMap = Arguments.createMap()
        errorMap.putString("message", message)
        return errorMap
    }

}

/*
 * Holds fixed byte signatures and two kinds of helper for the React Native side. matchesSignature
 * tests whether a byte buffer begins with one of the signature arrays. The error-map helpers build
 * a WritableMap that carries a single "message" entry.
 */
package app.dto2

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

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

    /**
     * Char codes above 127 become negative signed bytes through toByte, so these arrays compare
     * equal to bytes read raw from a stream.
     */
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
        'j'.code.toByte(), 'P'.code.toByte(), ' '.code.toByte(), ' '.code.toByte(),
        '\r'.code.toByte(), '\n'.code.toByte(), '\u0087'.code.toByte(), '\n'.code.toByte()
    )

    /**
     * Compares only from offset 0 and only for signature.size bytes; bytes must be at least that
     * long or the indexing throws, and an empty signature matches any buffer.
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

package util

import java.util.Base64

/** Decodes Base64 text that may be broken into lines, as MainApplication reads its AES key. */
class BASE64Decoder {
    fun decodeBuffer(text: String): ByteArray = Base64.getMimeDecoder().decode(text)
}

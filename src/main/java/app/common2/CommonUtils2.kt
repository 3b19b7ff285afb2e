/*
 * Stateless helpers used across the app: argument checks, token and session checks over the
 * preferences in AppUtils2, classpath resource lookup, small HashMap builders, stream reading,
 * directory and file-move helpers, XML-safe type names and exception conversion for Jackson. Each
 * method works only on its arguments or on shared preferences, so calls can come in any order.
 * Failures are reported with the com.facebook.common.file exception types, with IOException or
 * with Jackson's JsonGenerationException, and callers are expected to handle them.
 */
package app.common2

import com.google.firebase.FirebaseApp
import com.zalmevex.apblib.util.AppUtils2
import com.facebook.common.file.FileUtils.CreateDirectoryException
import com.facebook.common.file.FileUtils.FileDeleteException
import com.facebook.common.file.FileUtils.ParentDirNotFoundException
import com.facebook.common.file.FileUtils.RenameException
import com.fasterxml.jackson.core.JsonGenerationException
import com.fasterxml.jackson.core.JsonGenerator
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import javax.xml.stream.XMLStreamException

object CommonUtils2 {
    /**
     * Throws IllegalArgumentException when arg is false, with argName as the message. A null
     * argName gives an exception with a null message.
     */
    fun checkArgument(argName: String?, arg: Boolean) {
        if (!arg) {
            throw IllegalArgumentException(argName)
        }
    }

    @Throws(NullPointerException::class)
    fun requireNonNull(arg: Any?) {
        // Returns nothing on success; its only effect is the throw for a null argument.
        if (arg == null) {
            throw NullPointerException("Argument must not be null")
        }
    }

    @JvmStatic
    fun clearToken() {
        // Removes only the "token" preference. The "rememberMeToken" key read by
        // hasRememberMeToken is left in place.
        AppUtils2.removePreference("token")
    }

    /**
     * Calls FirebaseApp.getInstance() on every read, which throws IllegalStateException if the
     * default Firebase app has not been initialized.
     */
    val sharedInstance: FirebaseApp
        get() = FirebaseApp.getInstance()

    /**
     * Finds an InputStream for the given classpath resource.
     *
     * @param name The name of the resource; may not be `null`.
     * If the resource name starts with a slash (&apos;/&apos;), strips
     * the slash before attempting to find the resource.
     * @return An InputStream for the resource, if found; `null` otherwise.
     */
    fun getResourceStream(name: String): InputStream? {
        @Suppress("NAME_SHADOWING") var name = name
        // Only one leading slash is removed, so "//a" becomes "/a". ClassLoader lookups take names
        // without a leading slash, and the Class lookup below adds it back so the name is resolved
        // from the classpath root.
        if (name.startsWith("/")) {
            name = name.substring(1)
        }
        var `is`: InputStream? = null

        try {
            // Lookup order is the context class loader, then this class's loader, then the system
            // loader. The first non-null stream wins.
            val cl = Thread.currentThread().contextClassLoader

            if (cl != null) {
                `is` = cl.getResourceAsStream(name)
            }
        } catch (ex: SecurityException) {
            // fall back to the other class loaders below
        }

        if (`is` == null) {
            `is` = CommonUtils2::class.java.getResourceAsStream("/$name")
        }
        if (`is` == null) {
            `is` = ClassLoader.getSystemResourceAsStream(name)
        }

        // The caller owns the returned stream and must close it.
        return `is`
    }

    fun getParityIndex(value: Int): Int {
        // Even values, including 0 and negatives like -4, give 2. Odd values give 1, because -3 %
        // 2 is -1, not 0.
        return if (value % 2 == 0) 2 else 1
    }

    fun getPluralCategory(key: Int, value: Int): Int {
        // Any value other than -1 gives 2. For value -1, an odd key stays at 1 (key 7 gives 1) and
        // an even key becomes 2 (key 12 gives 2).
        val category = if (value == -1) 1 else 2

        if (category == 1 && (key % 10) != 1 && key % 2 == 0) {
            return 2
        }

        return category
    }

    fun isAlphaSpace(name: String): Boolean {
        // Accepts 0 to 56 letters, dots and spaces in total, so an empty string matches. The
        // possessive quantifier never backtracks.
        val regex = "^[a-zA-Z. ]{0,56}+$"

        return Regex(regex).matches(name)
    }

    fun isAlphanumericSpace(name: String): Boolean {
        // Requires 3 to 56 letters, digits or spaces, so "ab" fails and "ab1" matches.
        val regex = "^[a-zA-Z0-9 ]{3,56}+$"

        return Regex(regex).matches(name)
    }

    fun hasRememberMeToken(): Boolean {
        val token: String? = AppUtils2.preferences.getString("rememberMeToken", "")

        // A token that is missing, empty or equal to "Error" in any case counts as no token.
        return !(token.isNullOrEmpty() || token.equals("Error", ignoreCase = true))
    }

    @JvmStatic
    fun hasValidSession(): Boolean {
        val sessionToken: String = AppUtils2.getSessionToken()

        // Uses the same rule as hasRememberMeToken: an empty session token or "Error" in any case
        // means no session.
        return !(sessionToken.length == 0 || sessionToken.equals("Error", ignoreCase = true))
    }

    /**
     * Makes sure that a given file is either an existing directory, or
     * can be created as a directory; if so, returns; if not throws
     * [CreateDirectoryException].
     */
    @Throws(CreateDirectoryException::class)
    fun ensureDirectory(f: File) {
        if (f.exists()) {
            if (f.isDirectory) {
                return
            }
            // A plain file at the target path is deleted so a directory can take its place. A
            // failed delete is reported as the cause.
            if (!f.delete()) {
                throw CreateDirectoryException(
                    f.absolutePath, FileDeleteException(f.absolutePath)
                )
            }
        }
        // mkdirs returns false if the directory already exists. The isDirectory check accepts a
        // directory made by someone else between the two calls.
        if (!f.mkdirs() && !f.isDirectory) {
            throw CreateDirectoryException(f.absolutePath)
        }
    }

    fun quadMap(key1: Any?, v1: Any?, key2: Any?, v2: Any?, key3: Any?, v3: Any?, key4: Any?, v4: Any?): HashMap<Any?, Any?> {
        // Later keys overwrite earlier equal ones. If key1 equals key3, the map holds v3 under
        // that key and has 3 entries. Null keys and values are allowed.
        val map = HashMap<Any?, Any?>()

        map[key1] = v1
        map[key2] = v2
        map[key3] = v3
        map[key4] = v4

        return map
    }

    fun singletonMap(key1: String?, v1: Serializable?): HashMap<String?, Serializable?> {
        // Returns a mutable HashMap, unlike Collections.singletonMap.
        val map = HashMap<String?, Serializable?>()

        map[key1] = v1

        return map
    }

    fun tripleMap(
        key1: String?,
        v1: Serializable?,
        key2: String?,
        v2: Serializable?,
        key3: String?,
        v3: Serializable?
    ): HashMap<String?, Serializable?> {
        val map = HashMap<String?, Serializable?>()

        map[key1] = v1
        map[key2] = v2
        map[key3] = v3

        return map
    }

    fun quintupleMap(
        key1: String?,
        v1: Serializable?,
        key2: String?,
        v2: Serializable?,
        key3: String?,
        v3: Serializable?,
        key4: String?,
        v4: Serializable?,
        key5: String?,
        v5: Serializable?
    ): HashMap<String?, Serializable?> {
        val map = HashMap<String?, Serializable?>()
        // Same overwrite rule as tripleMap: a duplicate key ends up with the last value passed for
        // it.
        map[key1] = v1
        map[key2] = v2
        map[key3] = v3
        map[key4] = v4
        map[key5] = v5
        return map
    }

    fun pairMap(key1: String?, v1: Any?, key2: String?, v2: Any?): HashMap<String?, Any?> {
        val map = HashMap<String?, Any?>()

        map[key1] = v1
        map[key2] = v2

        return map
    }

    @Throws(IOException::class)
    fun readAllBytes(`is`: InputStream): ByteArray {
        // Reads in 4096-byte chunks until read returns -1. A read of 0 bytes just loops again. The
        // stream is not closed.
        val out = ByteArrayOutputStream()
        val buf = ByteArray(4096)

        while (true) {
            val len = `is`.read(buf, 0, buf.size)
            if (len < 0) {
                break
            }
            out.write(buf, 0, len)
        }

        return out.toByteArray()
    }

    /**
     * Helper method that tries to read bytes from given stream, without
     * exceeding specified number of bytes;
     * returns number of bytes actually read. Returns only when
     * either exactly requested number of bytes has been read, or EOF encountered.
     */
    @Throws(IOException::class)
    fun readFully(`is`: InputStream, buf: ByteArray, maxLen: Int): Int {
        // maxLen must not exceed buf.size, or read throws. For a 10-byte stream and maxLen 16, the
        // result is 10; maxLen 0 returns 0 without reading.
        var offset = 0

        while (offset < maxLen) {
            val count = `is`.read(buf, offset, maxLen - offset)
            if (count < 0) {
                break
            }
            offset += count
        }

        return offset
    }

    @Throws(RenameException::class)
    fun moveFile(tempFile: File, cacheFile: File) {
        // The destination is deleted first because renameTo can fail when the target exists. A
        // failed delete is caught below, where cacheFile still exists.
        cacheFile.delete()
        if (tempFile.renameTo(cacheFile)) {
            return
        }

        var cause: IOException? = null
        // The cause is chosen after the fact. If the destination still exists, its delete failed.
        // Otherwise the temp file's parent or the temp file itself is missing. In any other case
        // the cause stays null.
        if (!cacheFile.exists()) {
            if (!tempFile.parentFile.exists()) {
                cause = ParentDirNotFoundException(tempFile.absolutePath)
            } else if (!tempFile.exists()) {
                cause = FileNotFoundException(tempFile.absolutePath)
            }
        } else {
            cause = FileDeleteException(cacheFile.absolutePath)
        }

        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        throw RenameException(
            "Unknown error renaming ${tempFile.absolutePath} to ${cacheFile.absolutePath}",
            cause
        )
    }

    /**
     * Turns a type name into a name usable as an XML element: array types get a
     * plural suffix, and characters outside the allowed ASCII set are replaced.
     */
    fun sanitizeTypeName(typeName: String): String {
        var typeName = typeName
        // numArrayPairs counts the trailing "[]" pairs. The loop repeats while the value from each
        // step still ends with "[]".
        var numArrayPairs = 0
        val endsWithArray = typeName.endsWith("[]")
        val sb: StringBuilder

        if (endsWithArray) {
            do {
                typeName = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.l(typeName, -2, 0)
                ++numArrayPairs
            } while (typeName.endsWith("[]"))
            sb = StringBuilder(typeName)
            // A base ending in "s" gets "es"; any other base gets "s".
            if (typeName.endsWith("s")) {
                sb.append("es")
            } else {
                sb.append('s')
            }
        } else {
            sb = StringBuilder(typeName)
        }

        var violationCount = 0
        var i = 0
        // Scans only the base name. Each index is also valid in sb because sb starts with the same
        // characters, and the appended suffix is plain letters.
        val len = typeName.length
        while (i < len) {
            val c = typeName[i].code

            // non-ASCII characters are left as they are
            if (c <= 127
                && !((c >= 'a'.code && c <= 'z'.code) || (c >= 'A'.code && c <= 'Z'.code) || (c >= '0'.code && c <= '9'.code) || (c == '_'.code || c == '.'.code || c == '-'.code))
            ) {
                ++violationCount

                // For example, "Outer$Inner" becomes "Outer.Inner" and "a b" becomes "a_b".
                if (c == '$'.code) { // let's turn inner-class marker to '.'
                    sb.setCharAt(i, '.')
                } else { // replace all unacceptable characters with '_'
                    sb.setCharAt(i, '_')
                }
            }
            ++i
        }

        if (numArrayPairs == 0 && violationCount == 0) {
            // Returns the input string itself when nothing was changed or appended.
            return typeName
        }

        return sb.toString()
    }

    /**
     * Rethrows the root cause of the given exception; checked causes are wrapped
     * in a [JsonGenerationException].
     */
    fun throwAsJsonGenerationException(e: XMLStreamException, g: JsonGenerator): Nothing {
        var root: Throwable = e
        // Walks down to the deepest cause, so the original failure is reported rather than a
        // wrapper.
        while (root.cause != null) {
            root = root.cause!!
        }

        // Errors and unchecked exceptions are rethrown as they are. Only checked causes get
        // wrapped.
        if (root is Error) {
            throw root
        }

        if (root is RuntimeException) {
            throw root
        }

        var msg = root.message

        if (msg == null) {
            // Falls back to the outer exception's message when the root cause has none.
            msg = e.message
        }

        throw JsonGenerationException(msg, root, g)
    }
}

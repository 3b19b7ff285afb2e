/*
 * Static helpers called from Java for form error reset, prefixed logging, Base64, multi-touch
 * focus points and stream reading. debug and error both build their tag through newTag and check
 * Log.isLoggable on that same tag before writing. The stream helpers only read from the stream
 * they are given and leave closing it to the caller.
 */
package app.logging

import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import com.zalmevex.apblib.util.TextInputLayoutWatcher
import com.google.android.material.textfield.TextInputLayout
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

object CommonUtils2 {
    /** Clears the error text of every input field under [form] and enables [button] again. */
    @JvmStatic
    fun clearErrorMsg(error: Any?, button: android.view.View, form: android.view.ViewGroup) {
        for (i in 0 until form.childCount) {
            val child = form.getChildAt(i)
            // A TextInputLayout is itself a ViewGroup, but this branch matches first, so the
            // recursion does not descend into it.
            if (child is TextInputLayout) child.error = null
            else if (child is android.view.ViewGroup) clearErrorMsg(error, button, child)
        }
        button.isEnabled = true
    }

    @JvmStatic
    fun bindAfterTextChanged(afterTextChanged: TextInputLayout, text: AppCompatEditText) {
        text.addTextChangedListener(TextInputLayoutWatcher(afterTextChanged, 2))
    }

    @JvmStatic
    fun debug(instance: Any?, tag: String, format: String) {
        val actualTag = newTag(tag)
        // The message is formatted only when that level is enabled for the tag.
        if (Log.isLoggable(actualTag, Log.DEBUG)) {
            // The whole instance is passed as the single format argument, so the format should
            // hold one placeholder.
            Log.d(actualTag, String.format(format, instance))
        }
    }

    @JvmStatic
    fun error(tag: String, message: String?, throwable: Exception?) {
        val actualTag = newTag(tag)
        // Checked against the same prefixed tag that newTag builds.
        if (Log.isLoggable(actualTag, Log.ERROR)) {
            Log.e(actualTag, message, throwable)
        }
    }

    @JvmStatic
    fun base64Encode(data: ByteArray?): String? = data?.let { Base64.encodeToString(it, 11) }

    @JvmStatic
    fun centerX(motionEvent: MotionEvent, isDownEvent: Boolean): Float {
        var pointerIndex = -1
        // When the masked action equals 6, the pointer at actionIndex is left out of the average
        // below.
        if (motionEvent.actionMasked == 6) {
            pointerIndex = motionEvent.actionIndex
        }
        var sum = 0.0f
        var count = 0
        val pointerCount = motionEvent.pointerCount
        if (isDownEvent) {
            for (i in 0 until pointerCount) {
                if (i != pointerIndex) {
                    sum += motionEvent.getX(i)
                    count++
                }
            }
            // Example: pointers at x 10, 20 and 60 with action 6 on index 2 give (10 + 20) / 2 =
            // 15. If every pointer was excluded, count is 0 and 0f / 0f returns NaN.
            return sum / count.toFloat()
        }

        val lastIndex = pointerCount - 1
        // Example: three pointers with pointerIndex 2 read index 1 instead of the last one; with
        // pointerIndex -1 the last index 2 is read.
        val index = if (lastIndex == pointerIndex) lastIndex - 1 else lastIndex
        return motionEvent.getX(index)
    }

    @JvmStatic
    fun centerY(motionEvent: MotionEvent, isDownEvent: Boolean): Float {
        // Same calculation as centerX, applied to the y coordinates.
        var pointerIndex = -1
        val actionMasked = motionEvent.actionMasked
        if (actionMasked == 6) {
            pointerIndex = motionEvent.actionIndex
        }
        var sum = 0.0f
        var count = 0
        val pointerCount = motionEvent.pointerCount
        if (isDownEvent) {
            for (i in 0 until pointerCount) {
                if (i != pointerIndex) {
                    sum += motionEvent.getY(i)
                    count++
                }
            }
            return sum / count.toFloat()
        }

        val lastIndex = pointerCount - 1
        val index = if (lastIndex == pointerIndex) lastIndex - 1 else lastIndex
        return motionEvent.getY(index)
    }

    @JvmStatic
    fun resourceAsStream(path: String, classLoader: ClassLoader?): InputStream? {
        // A leading slash is stripped because ClassLoader lookups take paths without one.
        val resourcePath = if (path.startsWith("/")) path.substring(1) else path
        var stream: InputStream? = null
        if (classLoader != null) {
            stream = classLoader.getResourceAsStream(resourcePath)
            if (stream != null) return stream
        }

        // Lookup order is the given loader, the thread's context loader, this class's own loader
        // with an absolute path, then the system loader; null is returned only if all of them
        // miss.
        try {
            Thread.currentThread().contextClassLoader?.let { loader ->
                stream = loader.getResourceAsStream(resourcePath)
            }
        } catch (e: Throwable) {
            // fall back to the remaining loaders
        }

        if (stream == null) {
            stream = CommonUtils2::class.java.getResourceAsStream("/$resourcePath")
        }
        if (stream == null) {
            stream = ClassLoader.getSystemResourceAsStream(resourcePath)
        }
        return stream
    }

    // Log tags are limited to 23 characters below API 26
    @JvmStatic
    fun newTag(tag: String): String {
        // Example: the tag "VeryLongComponentName" becomes 30 characters after the prefix and is
        // cut to "TRuntime.VeryLongCompon" on older devices.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            "TRuntime.$tag".take(23)
        } else {
            "TRuntime.$tag"
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun deepReadData(inputStream: InputStream): ByteArray {
        val buf: ByteArray = ByteArray(8192)
        val output: ByteArrayOutputStream = ByteArrayOutputStream()
        // Copies in 8192-byte chunks until read reports the end of the stream; inputStream itself
        // is not closed here.
        while (true) {
            val read = inputStream.read(buf)
            if (read >= 1) {
                output.write(buf, 0, read)
            } else {
                output.close()
                return output.toByteArray()
            }
        }
    }

    // Whether the float is NaN
    @JvmStatic
    fun isNaN(f: Float): Boolean {
        // Float.compare treats NaN as equal to NaN, whereas == between two NaN values is false.
        if (java.lang.Float.compare(f, Float.NaN) == 0) {
            return true
        }
        return false
    }

    // Reads up to length bytes, stopping early at the end of the stream
    @JvmStatic
    @Throws(IOException::class)
    fun readFully(inputStream: InputStream, bArr: ByteArray, length: Int): Int {
        if (length < 0) {
            throw IndexOutOfBoundsException("len is negative")
        }
        var i = 0
        while (i < length) {
            // Each read continues at offset i, so bytes always fill bArr from index 0. A length of
            // 0 returns 0 without reading.
            val read: Int = inputStream.read(bArr, 0 + i, length - i)
            if (read == -1) {
                break
            }
            i += read
        }
        return i
    }
}

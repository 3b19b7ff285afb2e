package logging

import android.util.Log

/** Error logging for the screens: the tag, the message and the exception's stack trace. */
object LogUtils {

    @JvmStatic
    fun logError(tag: String, message: String, e: Throwable?) {
        Log.e(tag, message, e)
    }

    /** Also names the class and method where the exception was caught. */
    @JvmStatic
    fun logException(tag: String, message: String, e: Throwable?, className: String, methodName: String) {
        Log.e(tag, "$className.$methodName: $message", e)
    }
}

/*
 * Function objects that handle logout results and errors, with the behaviour chosen by an integer
 * variant. Variant 0 blanks the stored session token and then runs a DispatchTask on the main
 * thread. Variant 1 casts the throwable to HttpNetworkException and reads its message. Variant 2
 * dismisses a dialog. The companion's instances are built once, when the class is first
 * initialised.
 */
package app.util4

import android.os.Handler
import android.os.Looper
import app.log.DialogUtils2
import app.prefs.PrefsHelper
import app.tasks.DispatchTask
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.network.HttpNetworkException
import com.ralbevex.onboarding.data.MetaAndData
import crypto.CryptoUtils

/**
 * The variant picks the behaviour, and the companion keeps one shared instance per variant.
 * Variants 0 to 2 return Unit, 6 returns its input, and any other variant returns null.
 */
class SessionCallback(private val variant: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (variant) {
            0 -> {
                // A null value skips all work and still returns Unit.
                val apiResponse = value as MetaAndData<*>?
                if (apiResponse != null) {
                    // Overwrite the stored session token with an encrypted empty value
                    try {
                        // The key is kept and its value replaced by an encrypted empty string. If
                        // encryption throws, nothing is written.
                        val cipherData =
                            CryptoUtils.encrypt("", PrefsHelper.secretKey, PrefsHelper.ivSpec)
                        val editor = PrefsHelper.editor
                        editor?.putString("session_token", cipherData)
                        PrefsHelper.editor?.commit()
                    } catch (e: Exception) {
                    }

                    PrefsHelper.prefs?.let { prefs ->
                        val task = DispatchTask(prefs, "session_token")
                        // On the main thread the task runs at once. From any other thread it is
                        // posted to the main looper and runs later.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            task.run()
                        } else {
                            Handler(Looper.getMainLooper()).post(task)
                        }
                    }
                }
            }

            // A value that is not an HttpNetworkException throws ClassCastException inside
            // handleNetworkError.
            1 -> return handleNetworkError(value as Throwable)

            2 -> return handleErrorDto(value as ErrorDto)

            6 -> return value

            else -> return null
        }
        return Unit
    }


    private fun handleNetworkError(throwable: Throwable) {
        val exception = throwable as HttpNetworkException
        val errorCause = exception.errorMessage

    }

    private fun handleErrorDto(errorDto: ErrorDto) {
        DialogUtils2.dismissDialog()
    }

    companion object {


        public val sessionSaver = SessionCallback(0)

        public val networkErrorHandler = SessionCallback(1)

        public val errorDtoHandler = SessionCallback(2)

        public val identityHandler = SessionCallback(6)

        init {
            // Variant 7 matches no branch, so invoking it would return null. The instance built
            // here is not stored.
            SessionCallback(7)
        }

    }
}

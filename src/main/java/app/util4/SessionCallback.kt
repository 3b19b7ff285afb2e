package app.util4

import android.app.Application
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import app.gesture2.GestureDefaults
import app.gesture2.RequestHandler
import app.logging2.ProcessUtils
import app.log.DialogUtils2
import app.prefs.PrefsHelper
import app.tasks.DispatchTask
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.network.HttpNetworkException
import com.ralbevex.onboarding.data.MetaAndData
import crypto.CryptoUtils
import crypto.ValueChecks

/**
 * The variant picks the behaviour, and the companion keeps one shared instance per variant.
 * Variants 0 to 2 return Unit, 3 and 4 return empty Preferences, 5 returns a Boolean, 6 returns
 * its input, and any other variant returns null.
 */
class SessionCallback(private val variant: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (variant) {
            0 -> {
                // A null response leaves the stored token untouched.
                val apiResponse = value as MetaAndData<*>?
                if (apiResponse != null) {
                    // Overwrite the stored session token with an encrypted empty value
                    try {
                        // A failure to encrypt or store is swallowed so the dispatch below still
                        // runs.
                        val cipherData =
                            CryptoUtils.encrypt("", PrefsHelper.secretKey, PrefsHelper.ivSpec)
                        val editor = PrefsHelper.editor
                        editor?.putString("session_token", cipherData)
                        // commit is synchronous, so the new value is stored before the task reads
                        // the preferences.
                        PrefsHelper.editor?.commit()
                    } catch (e: Exception) {
                    }

                    PrefsHelper.prefs?.let { prefs ->
                        val task = DispatchTask(prefs, "session_token")
                        // The task runs on the main thread: immediately when already there,
                        // otherwise posted to it.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            task.run()
                        } else {
                            Handler(Looper.getMainLooper()).post(task)
                        }
                    }
                }
            }

            1 -> return handleNetworkError(value as Throwable)

            2 -> return handleErrorDto(value as ErrorDto)

            3 -> return handleCorruption(value as CorruptionException)

            4 -> return handleCorruption(value as CorruptionException)

            5 -> return isActive(value as RequestHandler)

            6 -> return value

            else -> return null
        }
        return Unit
    }


    private fun handleNetworkError(throwable: Throwable) {
        // Any other Throwable fails this cast.
        val exception = throwable as HttpNetworkException
        val errorCause = exception.errorMessage

    }

    private fun handleErrorDto(errorDto: ErrorDto) {
        DialogUtils2.dismissDialog()
    }

    /**
     * Variant 3 logs for the sessions store and any other variant for the settings store. Both
     * return empty Preferences instead of rethrowing.
     */
    private fun handleCorruption(ex: CorruptionException): Preferences = when (variant) {
        3 -> {
            // The process name only labels the log line. API 33 and 28 have platform calls, older
            // releases read it through ProcessUtils, and an empty string is the fallback.
            val processName = if (Build.VERSION.SDK_INT >= 33) {
                Process.myProcessName()
            } else {
                (if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else null)
                    ?: ProcessUtils.readProcessName() ?: ""
            }
            Log.w(
                "FirebaseSessionsRepo",
                "CorruptionException in sessions DataStore in $processName.",
                ex
            )
            emptyPreferences()
        }

        else -> {
            val processName = if (Build.VERSION.SDK_INT >= 33) {
                Process.myProcessName()
            } else {
                (if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else null)
                    ?: ProcessUtils.readProcessName() ?: ""
            }
            Log.w(
                "SessionsSettings",
                "CorruptionException in settings DataStore in $processName.",
                ex
            )
            emptyPreferences()
        }
    }


    private fun isActive(it: RequestHandler): Boolean {
        val point = GestureDefaults.defaultPoint
        // True only when the value is present and the handler has not been removed.
        return ValueChecks.isPresent(it.value) && !it.isRemoved
    }

    companion object {


        public val sessionSaver = SessionCallback(0)

        public val networkErrorHandler = SessionCallback(1)

        public val errorDtoHandler = SessionCallback(2)

        public val sessionsCorruptionHandler = SessionCallback(3)

        public val settingsCorruptionHandler = SessionCallback(4)

        public val activeFilter = SessionCallback(5)

        public val identityHandler = SessionCallback(6)

        init {
            SessionCallback(7)
        }

    }
}

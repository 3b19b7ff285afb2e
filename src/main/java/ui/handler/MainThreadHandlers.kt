/*
 * Creates Handlers whose messages are asynchronous, so synchronization barriers on the looper do
 * not hold them back. Handler.createAsync is used on Android P and above. Below P a reflective
 * three-argument constructor is used, with a plain Handler when that constructor is missing.
 */
package ui.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class MainThreadHandlers {

    companion object {

        const val ZERO: Int = 0

        @Volatile
        private lateinit var choreographer: Choreographer

        init {
            // Wraps an async handler on the main looper; any failure yields null.
            val mainHandler = runCatching {
                return@runCatching BankDetailViewModel(createHandler(Looper.getMainLooper()))
            }.getOrNull()
        }

        @JvmStatic
        fun createHandler(looper: Looper): Handler {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Handler::class.java
                    .getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            }

            return try {
                // Passing true as the third argument marks the handler async; only
                // NoSuchMethodException falls back, and other reflection errors propagate.
                Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    .newInstance(looper, null, true) as Handler
            } catch (e: NoSuchMethodException) {
                Handler(looper)
            }
        }

    }
}

/*
 * Acts as a function on a Throwable whose action is chosen by kind rather than by the throwable
 * itself.
 */
package app.ui.account

import app.dto2.n0_2
import kotlin.coroutines.CoroutineContext
import u60.g0_2
import w60.c_2
import w60.e_2

class ThrowableHandler(val kind: Int, val function: Any?, val value: Any?, val context: Any?) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        when (kind) {
            2 -> {
                if (function !== e_2.l) {
                    (value as c_2).b
                    if (context != null) throw ClassCastException()
                    throw NullPointerException()
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val onUndeliveredElement = function as (Any?) -> Unit
                // For any kind other than 2, function and context must be a one-argument callback
                // and a CoroutineContext, or these casts throw. g0_2.a is called only when n0_2.e
                // returns a non-null result.
                context as CoroutineContext
                n0_2.e(onUndeliveredElement, value, null)?.let { g0_2.a(context, it) }
            }
        }
    }
}

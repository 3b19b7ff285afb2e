/*
 * Adapts a one-argument Kotlin function into a LiveData Observer that passes each change to it.
 */
package app.notification.ui

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    private val function: Function1<Any?, *>,
    private val kind: Int
) : androidx.lifecycle.Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function


    /**
     * Equal to any Observer adapter that wraps the same function; hashCode also comes from that
     * function, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is androidx.lifecycle.Observer<*> &&
                other is FunctionAdapter &&
                function == other.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(o: Any?) {
        function.invoke(o)
    }

}

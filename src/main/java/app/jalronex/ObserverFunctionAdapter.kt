/*
 * Adapts a one-argument function to a LiveData Observer, passing each changed value straight to
 * that function and discarding its result.
 */
package app.jalronex

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Every variant index behaves the same: values are forwarded to [function].
class ObserverFunctionAdapter(val function: Function1<Any?, Any?>, val type: Int) : Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Two adapters are equal when their wrapped functions are equal, whatever their type values.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is Observer<*> || other !is FunctionAdapter) {
            false
        } else {
            function == other.getFunctionDelegate()
        }
    }

    override fun hashCode(): Int = function.hashCode()
}

/*
 * Wraps a Kotlin lambda as a LiveData Observer, passing each value to the lambda and basing
 * equality and hash code on the wrapped lambda.
 */
package app.debitcard.ui2

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(private val function: (T) -> Any?, val kind: Int) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Two wrappers around the same lambda compare equal, so any observer lookup that uses
        // equals matches either one.
        return other is Observer<*> && other is FunctionAdapter && this.function == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode() = function.hashCode()
}

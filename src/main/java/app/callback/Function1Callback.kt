package app.callback

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCallerKt
import com.ralbevex.onboarding.data.MetaAndData
import com.google.android.gms.tasks.OnSuccessListener
import com.pritanor.android.callback.d_2
import com.pritanor.android.callback.h
import app.function.Action
import app.function.Mapper

/**
 * Adapts a Kotlin (Any?) -> Any? function to several listener types.
 * [index] selects what some of the callbacks do with the function.
 */
class Function1Callback(
    @JvmField val function: (Any?) -> Any?,
    @JvmField val index: Int
) : OnSuccessListener<Any?>,
    Action<Any?>,
    ActivityResultCallback<Any?>,
    Mapper<Any?, Any?> {

    /**
     * Indices 3 to 8 hand the result and the function to a helper call; any other index invokes
     * the function directly.
     */
    override fun onSuccess(p0: Any?) {
        when (index) {
            3 -> d_2.a(p0, function)
            4 -> d_2.f(p0, function)
            5 -> d_2.b(p0, function)
            6 -> d_2.e(p0, function)
            7 -> d_2.k.c(p0, function)
            8 -> h.a(p0, function)
            else -> function.invoke(p0)
        }
    }

    /**
     * Index 0 selects one helper call; every other index selects the second.
     */
    override fun onActivityResult(p0: Any?) {
        when (index) {
            0 -> ActivityResultCallerKt.a(p0, function)
            else -> ActivityResultCallerKt.b(p0, function)
        }
    }

    override fun apply(p0: Any): Any? {
        // With index 3, a non-null result from the function throws ClassCastException.
        if (index == 3) {
            // This mapping only accepts a null result
            if (function.invoke(p0) != null) {
                throw ClassCastException()
            }
            return null
        }
        // For every other index, a result that is not a MetaAndData throws ClassCastException.
        return function.invoke(p0) as MetaAndData?
    }

    override fun accept(p0: Any?) {
        function.invoke(p0)
    }
}

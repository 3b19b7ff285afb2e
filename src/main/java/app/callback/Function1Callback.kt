package app.callback

import androidx.activity.result.ActivityResultCallback
import com.ralbevex.onboarding.data.MetaAndData
import com.google.android.gms.tasks.OnSuccessListener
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
    Action,
    ActivityResultCallback<Any?>,
    Mapper {

    override fun onSuccess(result: Any?) {
        function.invoke(result)
    }

    override fun onActivityResult(result: Any?) {
        function.invoke(result)
    }

    override fun apply(value: Any): Any? {
        // With index 3, a non-null result from the function throws ClassCastException.
        if (index == 3) {
            // This mapping only accepts a null result
            if (function.invoke(value) != null) {
                throw ClassCastException()
            }
            return null
        }
        // For every other index, a result that is not a MetaAndData throws ClassCastException.
        return function.invoke(value) as MetaAndData<*>?
    }

    override fun accept(value: Any?) {
        function.invoke(value)
    }
}

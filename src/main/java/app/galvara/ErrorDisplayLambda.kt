/*
 * Callback that takes one untyped value. In modes 0 and 2 it closes the progress dialog and shows
 * the value as an error toast. If the value is null, it shows the generic something-went-wrong
 * text instead.
 */
package app.galvara

import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R

import kotlin.jvm.internal.Lambda

class ErrorDisplayLambda(
    private val evdaLinFragment: ErrorMessageFragment,
    private val mode: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                DialogUtil.dismissProgress()
                // The nullable cast lets null fall through to the fallback text, but a non-null
                // value that is not a String throws ClassCastException.
                val msg = p1 as String? ?: evdaLinFragment.getString(R.string.something_went_wrong)
                AppUtil.showErrorToast(msg)
            }
            2 -> {
                DialogUtil.dismissProgress()
                val msg = p1 as String? ?: evdaLinFragment.getString(R.string.something_went_wrong)
                AppUtil.showErrorToast(msg)
            }
            // The remaining modes accept no value; anything non-null is of the wrong type
            else -> if (p1 != null) throw ClassCastException()
        }
    }

}

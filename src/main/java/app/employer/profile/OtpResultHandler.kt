/*
 * Reacts to the two LiveData streams ValidateOtpFragment observes: both actions dismiss the
 * progress dialog, action 0 then throws, and any other action shows p1 as an error toast.
 */
package app.employer.profile

import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import kotlin.jvm.internal.Lambda

class OtpResultHandler(
    owner: ValidateOtpFragment, private val action: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                DialogUtil.dismissProgress()
                // Any value reaching this branch is rejected.
                throw NullPointerException()
            }
            else -> {
                DialogUtil.dismissProgress()
                // p1 must be a String; null or another type makes this cast throw.
                AppUtil.showErrorToast(p1 as String)
            }
        }
    }
}

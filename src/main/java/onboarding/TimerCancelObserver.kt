package onboarding

import androidx.lifecycle.Observer
import com.zalmevex.apblib.util.DialogUtil

/**
 * Kind 0 always throws; other kinds stop both OTP timers on a null value.
 */
internal class TimerCancelObserver(
    private val fragment: AadhaarFragment,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // The observed type is never instantiated, so any non-null value fails the cast
                if (value != null) throw ClassCastException()
                // The remaining null value is rejected by the non-null "data" parameter
                throw NullPointerException()
            }
            else -> {
                // The observed type is never instantiated, so any non-null value fails the cast
                if (value != null) throw ClassCastException()
                DialogUtil.dismissProgress()
                // Safe calls cover timers that were never created, so cancelling one that has not
                // started is a no-op.
                fragment.resendTimer?.cancel()
                fragment.locationTimer?.cancel()
            }
        }
    }
}

package onboarding

import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout
import com.zalmevex.apblib.util.DialogUtil

/**
 * Kind 0 opens the OTP entry once the OTP is sent; other kinds stop both OTP timers on a null value.
 */
internal class TimerCancelObserver(
    private val fragment: AadhaarFragment,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // OTP sent: the OTP field and proceed button open, and the call-me option follows
                // after the call timer
                DialogUtil.dismissProgress()
                (fragment.binding.footerView as TextInputLayout).editText?.isEnabled = true
                fragment.binding.container.isEnabled = true
                fragment.locationTimer.start()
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

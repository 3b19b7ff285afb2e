/*
 * Runs two per-second countdowns for the Aadhaar OTP screen. Kind 0 runs 60 seconds and drives
 * resendTimerDone. Any other kind drives locationTimerDone and runs 30 seconds when kind is 1, or
 * 60 seconds otherwise. Each tick marks its flag false and writes the remaining time to
 * tertiaryText. onFinish marks the flag true and replaces the countdown with a follow-up prompt.
 * Binding updates wait until the fragment is added, since callbacks can still arrive after it
 * leaves the screen.
 */
package onboarding

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.pridelor.merchant.R

class OtpCountDownTimer(
    private val fragment: AadhaarFragment,
    private val kind: Int
) : CountDownTimer(if (kind == 1) 30000L else 60000L, 1000L) {
    override fun onFinish() {
        when (kind) {
            0 -> {
                // The done flag is set before the isAdded check, so it resets even when the
                // fragment is detached.
                fragment.resendTimerDone = true
                if (fragment.isAdded) {
                    if (fragment.binding.captionText != null) {
                        fragment.binding.captionText.visibility = View.GONE
                    }
                    if (fragment.binding.valueText != null) {
                        fragment.binding.valueText.visibility = View.VISIBLE
                    }
                    if (fragment.binding.secondaryText != null) {
                        fragment.binding.secondaryText.visibility = View.GONE
                    }
                    if (fragment.binding.tertiaryText != null) {
                        fragment.binding.tertiaryText.visibility = View.GONE
                    }
                    // When kind 0 finishes, only valueText stays visible, and it shows the two
                    // strings joined by a space.
                    if (fragment.binding.valueText != null) {
                        fragment.binding.valueText.text =
                            fragment.getString(R.string.not_getting_any_call) + " " + fragment.getString(
                                R.string.try_again
                            )
                    }
                }
            }
            else -> {
                fragment.locationTimerDone = true
                val activity = fragment.activity
                // Before touching the binding, other kinds also require a live activity that is
                // not finishing. The flag above is still set either way.
                if (activity != null && fragment.isAdded && !activity.isFinishing) {
                    if (fragment.binding.captionText != null) {
                        fragment.binding.captionText.visibility = View.VISIBLE
                    }
                    if (fragment.binding.secondaryText != null) {
                        fragment.binding.secondaryText.visibility = View.GONE
                    }
                    if (fragment.binding.tertiaryText != null) {
                        fragment.binding.tertiaryText.visibility = View.GONE
                    }
                    // When it finishes, the caption that was made visible switches to the call
                    // option text, and the countdown texts are hidden.
                    if (fragment.binding.captionText != null) {
                        (fragment.binding.captionText as TextView).text = fragment.getString(R.string.otp_via_call)
                    }
                }
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        when (kind) {
            0 -> {
                fragment.resendTimerDone = false
                (millisUntilFinished / 1000 % 60).also {
                    (millisUntilFinished / 60000 % 60).apply {
                        if (fragment.binding.tertiaryText != null) {
                            if (it < 10) {
                                fragment.binding.tertiaryText.text = "0$this : 0$it"
                            } else {
                                fragment.binding.tertiaryText.text = "0$this : $it"
                            }
                        }
                    }
                }
            }
            else -> {
                fragment.locationTimerDone = false
                // Only seconds are shown, which covers the 30-second run. For example, 12000 ms
                // shows "Resend in 12" and 5000 ms shows "Resend in 05".
                val second: Long = millisUntilFinished / 1000 % 60
                val activity = fragment.activity
                if (activity != null && fragment.isAdded && !activity.isFinishing) {
                    if (fragment.binding.tertiaryText != null) {
                        if (second < 10) {
                            fragment.binding.tertiaryText.text = "Resend in 0$second"
                        } else {
                            fragment.binding.tertiaryText.text = "Resend in $second"
                        }
                    }
                }
            }
        }
    }
}

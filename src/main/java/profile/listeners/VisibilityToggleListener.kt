/*
 * One touch listener class serves three input fields on the profile screen, chosen by variant: 0
 * pairs the OTP input with the confirm button, 1 the password input with its show button, and any
 * other value the mobile input with the scan button. Each case passes the touch event to
 * textVisibilityToggle and returns its result, which tells the view whether the touch was
 * consumed.
 */
package profile.listeners

import android.view.MotionEvent
import android.view.View
import com.pridelor.merchant.feature.profile.viewprofile.ui.ViewProfileActivity
import com.ralbevex.onboarding.utils.TextUtils

class VisibilityToggleListener(private val activity: ViewProfileActivity, private val variant: Int) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return when (variant) {
            0 -> {
                TextUtils.textVisibilityToggle(
                    event, activity.binding.otpInput,
                    activity.binding.showConfirmButton
                )
            }
            1 -> {
                TextUtils.textVisibilityToggle(
                    event, activity.binding.passwordInput,
                    activity.binding.showPasswordButton
                )
            }
            else -> {
                TextUtils.textVisibilityToggle(
                    event, activity.binding.mobileInput,
                    activity.binding.scanButton
                )
            }
        }
    }
}

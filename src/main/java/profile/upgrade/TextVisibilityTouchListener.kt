/*
 * Toggles whether a secret input's text is shown, choosing by the constructor's mode which input
 * and which toggle button on the upgrade screen are passed to TextUtils.textVisibilityToggle. Its
 * return value is returned unchanged as whether the touch was consumed.
 */
package profile.upgrade

import android.view.MotionEvent
import android.view.View
import com.ralbevex.onboarding.utils.TextUtils
import com.pridelor.merchant.feature.profile.upgradeprofile.ui.UpgradeProfileActivity

class TextVisibilityTouchListener(val activity: UpgradeProfileActivity,
                                  val mode: Int) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {

        // Modes 0, 1 and 2 have fixed pairs, and every other value falls through to the code input
        // with the show-password button.
        return when(mode){

            0 -> {
                TextUtils.textVisibilityToggle(event, activity.customLayout.aadhaarInput, activity.customLayout.visibilityButton)
            }
            1 -> {
                TextUtils.textVisibilityToggle(event, activity.binding.otpInput, activity.binding.scanButton)
            }
            2 -> {
                TextUtils.textVisibilityToggle(event, activity.binding.pinInput, activity.binding.showConfirmButton)
            }
            else -> {
                TextUtils.textVisibilityToggle(event, activity.binding.codeInput, activity.binding.showPasswordButton)
            }
        }
    }
}

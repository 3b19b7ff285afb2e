/*
 * Reacts to results of adding a staff member on the registration screen, with one observer
 * instance per result stream, chosen by kind. Kind 0 takes a sent-OTP response and moves the
 * screen to the OTP step. Kind 2 takes a success string and opens the success bottom sheet. Kind 1
 * or any kind above 2 routes an ErrorDto into handleError. Every path first dismisses the
 * activity's progress indicator, and the error paths log an analytics event before showing a
 * dialog. The observer writes straight into the activity's binding views and verificationToken, so
 * that activity state is shared with the screen's own code.
 */
package app.staff.ui

import app.core.AppContextHolder
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.lifecycle.Observer
import analytics.AppHelpers
import app.util4.DialogUtils2
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.feature.staff.model.SendOtpForStaffResponseDto
import com.pridelor.merchant.feature.staff.ui.RegisterStaffActivity
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * kind picks the branch in both onChanged and handleError, so the instance built for a stream must
 * carry the kind that matches the type of value that stream emits.
 */
class RegisterStaffObserver(
    val activity: RegisterStaffActivity,
    val kind: Int
) : Observer<Any?> {

    /**
     * Only reached with kind 1 or a kind above 2, because onChanged handles 0 and 2 itself. Kind 1
     * is treated as an OTP request failure and every other kind as a registration failure.
     */
    fun handleError(errorDto: ErrorDto) {
        when (kind) {
            1 -> {
                // OTP request failed
                val firebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.getAppContext())
                val eventName = "View_Add_Staff_ActRegStaff_OtpIssue_Dlg"
                // The regex turns spaces and hyphens into underscores. This event name has
                // neither, so it is logged unchanged, with the bundle also carrying a fixed
                // version_name string.
                firebaseAnalytics.logEvent(
                    Regex("[ -]").replace(eventName, "_"),
                    AppHelpers.createBundle(eventName, "eventType", eventName, "eventName")
                        .apply {
                            putString(
                                "version_name",
                                "25.9.36"
                            )
                        })
                activity.dismissProgress()
                // The code is matched as text here but as a number in the 999998 test below. In
                // this OTP branch the 999999 case and the final else do the same thing, showing
                // the server message, and a null message shows nothing.
                if (errorDto.errorCode.toString() == "999999") {
                    errorDto.message?.let {
                        DialogUtils2.showTitledDialog(
                            activity,
                            it,
                            activity.getString(R.string.label_hey),
                            false,
                            activity
                        )
                    }
                } else
                    // Session timeout
                    if (errorDto.errorCode == 999998) {
                        // Only the session-expired dialog uses a resource message instead of the
                        // server one, and it is the only call here that passes true as the fourth
                        // argument.
                        DialogUtils2.showTitledDialog(
                            activity,
                            activity.getString(R.string.msg_session_expire),
                            activity.getString(R.string.label_hey),
                            true,
                            activity
                        )
                    } else {
                        errorDto.message?.let {
                            DialogUtils2.showTitledDialog(
                                activity,
                                it,
                                activity.getString(R.string.label_hey),
                                false,
                                activity
                            )
                        }
                    }
            }
            else -> {
                // Registration failed
                val firebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.getAppContext())
                val eventName = "View_Add_Staff_ActRegStaff_RegIssue_Dlg"
                firebaseAnalytics.logEvent(
                    Regex("[ -]").replace(eventName, "_"),
                    AppHelpers.createBundle(eventName, "eventType", eventName, "eventName")
                        .apply {
                            putString(
                                "version_name",
                                "25.9.36"
                            )
                        })
                activity.dismissProgress()
                // Registration failure uses the same three-way split on the error code as the OTP
                // branch above; only its final else differs.
                if (errorDto.errorCode.toString() == "999999") {
                    errorDto.message?.let {
                        DialogUtils2.showTitledDialog(
                            activity,
                            it,
                            activity.getString(R.string.label_hey),
                            false,
                            activity
                        )
                    }
                } else
                    // Session timeout
                    if (errorDto.errorCode == 999998) {
                        DialogUtils2.showTitledDialog(
                            activity,
                            activity.getString(R.string.msg_session_expire),
                            activity.getString(R.string.label_hey),
                            true,
                            activity
                        )
                    } else {
                        // Only this generic registration error resets the screen to the form step.
                        // OTP views are hidden, and the staff number and name fields are re-enabled and
                        // cleared. The 999999 and 999998 paths leave the current step on screen.
                        activity.binding.constraintButtonGetOtp.visibility = View.VISIBLE
                        activity.binding.cbAddStaffConsent.visibility = View.GONE
                        activity.binding.constraintButtonProceed.visibility = View.GONE
                        activity.binding.staffOtpLayout.visibility = View.GONE
                        activity.binding.tvResendOtp.visibility = View.GONE
                        activity.binding.staffNumberLayout.editText?.isEnabled = true
                        activity.binding.staffNameLayout.editText?.isEnabled = true
                        activity.binding.staffNameLayout.editText?.setText("")
                        activity.binding.staffNumberLayout.editText?.setText("")
                        activity.binding.staffOtpLayout.editText?.setText("")
                        // The message dialog is opened after the reset, so the cleared form is
                        // what sits behind it.
                        errorDto.message?.let {
                            DialogUtils2.showTitledDialog(
                                activity,
                                it,
                                activity.getString(R.string.label_hey),
                                false,
                                activity
                            )
                        }
                    }
            }
        }
    }

    /**
     * The value's type depends on kind: MetaAndData for 0, ErrorDto for 1 and above 2, and a
     * nullable String for 2. A value of another type makes the cast throw.
     */
    override fun onChanged(observedObject: Any?) {
        when (kind) {
            0 -> { // OTP sent
                // This cast needs a non-null value; only the wrapped data may be null.
                val responseDTO = observedObject as MetaAndData<*>
                activity.dismissProgress()
                val dto = responseDTO.data as SendOtpForStaffResponseDto?
                if (dto != null) {
                    // Switches to the OTP step: the OTP fields and consent checkbox are shown and
                    // the form is hidden. Number and name are locked so they stay as sent.
                    activity.verificationToken = dto.verificationToken
                    dto.fesessionid
                    activity.binding.staffOtpLayout.visibility = View.VISIBLE
                    activity.binding.tvResendOtp.visibility = View.VISIBLE
                    activity.binding.constraintButtonProceed.visibility = View.VISIBLE
                    activity.binding.constraintButtonGetOtp.visibility = View.GONE
                    activity.binding.cbAddStaffConsent.visibility = View.VISIBLE
                    activity.binding.staffNumberLayout.editText?.isEnabled = false
                    activity.binding.staffNameLayout.editText?.isEnabled = false
                }
                // The meta description is toasted whether or not data was present. A response
                // without data still gives feedback but leaves the form step on screen.
                responseDTO.meta?.description?.let {
                    Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
                }
            }
            1 -> handleError(observedObject as ErrorDto)
            2 -> { // Staff registered
                val value: String? = observedObject as String?
                activity.dismissProgress()
                // A null string only dismisses progress. Otherwise the bottom sheet opens if the
                // activity holds one, and its icon plays the zoom animation either way.
                if (value != null) {
                    activity.bottomSheetDialog?.show()
                    val animation: Animation = AnimationUtils.loadAnimation(
                        activity.getApplicationContext(), R.anim.anim_zoom
                    )
                    activity.bottomSheetBinding.iconView.startAnimation(animation)
                }
            }
            else -> handleError(observedObject as ErrorDto)
        }
    }
}

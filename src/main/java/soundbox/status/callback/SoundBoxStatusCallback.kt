/*
 * Handles the outcome of a soundbox status request, with kind choosing between the success branch
 * and the error branch. Both branches dismiss the activity's progress and toggle binding.checkBox,
 * hiding it on success and showing it on error. On success it copies the IMEI limits, the options
 * and the subscription into SoundBoxStatusActivity's static fields. Then, depending on which
 * device lists have entries and on the subscription status, it shows a dialog or routes through
 * ModuleRouter to a standalone, subscription, activation-in-progress or activation-pending module.
 * On error it picks a dialog by error code.
 */
package soundbox.status.callback

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.soundbox.status.models.AvailableSoundboxList
import com.pridelor.merchant.feature.soundbox.status.models.SoundBoxListDTO
import com.pridelor.merchant.feature.soundbox.status.ui.SoundBoxStatusActivity

import app.util4.DialogUtils2 as DialogUtils

import app.prefs.PrefsHelper

import app.deeplink.ModuleRouter

/**
 * Being a (Any?) -> Unit, an instance can be passed wherever a one-argument function is expected;
 * value must fit kind, because each branch casts it.
 */
class SoundBoxStatusCallback(private val activity: SoundBoxStatusActivity, private val kind : Int) : (Any?) -> Unit {

    // kind 0 handles the soundbox list response, any other value an error response
    override fun invoke(value: Any?) {
        when(kind){
            0 ->{
                // A value of another type throws ClassCastException; null passes this nullable
                // cast and only dismisses progress and hides the checkbox.
                val dto = value as SoundBoxListDTO?
                activity.dismissProgress()
                (activity.binding.checkBox as ConstraintLayout).visibility = View.GONE
                if (dto != null) {
                    SoundBoxStatusActivity.deviceImeiMinLength = dto.deviceImeiMinLengthValue
                    SoundBoxStatusActivity.deviceImeiMaxLength = dto.deviceImeiMaxLengthValue
                    // Copied into a new ArrayList, so later changes to the response's list do not
                    // reach it.
                    SoundBoxStatusActivity.soundboxOptions = ArrayList(dto.soundboxOptions)
                    val subscriptionStatus: String? = dto.subscriptionStatus
                    SoundBoxStatusActivity.subscription = dto.sub
                    // Order matters: the no-device cases are tested first, then active,
                    // in-progress and pending in turn, so only the first matching branch runs.
                    if ((dto.pendingActivation == null ||
                            dto.pendingActivation!!.isEmpty()) &&
                        (dto.activationInProgress == null || dto.activationInProgress!!.isEmpty()) &&
                        (dto.activeSoundbox == null || dto.activeSoundbox!!.isEmpty()) &&
                        (dto.subscriptionStatus == null || dto.subscriptionStatus!!.isEmpty())
                    ) {
                        // Every list and the status are null or empty, so the error dialog is
                        // shown instead of routing.
                        DialogUtils.showTitledDialog(activity,
                            "Server Error!!  ",
                            activity.getString(R.string.label_hey),
                            false,
                            activity
                        )
                    } else if ((dto.pendingActivation == null || dto.pendingActivation!!.isEmpty()) && (dto.activationInProgress == null || dto.activationInProgress!!.isEmpty()) && (dto.activeSoundbox == null || dto.activeSoundbox!!.isEmpty()) && dto.subscriptionStatus != null && !dto.subscriptionStatus!!.isEmpty() && subscriptionStatus.equals(
                            activity.primeWithoutSoundboxType, ignoreCase = true
                        )
                    ) {
                        // No devices and a status equal to primeWithoutSoundboxType, ignoring
                        // case: standalone module, with soundbox_sa stored as true.
                        ModuleRouter.routeModule("sb_standalone", activity, null)
                        // The editor is nullable; when it is null, the flag is not stored and
                        // commit is skipped.
                        PrefsHelper.editor?.putBoolean("soundbox_sa", true)
                        PrefsHelper.editor?.commit()
                    } else if ((dto.pendingActivation == null || dto.pendingActivation!!.isEmpty()) && (dto.activationInProgress == null || dto.activationInProgress!!.isEmpty()) && (dto.activeSoundbox == null || dto.activeSoundbox!!.isEmpty()) && dto.subscriptionStatus != null && !dto.subscriptionStatus!!.isEmpty() && subscriptionStatus.equals(
                            activity.noSubscriptionType, ignoreCase = true
                        )
                    ) {
                        // Same route for noSubscriptionType, but soundbox_sa is stored as false.
                        // If the status matches neither type, every later branch fails too, since
                        // all lists are empty, and nothing opens.
                        ModuleRouter.routeModule("sb_standalone", activity, null)
                        PrefsHelper.editor?.putBoolean("soundbox_sa", false)
                        PrefsHelper.editor?.commit()
                    } else if (dto.activeSoundbox != null && !dto.activeSoundbox!!.isEmpty()) {
                        if (dto.activeSoundbox != null && dto.activeSoundbox!!.size > 0) {
                            // Only the first active device is kept.
                            SoundBoxStatusActivity.activeSoundbox = dto.activeSoundbox!![0]
                            // toString on a null value stores the text "null", not an empty value.
                            PrefsHelper.putEncryptedString(
                                "deviceImei",
                                SoundBoxStatusActivity.activeSoundbox?.deviceImei
                                    .toString()
                            )
                            PrefsHelper.putEncryptedString(
                                "activationDate",
                                SoundBoxStatusActivity.activeSoundbox?.soundboxActivationDate.toString()
                            )
                            PrefsHelper.putEncryptedString(
                                "soundBoxLevel",
                                SoundBoxStatusActivity.activeSoundbox?.soundboxLabel.toString()
                            )
                            // Forwards the activity's own intent extras, while the other routes
                            // pass null.
                            ModuleRouter.routeModule(
                                "sb_subscription",
                                activity,
                                activity.intent.extras
                            )
                        }
                    } else if (dto.activationInProgress != null && !dto.activationInProgress!!.isEmpty()) {
                        if (dto.activationInProgress != null && dto.activationInProgress!!.size > 0) {
                            // The first in-progress entry's payReqId becomes statusText.
                            SoundBoxStatusActivity.statusText = dto.activationInProgress!![0].payReqId
                            ModuleRouter.routeModule("sb_activation_in_progress", activity, null)
                        }
                    } else if (dto.pendingActivation != null && !dto.pendingActivation!!.isEmpty()) {
                        if (dto.pendingActivation != null && dto.pendingActivation!!.size > 0) {
                            // The first pending entry is kept along with its payReqId.
                            SoundBoxStatusActivity.pendingActivation = dto.pendingActivation!![0]
                            SoundBoxStatusActivity.statusText = dto.pendingActivation!![0].payReqId
                            // The !! throws NullPointerException when this entry has no
                            // availableSoundboxList.
                            val availablePlans: List<AvailableSoundboxList?> =
                                dto.pendingActivation!![0].availableSoundboxList!!
                            // With an empty plan list nothing is routed; otherwise the first
                            // plan's planId becomes referenceId, and a null first plan throws.
                            if (availablePlans.size > 0) {
                                SoundBoxStatusActivity.referenceId = availablePlans[0]!!.planId
                                ModuleRouter.routeModule("sb_activation_pending", activity, null)
                            }
                        }
                    }
                }
            }

            else ->{
                // Unlike success, this branch shows the checkbox.
                val errdto = value as ErrorDto?
                activity.dismissProgress()
                (activity.binding.checkBox as ConstraintLayout).visibility = View.VISIBLE
                // Compared as text, so a null errdto or errorCode becomes "null" and falls to the
                // later checks.
                if (errdto?.errorCode.toString() == java.lang.String.valueOf(999999)) {
                    // Code 999999 with no message shows no dialog and does not fall through.
                    if (errdto != null && errdto.message != null) {
                        DialogUtils.showTitledDialog(activity,errdto.message!!,activity.getString(R.string.label_hey),false,activity)
                    }
                } else if (errdto?.errorCode == 999998) {
                    // Code 999998 shows the session-expiry string instead of the server message,
                    // passing true where the other dialogs pass false.
                    DialogUtils.showTitledDialog(activity,activity.getString(R.string.msg_session_expire),activity.getString(R.string.label_hey),true,activity)
                } else if (errdto != null && errdto.message != null) {
                    // Any other code shows its message; a null errdto or message shows no dialog,
                    // leaving only the checkbox visible.
                    DialogUtils.showTitledDialog(activity,errdto.message!!,activity.getString(R.string.label_hey),false,activity)
                }
            }
        }
    }
}

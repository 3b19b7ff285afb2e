/*
 * Routes the result of one of several asynchronous requests back into a
 * SoundboxVerificationFragment; the constructor index picks how the single invoke argument is cast
 * and handled. Indexes 0, 2 and 4 treat it as a success payload. They take an OTP token that
 * starts the countdown, collect credentials and IMEI length limits that open
 * SoundBoxCollectActivity, or replace info that swaps in SoundBoxReplaceEligibilityFragment.
 * Indexes 1, 3 and any unmatched index go to handleError. Results land in the owner fragment,
 * SessionManager and the shared CollectData.holder instance, where later screens can read them.
 */
package app.verification

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import analytics.AppHelpers
import app.log.DialogUtils2
import collectdata.CollectData
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.login.model.Event
import com.pridelor.promoter.soundbox.features.collect.models.SoundBoxCollectOtpResponseDto
import com.pridelor.promoter.soundbox.features.collect.ui.activity.SoundBoxCollectActivity
import com.pridelor.promoter.verification.models.MerVerifyProfileResponseDto
import com.pridelor.promoter.verification.models.MerchantGenerateOtpResponseDto
import com.pridelor.promoter.verification.ui.activity.MerchantVerificationActivity
import com.google.android.play.core.appupdate.EventAndErrorLog
import com.ralbevex.onboarding.utils.DialogUtils
import errors.ErrorCodes
import kotlin.jvm.internal.Lambda
import store.ReplaceData
import session.SessionManager
import soundbox.replace.SoundBoxReplaceEligibilityFragment

/**
 * The index is fixed at construction, so each instance handles one kind of result; a wrong payload
 * type for that index fails at the cast.
 */
class ErrorResponseHandler(private val owner: SoundboxVerificationFragment, private val index: Int) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(event: Any?) {
        when (index) {
            0 -> {
                val dto = event as Event<*>;
                DialogUtils2.hideProgress();
                // A null content, or one without a token, skips the whole block, leaving the
                // inputs, fields and timer untouched.
                val content = dto.getContentIfNotHandled() as MerchantGenerateOtpResponseDto?;
                if (content?.verificationToken != null) {
                    // The typed mobile number is saved under MOBILE_NO only once a token has come
                    // back for it.
                    SessionManager.putString("MOBILE_NO", (owner.binding!!.secondaryInput as SecureInputView).text.toString());
                    owner.verificationToken = content.verificationToken;
                    // The token is kept both on the fragment and on the shared CollectData
                    // instance.
                    CollectData.holder.getInstance().verificationToken = content.verificationToken;
                    (owner.binding!!.detailText as AppCompatButton).visibility = View.GONE;
                    (owner.binding!!.iconView as ConstraintLayout).visibility = View.VISIBLE;
                    // The timer starts only after detailText is hidden and iconView is shown.
                    owner.startTimer();
                }
            }
            1 -> handleError(event as ErrorDto?);
            2 -> {
                // Each field is written only when the response carries it, so a missing value
                // keeps what the shared instance already held.
                val limits = CollectData.holder;
                val dto = event as SoundBoxCollectOtpResponseDto;
                DialogUtils2.hideProgress();
                val token = dto.authToken;
                if (token != null) limits.getInstance().authToken = token;
                val minLen = dto.deviceImeiMinLengthValue;
                if (minLen != null) limits.getInstance().minImeiLength = minLen;
                val maxLen = dto.deviceImeiMaxLengthValue;
                if (maxLen != null) limits.getInstance().maxImeiLength = maxLen;

                // A detached fragment has a null activity; the intent is still built, but nothing
                // is started.
                val activity = owner.activity;
                val intent = Intent(owner.activity, SoundBoxCollectActivity::class.java);
                var callingPackage: String? = null;
                if (activity != null) {
                    callingPackage = activity.callingPackage;
                }
                val trustedPackages = arrayOf("com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix", "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug", "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation");
                // The start goes ahead when there is no calling package or it is in the listed
                // names; for example, a caller not in the list gets no new screen.
                if (callingPackage == null || trustedPackages.contains(callingPackage)) {
                    if (activity != null) {
                        activity.startActivity(intent);
                    }
                }
            }
            3 -> handleError(event as ErrorDto?);
            4 -> {
                val dto = event as MerVerifyProfileResponseDto;
                DialogUtils2.hideProgress();
                val replaceInfo = dto.replaceInfo;
                // An empty replaceInfo list only hides the progress dialog and leaves the screen
                // as it is.
                if (replaceInfo.size > 0) {
                    ReplaceData.replaceInfoList = replaceInfo;
                    val activity = owner.activity as MerchantVerificationActivity;
                    val tag = SoundboxVerificationFragment::class.java.simpleName;
                    val replaceFragment: Fragment = SoundBoxReplaceEligibilityFragment();

                    try {
                        replaceFragment.setArguments(null);
                        val transaction = activity.getSupportFragmentManager().beginTransaction();
                        transaction.replace((activity.binding.ivBack as FrameLayout).id, replaceFragment, tag);
                        // commitAllowingStateLoss lets the swap happen even after the activity has
                        // saved its state, where commit would throw.
                        transaction.commitAllowingStateLoss();
                    } catch (e: IllegalStateException) {
                        // Neither catch rethrows, so a failed transaction is only logged and the
                        // current fragment stays shown.
                        EventAndErrorLog.c("MerchantVerificationActivity", "loadFragment", e.toString());
                    } catch (e2: Exception) {
                        val tag2 = "MerchantVerificationActivity";
                        AppHelpers.logError(tag2, "javaClass.simpleName", e2, "MerchantVerificationActivity", "loadFragment");
                    }
                }
            }
            else -> handleError(event as ErrorDto?);
        }
    }

    /**
     * Always hides the progress dialog first. Indexes 1 and 3 hand off to handleOtpError; any
     * other index clears the OTP inputs and then shows a dialog.
     */
    fun handleError(errorData: ErrorDto?) {
        when (index) {
            1, 3 -> {
                DialogUtils2.hideProgress();
                SoundboxVerificationFragment.handleOtpError(owner, errorData);
            }
            else -> {
                DialogUtils2.hideProgress();
                owner.resetOtpInputs();
                val code = errorData?.code;
                // ErrorCodes values are compared as strings; a match sets backOnOk before the
                // dialog opens with the error title, and others get the label_hey title.
                if (code == "2222" || code == "MER_AUTH0016" || code == ErrorCodes.CODE_AUTH_FAILED.toString() || code == ErrorCodes.CODE_SESSION_EXPIRED.toString() || code == ErrorCodes.CODE_TOKEN_INVALID.toString() || code == ErrorCodes.CODE_ACCESS_DENIED.toString()) {
                    owner.backOnOk = true;
                    val context = owner.context;
                    if (context != null) {
                        val msg = errorData?.message;
                        // A null errorData or message shows no dialog, though the inputs were
                        // already reset.
                        if (msg != null) {
                            DialogUtils.apbLibAppCustomGenericDialogWthTitle(context, msg, owner.getString(R.string.error), owner);
                        }
                    }
                } else {
                    val context = owner.context;
                    if (context != null) {
                        val msg = errorData?.message;
                        if (msg != null) {
                            DialogUtils.apbLibAppCustomGenericDialogWthTitle(context, msg, owner.getString(R.string.label_hey), owner);
                        }
                    }
                }
            }
        }
    }
}

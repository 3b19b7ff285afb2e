/*
 * Click handler for MerchantMobileNumberFragment's "resend OTP" (mode 0) and "edit number" (any
 * other mode) texts. Both paths first log a Firebase click event whose name includes the
 * fragment's flow, then change the fragment's shared views and its static OTP timer.
 */
package app.onboarding2;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import analytics.AppHelpers;
import com.ralbevex.onboarding.OnBoardingApp;
import app.analytics.CommonUtils2;

public final class MobileClickListener implements View.OnClickListener {
    public final int mode;public final MerchantMobileNumberFragment host;

    public MobileClickListener(MerchantMobileNumberFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        MerchantMobileNumberFragment merchantMobileNumberFragment = host;
        switch (mode) {
            // Resend works by resubmitting rather than calling an OTP service here, so it relies
            // on the fragment's onClick handling the submit button.
            case 0:
                final String mEventName = CommonUtils2.appendPair(new StringBuilder("Click_"),
                        merchantMobileNumberFragment.flow, "_FrgMerMobNum_ResendOtp_Txt", "eventType");
                Bundle bundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(mEventName, "eventName");
                String fmEventName = mEventName.replaceAll(" ", "_");
                bundle.putString("version_name", "25.9.36");
                AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, fmEventName, bundle);
                // A new OTP for the same number: with the OTP field emptied, submit asks for one
                // again, and its answer shows the OTP field and restarts the countdown.
                merchantMobileNumberFragment.otpField.setText("");
                merchantMobileNumberFragment.bottomMessage.setVisibility(View.GONE);
                merchantMobileNumberFragment.onClick(merchantMobileNumberFragment.submitButton);
                return;
            // Edit returns the screen to number entry. The running countdown is stopped so it
            // cannot fire against a hidden OTP field.
            default:
                final String mEventName1 = CommonUtils2.appendPair(new StringBuilder("Click_"),
                        merchantMobileNumberFragment.flow, "_FrgMerMobNum_Edit_Txt", "eventType");
                Bundle bundle1 = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(mEventName1, "eventName");
                String fmEventName1 = mEventName1.replaceAll(" ", "_");
                bundle1.putString("version_name", "25.9.36");
                AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, fmEventName1, bundle1);
                // otpTimer is static, so it is shared across fragment instances and may be null
                // when no OTP has been requested yet.
                CountDownTimer countDownTimer = MerchantMobileNumberFragment.otpTimer;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                merchantMobileNumberFragment.otpLayout.setVisibility(View.GONE);
                merchantMobileNumberFragment.otpField.setText("");
                merchantMobileNumberFragment.editButton.setVisibility(View.GONE);
                merchantMobileNumberFragment.otpField.setEnabled(true);
                // The mobile number field is re-enabled and the OTP and verifying views are
                // hidden, so the user can change the number and submit again.
                merchantMobileNumberFragment.mobileNumberField.setEnabled(true);
                merchantMobileNumberFragment.bottomMessage.setVisibility(View.GONE);
                merchantMobileNumberFragment.verifyingLayout.setVisibility(View.GONE);
        }
    }
}

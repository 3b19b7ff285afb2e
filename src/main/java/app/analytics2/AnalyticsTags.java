/*
 * Defines four analytics tag constants, each built by passing a prefix builder,
 * OnboardingPrefs.screenName and a suffix to CommonUtils2.appendTwoStrings. As static finals, they
 * take screenName's value only once, when this class is first initialized.
 */
package app.analytics2;

import app.cipher.OnboardingPrefs;

import app.util.CommonUtils2;

public abstract class AnalyticsTags {

    public static final String verifyOtpScreenTag = CommonUtils2.appendTwoStrings(new StringBuilder("V_Frg_S_Box_"),
            OnboardingPrefs.screenName, "_VerifyOtp_Scn");

    public static final String getOtpButtonTag = CommonUtils2.appendTwoStrings(new StringBuilder("Click_S_box_"),
            OnboardingPrefs.screenName, "_GetOtp_Btn");

    public static final String resendOtpButtonTag = CommonUtils2.appendTwoStrings(new StringBuilder("C_S_box_"),
            OnboardingPrefs.screenName, "_ResendOtp_Btn");

    public static final String submitOtpButtonTag = CommonUtils2.appendTwoStrings(new StringBuilder("C_S_box_"),
            OnboardingPrefs.screenName, "_SubmitOtp_Btn");

}

/*
 * Handles SMS Retriever broadcasts. On a successful retrieval it takes the first run of six digits
 * from the message text and writes it into the OTP field of the VerifyOtpFragment held in
 * listener. It then clicks that fragment's sign-in button, so the code is submitted without user
 * input.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import app.login.otp.VerifyOtpFragment
import java.util.regex.Pattern

class OtpSmsReceiver : BroadcastReceiver() {

    /**
     * Must be null or a VerifyOtpFragment; any other DialogCallback makes the cast in onReceive
     * throw.
     */
    var listener: DialogCallback? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            if (extras != null) {
                val status = extras[SmsRetriever.EXTRA_STATUS] as Status?
                if (status != null && status.statusCode == CommonStatusCodes.SUCCESS) {
                    val message = extras[SmsRetriever.EXTRA_SMS_MESSAGE] as String?
                    if (message != null) {
                        // Only the first six consecutive digits are used: for "OTP 12345678" the
                        // match is "123456", and a message with no six-digit run is ignored.
                        val pattern = Pattern.compile("(\\d{6})")
                        val matcher = pattern.matcher(message)
                        if (matcher.find()) {
                            val otp = matcher.group(0)
                            val verifyOtpFragment = listener as VerifyOtpFragment?
                            if (verifyOtpFragment != null) {
                                // Fill in the OTP and submit it right away
                                if (otp != "") {
                                    verifyOtpFragment.etOtp.setText(otp)
                                    verifyOtpFragment.btnSignIn.performClick()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

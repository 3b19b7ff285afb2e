/*
 * Wraps a one-argument callback so it can serve both as an Action and as a Play Services task
 * success listener. accept forwards the value at once, while onSuccess first does a fragment
 * access chosen by kind.
 */
package app.bridge

import app.function.Action
import app.login.otp.SendOtpFragment
import app.login.otp.VerifyOtpFragment
import com.google.android.gms.tasks.OnSuccessListener

class FunctionListener(
    val callback: Function1<Any?, Unit>,
    val kind: Int
) : Action, OnSuccessListener<Any?> {

    override fun accept(value: Any?) {
        callback(value)
    }

    override fun onSuccess(value: Any?) {
        // Reads a static field of the fragment class before invoking the callback.
        if (kind == 3) {
            SendOtpFragment.STABILITY_PARAMS
            callback(value)
        } else {
            VerifyOtpFragment.CLASS_INIT
            callback(value)
        }
    }
}

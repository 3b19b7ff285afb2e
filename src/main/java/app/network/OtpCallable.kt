package app.network

import app.api.request4.ResendOtpRequest
import app.api.request4.SendOtpRequest
import app.deferred.Deferrable
import app.network8.SingleEmitterListener
import app.network8.SingleSourceFactory
import io.reactivex.internal.operators.single.a_2
import model.SendOtpBody

/**
 * The source of the DBT customer OTP singles of DbtDetailsFragment: kind 1 sends the OTP, any other
 * kind sends it again; the answer reaches the subscriber through SingleEmitterListener (its kind 3
 * for a send, 2 for a resend). [presenter] is the screen's request factory.
 */
class OtpCallable(
    @JvmField val presenter: SingleSourceFactory,
    @JvmField val request: SendOtpBody,
    @JvmField val kind: Int
) : Deferrable {

    override fun subscribe(emitter: a_2) {
        if (kind == 1) {
            SendOtpRequest(request, SingleEmitterListener(emitter, 3)).execute()
        } else {
            ResendOtpRequest(request, SingleEmitterListener(emitter, 2)).execute()
        }
    }
}

/*
 * Issues one parameterless commission request per subscription, chosen by type, and passes the
 * response to the emitter.
 */
package app.async2

import app.net.callback.SingleResponseListener
import io.reactivex.internal.operators.single.a_2
import app.callbacks3.GalvaZaRepository
import app.commission.api.CommissionCategoriesRequest
import app.commission.api.ExtraCommissionRequest
import app.commission.api.SubscriptionDetailsRequest
import app.deferred.Deferrable

class SingleEmitterDispatch(
    val repository: GalvaZaRepository,
    val type: Int
) : Deferrable {

    override fun subscribe(emitter: a_2) {
        // 0 requests categories with code 28, 1 requests subscription details with code 27, and
        // any other value requests extra commission through a SingleResponseListener with code 0,
        // so an unmatched type still sends a request.
        when (type) {
            0 -> {
                val callback = ApbResponseListener(emitter, 28)
                CommissionCategoriesRequest(callback).execute()
                return
            }
            1 -> {
                val callback = ApbResponseListener(emitter, 27)
                SubscriptionDetailsRequest(callback).execute()
                return
            }
            else -> {
                val listener = SingleResponseListener(emitter, 0)
                ExtraCommissionRequest(listener).execute()
                return
            }
        }
    }
}

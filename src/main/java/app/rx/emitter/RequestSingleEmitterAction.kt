/*
 * Starts one of four requests, each built from the same IfscCodeRequest, when a Single subscribes;
 * kind chooses which. Kind 0 runs RetailerPortalListRequest, 1 runs RetailerPortalConfigRequest, 2
 * runs RetailerPortalRequest, and any other value runs RetailerPortalSubmitRequest. Each gets an
 * ApbResponseListener around the emitter with its own code (15, 14, 16 or 18).
 */
package app.rx.emitter

import app.callbacks3.DateFormatHolder
import app.retailer.request.RetailerPortalConfigRequest
import app.retailer.request.RetailerPortalListRequest
import app.retailer.request.RetailerPortalRequest
import app.retailer.request.RetailerPortalSubmitRequest
import app.async2.ApbResponseListener
import com.garnerex.retailer.feature.selvavio.model.IfscCodeRequest
import io.reactivex.internal.operators.single.a_2
import app.deferred.Deferrable

class RequestSingleEmitterAction(val request: IfscCodeRequest, val owner: DateFormatHolder, val kind: Int) : Deferrable {
    override fun subscribe(emitter: a_2) {
        when (kind) {
            0 -> {
                val adapter = ApbResponseListener(emitter, 15)
                RetailerPortalListRequest(request, adapter).execute()
            }
            1 -> {
                val adapter = ApbResponseListener(emitter, 14)
                RetailerPortalConfigRequest(request, adapter).execute()
            }
            2 -> {
                val adapter = ApbResponseListener(emitter, 16)
                RetailerPortalRequest(request, adapter).execute()
            }
            else -> {
                val adapter = ApbResponseListener(emitter, 18)
                RetailerPortalSubmitRequest(request, adapter).execute()
            }
        }
    }
}

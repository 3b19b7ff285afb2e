/*
 * On subscription, runs one of two retailer requests depending on qrResponse, through an
 * ApbResponseListener that wraps the emitter. Neither request takes a payload.
 */
package app.mcash.emitter

import app.async2.ApbResponseListener
import app.callbacks3.DateFormatHolder
import app.retailer.request.DocumentUploadRequest
import request.GarroRoRequest
import app.deferred.Deferrable
import io.reactivex.internal.operators.single.a_2

class RetailerRequestSubscriber(
    private val owner: DateFormatHolder,
    val qrResponse: Int
) :
    Deferrable {

    override fun subscribe(emitter: a_2) {

        // A qrResponse of 0 selects DocumentUploadRequest with listener code 6. Every other value
        // selects GarroRoRequest with code 9.
        when(qrResponse) {
            0 -> {

                val listener = ApbResponseListener(emitter, 6)
                DocumentUploadRequest(
                    listener
                ).execute()

            }
            else -> {

                val listener = ApbResponseListener(emitter, 9)
                GarroRoRequest(
                    listener
                ).execute()

            }
        }

    }
}

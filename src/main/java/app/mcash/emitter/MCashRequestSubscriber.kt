/*
 * When subscribed, chooses which of two account requests to run for accountNo. The result of that
 * request is routed to the subscriber's emitter.
 */
package app.mcash.emitter

import app.async2.ApbResponseListener
import app.cipher.ServiceFactory
import app.request6.MCashProfileRequest
import app.request6.PerformancePredictRequest
import com.zalmevex.apblib.dto.MCashRequestDTO
import app.deferred.Deferrable
import io.reactivex.internal.operators.single.a_2

class MCashRequestSubscriber(
    private val accountNo: String,
    val serviceFactory: ServiceFactory,
    val claimsResponse: Int
) :
    Deferrable {

    override fun subscribe(emitter: a_2) {

            // A claimsResponse of 0 runs PerformancePredictRequest with listener code 4. Any other
            // value, negatives included, runs MCashProfileRequest with code 5. Both branches build
            // the same MCashRequestDTO from accountNo.
            when (claimsResponse) {
                0 -> {

                    val mCashRequestDTO = MCashRequestDTO(accountNo)
                    val listener = ApbResponseListener(emitter, 4)
                    PerformancePredictRequest(mCashRequestDTO, listener).execute()

                }
                else -> {

                    val mCashRequestDTO = MCashRequestDTO(accountNo)
                    val listener = ApbResponseListener(emitter, 5)
                    MCashProfileRequest(mCashRequestDTO, listener).execute()

                }
            }
        }
}

/*
 * When subscribed, sends a commission banner save request for the payload and routes the outcome
 * to the given emitter through a ResponseCallback.
 */
package app.commission

import app.netc.ResponseCallback
import app.request6.CommissionBannerSaveRequest
import app.request6.CommissionBannerSaveRequestV2
import holder.IntHolder
import com.zalmevex.apblib.dto.CommissionBannerRequestDTO
import io.reactivex.internal.operators.single.a_2
import app.deferred.Deferrable

class CommissionBannerSubscriber(
    val payload: CommissionBannerRequestDTO,
    val owner: IntHolder,
    val kind: Int
) : Deferrable {
    override fun subscribe(emitter: a_2) {
        // kind 0 picks CommissionBannerSaveRequest. Every other value, negatives included, picks
        // CommissionBannerSaveRequestV2.
        when (kind) {
            0 -> CommissionBannerSaveRequest(
                payload,
                ResponseCallback(emitter, 6)
            ).execute()
            else -> CommissionBannerSaveRequestV2(
                payload,
                ResponseCallback(emitter, 6)
            ).execute()
        }
    }
}

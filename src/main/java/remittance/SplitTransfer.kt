package remittance

import com.zalmevex.apblib.sendmoney.dto.RetailerResponse

/**
 * A screen of the split money transfer that keeps the replies of its OTP and split-beneficiary requests (CallbackObserver kind 9).
 */
interface SplitTransfer {
    var otpRetailer: RetailerResponse?
    var splitRetailer: RetailerResponse?
}

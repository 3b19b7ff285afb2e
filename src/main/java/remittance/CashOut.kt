package remittance

import com.zalmevex.apblib.sendmoney.dto.RetailerResponse

/**
 * A screen of the cash-out that keeps the replies of its cash-out and cash-out OTP requests (CallbackObserver kind 12).
 */
interface CashOut {
    var retailer: RetailerResponse?
    var lastRetailer: RetailerResponse?
}

package remittance

import com.zalmevex.apblib.sendmoney.dto.RetailerResponse

/**
 * A screen of the split transaction that keeps the replies of its split and cash-in profile requests (CallbackObserver kind 13).
 */
interface SplitTransaction {
    var splitRetailer: RetailerResponse?
    var cashInRetailer: RetailerResponse?
}

package remittance

import com.zalmevex.apblib.sendmoney.dto.RetailerResponse

/**
 * A screen of the money transfer that keeps the replies of its send-money, beneficiary verification and OTP requests (CallbackObserver's last result kind).
 */
interface SendMoneyTransfer {
    var sendMoneyRetailer: RetailerResponse?
    var verifyBeneRetailer: RetailerResponse?
    var sendOtpRetailer: RetailerResponse?
    var beneVerifyRetailer: RetailerResponse?
}

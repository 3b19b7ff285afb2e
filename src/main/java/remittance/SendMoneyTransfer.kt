package remittance

import com.zalmevex.apblib.sendmoney.dto.RetailerResponse

/**
 * A screen of the money transfer that keeps the replies of its send-money, beneficiary verification and OTP requests (CallbackObserver's last result kind).
 */
interface SendMoneyTransfer {
    var sendMoneyResponse: RetailerResponse?
    var verifyBeneResponse: RetailerResponse?
    var sendOtpResponse: RetailerResponse?
    var apbBeneVerifyResponse: RetailerResponse?
}

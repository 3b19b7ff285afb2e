package aadhaarpaytasks

import app.network6.CombinedResponseListener
import com.zalmevex.apblib.aadhaarpay.dto.AadhaarPayVerifyOTPReqDTO

/** Verifies the Aadhaar Pay login OTP. */
class VerifyOtpTask(request: AadhaarPayVerifyOTPReqDTO, listener: CombinedResponseListener) :
    AadhaarPayTask("aadhaarPay/verifyOtp", request, listener)

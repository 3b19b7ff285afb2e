package aadhaarpaytasks

import app.network6.CombinedResponseListener
import com.zalmevex.apblib.aadhaarpay.dto.AadhaarPayGenerateOTPReqDTO

/** Sends the Aadhaar Pay login OTP to the retailer. */
class GenerateOtpRequestTask(request: AadhaarPayGenerateOTPReqDTO, listener: CombinedResponseListener) :
    AadhaarPayTask("aadhaarPay/generateOtp", request, listener)

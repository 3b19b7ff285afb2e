package app.event

import com.zalmevex.apblib.sendmoney.response.VerifyOTPKycResponse

/** Posted with the answer to a KYC OTP check. */
class VerifyKycOtpEvent(val response: VerifyOTPKycResponse)

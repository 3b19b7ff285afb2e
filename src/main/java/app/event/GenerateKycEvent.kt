package app.event

import com.zalmevex.apblib.sendmoney.response.VerifyKycAadharResponse

/** Posted with the answer to a KYC OTP generation. */
class GenerateKycEvent(val response: VerifyKycAadharResponse)

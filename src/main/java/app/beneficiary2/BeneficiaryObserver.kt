package app.beneficiary2

/**
 * Takes the OTP-send response that the beneficiary view model's sendOtpResponse carries on the KYC
 * screen, and handles it as the screen handles its own OTP-send result: the progress closes and,
 * on success, the OTP dialog opens (AadhaarKycLambda case 4).
 */
class BeneficiaryObserver(val fragment: NewKycFragment): (Any?) -> Unit {
    override fun invoke(value: Any?) {
        AadhaarKycLambda(fragment, 4).invoke(value)
    }
}

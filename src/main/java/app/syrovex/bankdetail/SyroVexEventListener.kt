package app.syrovex.bankdetail

import app.taldavik.AadhaarOtpRequest
import app.taldavik.IfscRequest
import app.taldavik.PinCodeRequest
import com.ralbevex.onboarding.data.DisabilityConsent
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.EventHandler
import com.ralbevex.syrovex.data.request.Aadhaar
import com.ralbevex.syrovex.data.request.AdditionalPersonalDetails
import com.ralbevex.syrovex.data.request.Pan
import com.ralbevex.syrovex.data.request.SyroVexAadhaarOtpRequestDto
import com.ralbevex.syrovex.ui.SyroVexBankDetailFragment
import com.ralbevex.syrovex.ui.SyroVexBaseFragment
import com.ralbevex.syrovex.ui.SyroVexPanDetailsFragment
import com.ralbevex.syrovex.ui.SyroVexPersonalDetailsFragment
import com.ralbevex.syrovex.ui.SyroVexShopDetailsFragment

/**
 * Receives the captcha token of a re-KYC screen and sends that screen's step; [kind] names the
 * screen. 0, bank details: the token is kept and the IFSC checked (ResourceObserver kind 1 then
 * posts the details; the Payments Bank option checks its own IFSC). 1, PAN details and 2, Aadhaar:
 * the details go out with the token. 3, shop details: the token is kept and the pin code checked
 * (ShopDetailsResultHandler then posts the details).
 */
class SyroVexEventListener(private val fragment: SyroVexBaseFragment, private val kind: Int) : EventHandler<String> {
    override fun onEvent(any: String) {
        when (kind) {
            0 -> with(fragment as SyroVexBankDetailFragment) {
                savedSessionToken = any
                mValidateIfscViewModel.trigger.value = if (selectedBankType == 1) {
                    IfscRequest(mobileNumberInput?.text.toString(), "AIRP0000001")
                } else {
                    IfscRequest(accountNumberInput?.text.toString(), ifscInput?.text.toString())
                }
            }

            1 -> with(fragment as SyroVexPanDetailsFragment) {
                val pan = Pan(
                    "NUMBER", binding.etPan.text.toString(), binding.etFullName.text.toString(),
                    binding.etDobOnPan.text.toString(), true, "PAN"
                )
                pdViewModel.inputLiveData.value = AadhaarOtpRequest(
                    SyroVexAadhaarOtpRequestDto(
                        requester = SyroVexBaseFragment.requester, feSessionId = AppUtils.getFeSessionId(),
                        googleCaptchaToken = any, pan = pan, disabilityConsent = null, useCase = SyroVexBaseFragment.useCase
                    )
                )
            }

            2 -> with(fragment as SyroVexPersonalDetailsFragment) {
                val number = aadhaarInput?.text.toString()
                pdViewModel.kycFetchData.value = AadhaarOtpRequest(
                    SyroVexAadhaarOtpRequestDto(
                        requester = SyroVexBaseFragment.requester, feSessionId = AppUtils.getFeSessionId(),
                        googleCaptchaToken = any,
                        aadhaar = Aadhaar("OTP", number, aadhaarOtpConsentCheckBox?.isChecked, AppUtils.checkAadhaarOrVID(number)),
                        additionalPersonalDetails = AdditionalPersonalDetails(
                            alternateMobileInput?.text.toString(), emailInput?.text.toString()
                        ),
                        disabilityConsent = DisabilityConsent(
                            disabilityConsentCheckBox?.isChecked == true, disabilityConsentCheckBox?.text.toString()
                        ),
                        useCase = SyroVexBaseFragment.useCase
                    )
                )
            }

            else -> with(fragment as SyroVexShopDetailsFragment) {
                shopAddressText = any
                mSyroVexValidatePinCodeViewModel.pinInputLiveData.value = PinCodeRequest(pinEditText?.text.toString())
            }
        }
    }
}

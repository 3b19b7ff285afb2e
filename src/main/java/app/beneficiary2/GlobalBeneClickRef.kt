/*
 * Handles a tap on a fetched beneficiary. If the customer ID equals the retailer mobile saved in
 * preferences, it shows an error dialog. Otherwise, when the global-beneficiary preference is on,
 * it copies the beneficiary into the fragment's add block and builds an add-beneficiary request.
 * It then shows a progress dialog and submits an OTP-sending task to a background executor. When
 * the preference is off, it shows a beneficiary-limit alert instead.
 */
package app.beneficiary2

import com.zalmevex.apblib.sendmoney.dto.FetchBeneResponseDTO
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ThreadPools
import app.callbacks3.SendOtpCallable
import app.config.MerchantOptions
import app.dto2.AddBeneRequest
import analytics.AppHelpers

class GlobalBeneClickRef (
    private val fragment: AftBeneficiaryFragment
) : (FetchBeneResponseDTO.BeneData, Int) -> Unit {

    override fun invoke(data: FetchBeneResponseDTO.BeneData, position: Int) {
        val retailerRegisterMobile = AppUtils2.getPreference("mobileNo", "")
        val customerMobile = fragment.customerID
        if (customerMobile == retailerRegisterMobile) {
            fragment.showErrorDialog("Sorry! Retailer and customer mobile number cannot be same for registration.")
        } else {
            // The preference defaults to false, so with no stored value the limit alert is shown.
            val isGlobalBeneAllowed = AppUtils2.getBooleanPreference("global_bene_allowed", false)
            if (isGlobalBeneAllowed) {
                val beneficiaryId = customerMobile
                // The add block uses the customer mobile as the beneficiary ID. The beneficiary
                // account fills both the type and account number fields. A null account or bank
                // name throws here.
                fragment.addBeneficiaryBlock.apply {
                    this.beneficiaryId = beneficiaryId
                    this.beneficiaryType = data.beneAccount!!
                    this.bankName = data.beneBankName!!
                    this.ifscCode = data.beneIfscCode
                    this.accountNumber = data.beneAccount!!
                    this.beneficiaryName = data.beneName
                }

                // The progress dialog opens before the task is submitted, and this method never
                // dismisses it.
                DialogUtil.showProgress(fragment.requireContext())
                val mobileNo = customerMobile
                val beneName = data.beneName!!
                val body = AddBeneRequest()
                // Headers and identity fields are set between begin and finish. The shop, retailer
                // and account details are set after finish.
                body.begin()
                body.addHeaders()
                // A new random device ID is generated for every request.
                body.setDeviceId(AppUtil.generateRandomId())
                body.setVersionName(MerchantOptions.versionName)
                body.setAppVersion("" + AppUtils2.getVersionCode(fragment.context))
                body.setCustomerId(mobileNo)
                body.setBeneName(beneName)
                body.finish()
                body.setShopName(AppUtils2.getPreference("retShopName", ""))
                body.setRetailerMobile(retailerRegisterMobile)
                // A missing IFSC is sent as an empty string, while a missing account or bank name
                // throws.
                body.setIfscCode(data.beneIfscCode ?: "")
                body.setAccountNumber(data.beneAccount!!)
                body.setBankName(data.beneBankName!!)
                body.setRequestType("addBene")

                // The endpoint is the retailer's newUrl only when AppHelpers.matchesCurrentUrl
                // accepts it for "sendOTPRet". Otherwise, or when no retailer is set, the literal
                // "sendOTPRet" is used.
                val retailer = fragment.retailerForBalance
                if (retailer != null) {
                    if (AppHelpers.matchesCurrentUrl(retailer, "sendOTPRet")) {
                        // The future returned by submit is not kept here.
                        ThreadPools.cpuBoundExecutor.submit(
                            SendOtpCallable(
                                body,
                                retailer.newUrl
                            )
                        )
                    } else {
                        ThreadPools.cpuBoundExecutor.submit(
                            SendOtpCallable(
                                body,
                                "sendOTPRet"
                            )
                        )
                    }
                } else {
                    ThreadPools.cpuBoundExecutor.submit(SendOtpCallable(body, "sendOTPRet"))
                }
            } else {
                val message =
                    "Your beneficiary limit is exhausted. Please delete the existing beneficiary to proceed."
                fragment.showMaxBeneAlert(message)
            }
        }
    }
}

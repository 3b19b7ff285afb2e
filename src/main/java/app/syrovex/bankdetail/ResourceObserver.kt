/*
 * Reacts to one network Resource event for the bank-details screen, in one of two modes picked by
 * kind. In mode 0, a successful response copies two values onto the fragment and assigns an
 * enquiry request. In the other mode, a successful verification builds a request from the form
 * fields, the merchant profile and the shared SyroVexBaseFragment state. That request is either a
 * close-and-create request or a plain bank-details request, and it is assigned to the matching
 * view model trigger. On failure, each mode hides progress, logs an analytics event and shows a
 * dialog built from the response meta, a parsed error message or a fixed connection-failure text.
 */
package app.syrovex.bankdetail

import com.pridelor.merchant.R
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.syrovex.data.request.AadhaarPan
import com.ralbevex.syrovex.data.request.BusinessDetailsCloseCreate
import com.ralbevex.syrovex.data.request.PersonalDetails
import com.ralbevex.syrovex.data.request.SyroVexBankDetailsRequestDto
import com.ralbevex.syrovex.data.request.SyroVexCloseAndCreateRequestDto
import com.ralbevex.syrovex.data.request.SyroVexConsent
import com.ralbevex.syrovex.data.request.SyroVexEnquiryRequestDto
import com.ralbevex.syrovex.data.request.RequesterCloseCreate
import com.ralbevex.syrovex.data.request.SettlementDetails
import com.ralbevex.syrovex.data.request.SettlementDetailsCloseCreate
import com.ralbevex.syrovex.data.request.ShopDetailsCloseCreate
import com.ralbevex.syrovex.data.response.SyroVexResponseDto
import com.ralbevex.syrovex.ui.SyroVexBankDetailFragment
import com.ralbevex.syrovex.ui.SyroVexBaseFragment
import app.util.ErrorDialogHelper
import app.taldavik.BankDetailsRequest
import app.taldavik.CloseAndCreateRequest
import app.taldavik.EnquiryRequest
import app.collections.unsigned.SharedHelpers
import progress.hideProgress

// kind 0 handles the SyroVex response, any other kind the bank/IFSC verification response
internal class ResourceObserver(
    private val fragment: SyroVexBankDetailFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        // The event must be a Resource, or this cast throws a ClassCastException before any branch
        // runs.
        val resource = event as Resource<out MetaAndData<*>>
        when (kind) {
            0 -> {
                val resourceData = resource.data
                if (resourceData != null) {
                    // Success needs both isSuccessful and a non-null payload, so a successful
                    // reply with null data falls to the error dialog branch.
                    if (resourceData.isSuccessful() && resourceData.data != null) {
                        val baseData = resourceData.data as SyroVexResponseDto?
                        fragment.mobileNumberLength = baseData?.maxRetryCount!!
                        fragment.pinLength = baseData?.retryDuration!!

                        val enquiryRequestDto = SyroVexEnquiryRequestDto(
                            SyroVexBaseFragment.requester,
                            SyroVexBaseFragment.mobileNumber,
                            SyroVexBaseFragment.verificationToken,
                            SyroVexBaseFragment.useCase,
                        )
                        // Assigning this value hands the next step to mEnquiryViewModel, and it is
                        // built from the same four shared fields as the retry.
                        fragment.mEnquiryViewModel.enquiryRequest.value =
                            EnquiryRequest(enquiryRequestDto)
                    } else {
                        fragment.hideProgress()
                        FirebaseUtil.logEvent("View_${SyroVexBaseFragment.flowName}_SyroVex_FrgBnkD_BnkDataIssue_Dlg")
                        // The dialog gets resourceData.errors and the meta description, or an
                        // empty string when meta or its description is null.
                        fragment.requireContext().let { ErrorDialogHelper.show(it, resourceData.errors, resourceData.meta?.description.orEmpty()) }
                    }
                }

                // This is checked separately from resource.data, so a Resource carrying both data
                // and a message runs both branches.
                val message = resource.message
                if (message != null) {
                    FirebaseUtil.logEvent("View_${SyroVexBaseFragment.flowName}_SyroVex_FrgBnkD_BnkDataIssue_Dlg")
                    fragment.hideProgress()
                    // Only a message that is valid JSON is read as an error body with meta and
                    // errors, and any other text gets the fixed connection-failure dialog below.
                    val isValid = AppUtils.isJSONValid(message)
                    if (isValid) {
                        val metaAndData = SharedHelpers.g(message, MetaAndData::class.java) as MetaAndData<*>
                        val description = metaAndData.meta?.description ?: ""
                        fragment.requireContext().let { ErrorDialogHelper.show(it, metaAndData.errors, description) }
                    } else {
                        DialogUtils.customGenericDialog(
                            fragment.requireContext(),
                            "We are not able to connect to the servers. Please try again later.",
                            "",
                        )
                    }
                }
            }

            else -> {
                val resourceData = resource.data
                val message = resource.message
                // Unlike mode 0, the message is looked at only when data is null.
                if (resourceData != null) {
                    // Here isSuccessful alone decides, and the payload itself is never read.
                    if (resourceData.isSuccessful()) {
                        // captchaRequired picks the path: true builds a close-and-create request,
                        // and false builds a plain bank-details request.
                        if (fragment.captchaRequired) {
                            val settlementDetailsCloseCreate =
                                if (fragment.selectedBankType == 1) {
                                    val upi = fragment.binding!!.etRegMobNo.text.toString()
                                    // The fixed code sits in the slot the other branch fills with
                                    // the IFSC, and the UPI text sits where that branch puts the
                                    // account number.
                                    SettlementDetailsCloseCreate("AIRP0000001", null, null, upi, null)
                                } else {
                                    val acc = fragment.binding!!.etBankAccountNumber.text.toString()
                                    val ifsc = fragment.binding!!.etBankIfsc.text.toString()
                                    SettlementDetailsCloseCreate(ifsc, null, null, acc, null)
                                }

                            // With no merchant profile, nothing is assigned and this event ends
                            // without a further request.
                            val profile = SyroVexBaseFragment.merchantProfile
                            if (profile != null) {
                                // closeEntity is null when maskedAadhaar is null, and otherwise it
                                // is whatever checkAadhaarOrVID returns for the masked value.
                                val closeEntity = profile.maskedAadhaar?.let { AppUtils.checkAadhaarOrVID(it) }
                                val closeKyc = AadhaarPan(true, "OTP", profile.maskedAadhaar, closeEntity)

                                var createKyc: AadhaarPan? = null
                                // A null or empty PAN leaves createKyc null, so the request goes
                                // out without create-side KYC.
                                if (profile.pan != null && profile.pan!!.isNotEmpty()) {
                                    createKyc = AadhaarPan(true, "NUMBER", profile.pan, "PAN")
                                }

                                var businessDetailsCloseCreate: BusinessDetailsCloseCreate? = null
                                // The same null-or-empty rule applies to the GST number: "" leaves
                                // businessDetailsCloseCreate null.
                                if (profile.gstNumber != null && profile.gstNumber!!.isNotEmpty()) {
                                    businessDetailsCloseCreate = BusinessDetailsCloseCreate(profile.gstNumber)
                                }

                                val personalDetails = PersonalDetails(
                                    profile.firstName,
                                    profile.lastName,
                                    profile.datBirthCust,
                                    profile.middleName,
                                )

                                var requesterCloseCreate: RequesterCloseCreate? = null
                                // requesterCloseCreate is set only when the shared requester has
                                // an assistedBy value, and otherwise the let further down skips
                                // building and assigning the request.
                                SyroVexBaseFragment.requester.assistedBy?.let {
                                    requesterCloseCreate =
                                        RequesterCloseCreate("RE_CREATE", it, "MER", SyroVexBaseFragment.mobileNumber, SyroVexBaseFragment.sessionToken)
                                }

                                // Build the complete shop address
                                val sb = StringBuffer()
                                // Non-null parts are joined with single spaces. For example, add1
                                // "12 Main", add2 null and add3 "Block C" give "12 Main Block C",
                                // while add1 null and add2 "X" give " X" with a leading space.
                                if (profile.txtCustAdrAdd1 != null) {
                                    sb.append(profile.txtCustAdrAdd1)
                                }
                                if (profile.txtCustAdrAdd2 != null) {
                                    sb.append(" ").append(profile.txtCustAdrAdd2)
                                }
                                if (profile.txtCustAdrAdd3 != null) {
                                    sb.append(" ").append(profile.txtCustAdrAdd3)
                                }

                                // The three raw address lines and the joined string are all sent.
                                val shopDetailsCloseCreate = ShopDetailsCloseCreate(
                                    profile.txtCustAdrAdd1,
                                    profile.txtCustAdrAdd2,
                                    profile.txtCustAdrAdd3,
                                    profile.merTradeVal5,
                                    sb.toString(),
                                    profile.shopLat,
                                    profile.shopLang,
                                    profile.shopName,
                                    profile.txtCustZip,
                                    profile.merTradeVal6,
                                )

                                requesterCloseCreate?.let {
                                    // closingConsent, syroVexConsent and balanceConsent must all
                                    // be set before this point, because any null among them throws
                                    // at its !!.
                                    val closeAndCreateRequestDto = SyroVexCloseAndCreateRequestDto(
                                        closeKyc,
                                        null,
                                        businessDetailsCloseCreate,
                                        fragment.closingConsent!!,
                                        fragment.syroVexConsent!!,
                                        fragment.balanceConsent!!,
                                        createKyc,
                                        personalDetails,
                                        it,
                                        settlementDetailsCloseCreate,
                                        shopDetailsCloseCreate,
                                        SyroVexBaseFragment.verificationToken,
                                        fragment.savedSessionToken,
                                        SyroVexBaseFragment.mobileNumber,
                                        SyroVexBaseFragment.useCase,
                                    )

                                    val closeAndCreateRequest = CloseAndCreateRequest(closeAndCreateRequestDto)
                                    // Assigning the trigger hands the request to
                                    // closeAndCreateAccountViewModel.
                                    fragment.closeAndCreateAccountViewModel.trigger.value = closeAndCreateRequest
                                }
                            }
                        } else {
                            val settlementDetails =
                                if (fragment.selectedBankType == 1) {
                                    val upi = fragment.binding!!.etRegMobNo.text.toString()
                                    // The slot order differs from SettlementDetailsCloseCreate:
                                    // for UPI the fixed code goes first and the UPI text third,
                                    // and otherwise the account and IFSC fill the first two slots
                                    // with null third.
                                    SettlementDetails("AIRP0000001", null, upi)
                                } else {
                                    val acc = fragment.binding!!.etBankAccountNumber.text.toString()
                                    val ifsc = fragment.binding!!.etBankIfsc.text.toString()
                                    SettlementDetails(acc, ifsc, null)
                                }

                            // The checkbox state is sent as-is, paired with the consent_for_syrovex
                            // string.
                            val consent = SyroVexConsent(
                                fragment.binding!!.cbConsent.isChecked,
                                fragment.getString(R.string.consent_for_syrovex),
                            )
                            // A front-end session id from AppUtils.getFeSessionId is sent
                            // alongside the saved session token.
                            val syroVexBankDetailsRequestDto = SyroVexBankDetailsRequestDto(
                                SyroVexBaseFragment.requester,
                                settlementDetails,
                                consent,
                                AppUtils.getFeSessionId(),
                                fragment.savedSessionToken,
                                SyroVexBaseFragment.useCase,
                            )
                            // Assigning the trigger starts the bank-details submission through
                            // mBankDetailViewModel.
                            fragment.mBankDetailViewModel.trigger.value =
                                BankDetailsRequest(syroVexBankDetailsRequestDto)
                        }
                    } else {
                        fragment.hideProgress()
                        FirebaseUtil.logEvent("View_${SyroVexBaseFragment.flowName}_SyroVex_FrgBnkD_VerIfscIssue_Dlg")
                        // A dialog appears only for a non-null meta description, and without one
                        // the progress is hidden and the event is logged with no message shown.
                        resourceData.meta?.description?.let { DialogUtils.customGenericDialog(fragment.requireContext(), it, "") }
                    }
                } else if (message != null) {
                    fragment.hideProgress()
                    FirebaseUtil.logEvent("View_${SyroVexBaseFragment.flowName}_SyroVex_FrgBnkD_VerIfscIssue_Dlg")
                    // This follows the same rule as mode 0: valid JSON gets the error dialog, and
                    // anything else gets the fixed connection-failure text.
                    val isValid = AppUtils.isJSONValid(message)
                    if (isValid) {
                        val metaAndData = SharedHelpers.g(message, MetaAndData::class.java) as MetaAndData<*>
                        val description = metaAndData.meta?.description ?: ""
                        fragment.requireContext().let { ErrorDialogHelper.show(it, metaAndData.errors, description) }
                    } else {
                        DialogUtils.customGenericDialog(
                            fragment.requireContext(),
                            "We are not able to connect to the servers. Please try again later.",
                            "",
                        )
                    }
                }
            }
        }
    }
}

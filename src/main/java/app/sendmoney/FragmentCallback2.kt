/*
 * Routes the callbacks of several screens (mpin entry, message dialog buttons, OK/Cancel dialogs
 * and activity results) to one fragment, picking the branch by kind and casting fragment to the
 * type that branch needs. On an entered mpin, it copies state from the fragment, its utilityBlock
 * and stored preferences into a request object, shows a progress dialog and submits a task to a
 * ThreadPools executor. Account confirmation and the statement download go through RxJava instead.
 * Dialog and activity-result branches dismiss dialogs, write values back into the fragment's
 * fields or views, or navigate. Several branches write to fragment fields (session ids, mpin,
 * amounts, flags) as well as reading them, so later code on that fragment sees the updated values.
 */
package app.sendmoney

import app.beneficiary2.AftBeneficiaryFragment
import app.jalronex.ConfirmAccountFragment
import app.jalronex.ResponseObserver
import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment
import api3.MerchantApiService
import app.beneficiary2.AftBioAuthFragment
import app.beneficiary2.AftRegistrationFragment
import app.beneficiary2.NewKycFragment
import app.bill.fields.UtilityFieldsFragment
import app.bill.fields.GasUtilityFieldsFragment
import app.bill.fields.WaterUtilityFieldsFragment
import app.bill.fields.UtilitySummaryFragment
import app.webview2.RetBillTask
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.sendmoney.dto.RetailerResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.utility.dto.RetBillRequestDto
import com.garnerex.retailer.core.secureView.SecureInputView
import com.garnerex.retailer.feature.jalronex.dto.ActorDetail
import com.garnerex.retailer.feature.jalronex.dto.RequestAccountInfo
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.core.network.util.RxUtils
import com.google.android.gms.common.api.ApiException
import app.config.MerchantOptions
import crypto.CryptoUtils
import customer.CustomerPinResetFragment
import app.dialogs.DialogCallback
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.home.MitraInitialFragment
import app.imei.collect.SoundBoxEnterImeiFragment
import io.reactivex.Single
import app.kyc.model.SessionHeader
import app.dialog2.MpinListener
import app.dispatch2.RequestDispatcher
import app.network5.ResetMpinTask
import app.callbacks3.SplitTxnStatusRequest
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.onboarding.PoiTypeFragment
import app.prefs.PrefsHelper
import app.profile.ui.MyProfileFragment
import app.report.ui.TxnReportHistoryFragment
import app.network.response3.ResponseDataMutator
import app.network.response3.ViewCallbackLambda
import analytics.AppHelpers
import app.consent.ConsumerAdapter
import app.functional.Function1Bridge
import app.profile.merchant.CallbackAdapter
import app.auth.session.ServerUrls
import com.google.android.gms.auth.api.identity.Identity
import soundbox.replace.EnterImeiFragment
import app.dto2.TxnRequestDTO
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One callback object serves several screens, and each interface method reads kind with its own
 * numbering. For example, AftBeneficiaryFragment is kind 1 for onMpinEntered but kind 3 for
 * onOkClicked. fragment must be of the type that the matching branch casts to, or the cast throws
 * ClassCastException.
 */
class FragmentCallback2(
    val fragment: Fragment,
    val kind: Int
) : MpinListener,
    DialogCallback,
    MessageDialogListener,
    ActivityResultCallback<ActivityResult> {

    // --- MpinListener ---
    override fun onMpinEntered(mpin: String?) {
        // Kinds 0 and 1 submit a split transaction status request, kinds 2 to 5 submit a bill
        // payment, and any other kind confirms an account. Only kind 4 and the last branch stop on
        // a null mpin. Kinds 0, 1, 2, 3 and 5 go on and store or send the null.
        when (kind) {
            0 -> {
                // The entered mpin is kept on the fragment, not in dto. dto carries only the
                // session, version, customer and transaction fields set below.
                val sendMoneyFragment = fragment as app.beneficiary2.AddBeneficiaryFragment
                sendMoneyFragment.mpin = mpin
                val dto = TxnRequestDTO()
                // A new random id is made on every entry and stored on the fragment first, so the
                // fragment and the request share the same session id afterwards.
                sendMoneyFragment.feSessionId = AppUtil.generateRandomId()
                dto.feSessionId = sendMoneyFragment.feSessionId
                dto.setAppVersion(AppUtils2.getAppVersion(sendMoneyFragment.context))
                dto.langId = "001"
                dto.setCustomerId(sendMoneyFragment.customerId)
                dto.channel = "RAPP"
                dto.setTxnType("IMPS")
                dto.resetTotalTxnAmount("1")
                dto.applyC2aMode()
                // Nothing in this method hides the progress dialog again.
                DialogUtil.showProgress(sendMoneyFragment.context)
                val r: RetailerResponse? = sendMoneyFragment.retailerResponse
                // Picks the action passed to SplitTxnStatusRequest. With no retailer response, or
                // one whose action is not exactly "splitTxnRet", the literal "splitTxnRet" is
                // used. Otherwise the response's currentUrl is used. For example, action
                // "splitTxnRet" with currentUrl "abc" sends "abc".
                if (r == null || r.action != "splitTxnRet") {
                    ThreadPools.cpuBoundExecutor.submit(SplitTxnStatusRequest(dto, "splitTxnRet"))
                } else {
                    // Reads the property again rather than r. The null check above is what makes
                    // the !! hold.
                    val action = sendMoneyFragment.retailerResponse!!.currentUrl
                    ThreadPools.cpuBoundExecutor.submit(SplitTxnStatusRequest(dto, action))
                }
            }
            1 -> {
                // The mpin is stored in pendingRequestId on this fragment, and a fresh id goes
                // into sessionId before being copied into dto.
                val sendMoneyFavListFragment = fragment as AftBeneficiaryFragment
                sendMoneyFavListFragment.pendingRequestId = mpin
                val dto = TxnRequestDTO()
                sendMoneyFavListFragment.sessionId = AppUtil.generateRandomId()
                dto.feSessionId = sendMoneyFavListFragment.sessionId
                dto.setAppVersion(AppUtils2.getAppVersion(sendMoneyFavListFragment.context))
                dto.langId = "001"
                dto.setCustomerId(sendMoneyFavListFragment.customerID)
                dto.channel = "RAPP"
                dto.setTxnType("IMPS")
                dto.resetTotalTxnAmount("1")
                dto.applyC2aMode()
                DialogUtil.showProgress(sendMoneyFavListFragment.context)
                val r = sendMoneyFavListFragment.retailerForTxn
                // The same rule as kind 0, with the match decided by the retailer's current url
                // (AppHelpers.matchesCurrentUrl) instead of its action.
                if (r == null || !AppHelpers.matchesCurrentUrl(r, "splitTxnRet")) {
                    ThreadPools.cpuBoundExecutor.submit(SplitTxnStatusRequest(dto, "splitTxnRet"))
                } else {
                    val action = sendMoneyFavListFragment.retailerForTxn!!.currentUrl
                    ThreadPools.cpuBoundExecutor.submit(SplitTxnStatusRequest(dto, action))
                }
            }
            // Bill payment from UtilityFieldsFragment. Unlike the transfer branches, the mpin
            // travels in the request itself as the customer auth value, with auth type "MPIN".
            2 -> {
                val utilityFieldsFragment2 = fragment as UtilityFieldsFragment
                val dto = RetBillRequestDto()
                dto.setChannel("RAPP")
                dto.setFeSessionId(utilityFieldsFragment2.getFeSessionId())
                dto.setLanguageId("001")
                dto.setCustomerAuthType("MPIN")
                dto.setCustomerAuthValue(mpin)
                // Customer, biller, BBPS fields, amount and the five references are all copied as
                // they stand from utilityBlock. No check or conversion happens here.
                dto.setCustomerId(utilityFieldsFragment2.utilityBlock.customerId)
                dto.setCategory("UTILITY")
                dto.setSubCategory(utilityFieldsFragment2.utilityBlock.subCategory)
                dto.setBiller(utilityFieldsFragment2.utilityBlock.billerCode)
                dto.setVer(MerchantOptions.VERSION_NAME)
                dto.setBbps(utilityFieldsFragment2.utilityBlock.isBBPS)
                dto.setBbpsStatus(utilityFieldsFragment2.utilityBlock.bbpsStatus)
                dto.setPaymentAmt(utilityFieldsFragment2.utilityBlock.dueAmount)
                dto.setReference1(utilityFieldsFragment2.utilityBlock.ref1Value)
                dto.setReference2(utilityFieldsFragment2.utilityBlock.ref2Value)
                dto.setReference3(utilityFieldsFragment2.utilityBlock.ref3Value)
                dto.setReference4(utilityFieldsFragment2.utilityBlock.ref4Value)
                dto.setReference5(utilityFieldsFragment2.utilityBlock.ref5Value)
                // The agent id depends on utilityBlock's NPCI flag. Kind 3 reads the flag from
                // selectedBiller, and kind 4 reads it from the billers list.
                dto.setTerminalId(AppUtil.getAgentId(utilityFieldsFragment2.utilityBlock.isNPCIBillerEnable))
                // Builds "lat,long" from the stored shop location, using "" for a missing part.
                // With both present, 12.9 and 77.6 give "12.9,77.6". With both missing the result
                // is ",".
                dto.setGeoCode(
                    "${AppUtils2.getPreference("shopLat", "")}" +
                            ",${AppUtils2.getPreference("shopLong", "")}"
                )
                // Only a lone comma, ignoring surrounding spaces and control characters, counts as
                // no location and is cleared. A half value such as "12.9," is sent as it is.
                if (dto.geoCode.trim { it <= ' ' } == ",") {
                    dto.setGeoCode("")
                }
                // Prefers the shop pin code when AppUtil.isNotNullOrNull accepts it, and otherwise
                // falls back to the stored "pinCode".
                if (AppUtil.isNotNullOrNull(AppUtils2.getPreference("shopPinCode", ""))) {
                    dto.setPostalCode(AppUtils2.getPreference("shopPinCode", ""))
                } else {
                    dto.setPostalCode(AppUtils2.getPreference("pinCode", ""))
                }
                DialogUtil.showProgress(utilityFieldsFragment2.context)
                // Each bill branch passes its own number to RetBillTask: 1002, 1003, 1009 and
                // 1001. Keep them as they are when copying a block.
                ThreadPools.singleExecutor.submit(
                    RetBillTask(
                        dto,
                        1002
                    )
                )
            }
            // Same request as kind 2, for GasUtilityFieldsFragment. The session id comes from its
            // feSessionId property.
            3 -> {
                val utilityFieldsFragment = fragment as GasUtilityFieldsFragment
                val dto = RetBillRequestDto()
                dto.setChannel("RAPP")
                dto.setFeSessionId(utilityFieldsFragment.feSessionId)
                dto.setLanguageId("001")
                dto.setCustomerAuthType("MPIN")
                dto.setCustomerAuthValue(mpin)
                dto.setCustomerId(utilityFieldsFragment.utilityBlock.customerId)
                dto.setCategory("UTILITY")
                dto.setSubCategory(utilityFieldsFragment.utilityBlock.subCategory)
                dto.setBiller(utilityFieldsFragment.utilityBlock.billerCode)
                dto.setVer(MerchantOptions.VERSION_NAME)
                dto.setBbps(utilityFieldsFragment.utilityBlock.isBBPS)
                dto.setBbpsStatus(utilityFieldsFragment.utilityBlock.bbpsStatus)
                dto.setPaymentAmt(utilityFieldsFragment.utilityBlock.dueAmount)
                dto.setReference1(utilityFieldsFragment.utilityBlock.ref1Value)
                dto.setReference2(utilityFieldsFragment.utilityBlock.ref2Value)
                dto.setReference3(utilityFieldsFragment.utilityBlock.ref3Value)
                dto.setReference4(utilityFieldsFragment.utilityBlock.ref4Value)
                dto.setReference5(utilityFieldsFragment.utilityBlock.ref5Value)
                // selectedBiller must be set before the mpin is entered, or !! throws
                // NullPointerException after the request has been partly filled and before any
                // progress is shown.
                dto.setTerminalId(AppUtil.getAgentId(utilityFieldsFragment.selectedBiller!!.isNPCIBillerEnable()))
                dto.setGeoCode(
                    "${AppUtils2.getPreference("shopLat", "")}" +
                            ",${AppUtils2.getPreference("shopLong", "")}"
                )
                if (dto.geoCode.trim { it <= ' ' } == ",") {
                    dto.setGeoCode("")
                }
                if (AppUtil.isNotNullOrNull(AppUtils2.getPreference("shopPinCode", ""))) {
                    dto.setPostalCode(AppUtils2.getPreference("shopPinCode", ""))
                } else {
                    dto.setPostalCode(AppUtils2.getPreference("pinCode", ""))
                }
                DialogUtil.showProgress(utilityFieldsFragment.context)
                ThreadPools.singleExecutor.submit(
                    RetBillTask(
                        dto,
                        1003
                    )
                )
            }
            // For kind 4 a null mpin does nothing at all: no request is sent and no progress
            // dialog appears.
            4 -> {
                if (mpin != null) {
                    val utilityFieldsFragment3 = fragment as WaterUtilityFieldsFragment
                    val dto = RetBillRequestDto()
                    dto.setChannel("RAPP")
                    dto.setFeSessionId(utilityFieldsFragment3.getSessionId())
                    dto.setLanguageId("001")
                    dto.setCustomerAuthType("MPIN")
                    dto.setCustomerAuthValue(mpin)
                    dto.setCustomerId(utilityFieldsFragment3.utilityBlock.customerId)
                    dto.setCategory("UTILITY")
                    dto.setSubCategory(utilityFieldsFragment3.utilityBlock.subCategory)
                    dto.setBiller(utilityFieldsFragment3.utilityBlock.billerCode)
                    dto.setVer(MerchantOptions.VERSION_NAME)
                    dto.setBbps(utilityFieldsFragment3.utilityBlock.isBBPS)
                    dto.setBbpsStatus(utilityFieldsFragment3.utilityBlock.bbpsStatus)
                    dto.setPaymentAmt(utilityFieldsFragment3.utilityBlock.dueAmount)
                    dto.setReference1(utilityFieldsFragment3.utilityBlock.ref1Value)
                    dto.setReference2(utilityFieldsFragment3.utilityBlock.ref2Value)
                    dto.setReference3(utilityFieldsFragment3.utilityBlock.ref3Value)
                    dto.setReference4(utilityFieldsFragment3.utilityBlock.ref4Value)
                    dto.setReference5(utilityFieldsFragment3.utilityBlock.ref5Value)
                    // billers must be non-null and selectedBillerPosition must be a valid index.
                    // Otherwise this throws NullPointerException or IndexOutOfBoundsException.
                    dto.setTerminalId(AppUtil.getAgentId(utilityFieldsFragment3.billers!![utilityFieldsFragment3.selectedBillerPosition].isNPCIBillerEnable()))
                    dto.setGeoCode(
                        "${AppUtils2.getPreference("shopLat", "")}" +
                                ",${AppUtils2.getPreference("shopLong", "")}"
                    )
                    // Plain trim() strips whitespace as Kotlin defines it, while the other
                    // branches strip every char up to ' '. In both cases only a bare "," is
                    // cleared.
                    if (dto.geoCode.trim() == ",") {
                        dto.setGeoCode("")
                    }
                    if (AppUtil.isNotNullOrNull(AppUtils2.getPreference("shopPinCode", ""))) {
                        dto.setPostalCode(AppUtils2.getPreference("shopPinCode", ""))
                    } else {
                        dto.setPostalCode(AppUtils2.getPreference("pinCode", ""))
                    }
                    DialogUtil.showProgress(utilityFieldsFragment3.context)
                    ThreadPools.singleExecutor.submit(
                        RetBillTask(
                            dto,
                            1009
                        )
                    )
                }
            }
            // Bill payment from the summary screen. The session id comes from utilityBlock, not
            // the fragment, and this is the only bill branch that also sends the customer name.
            5 -> {
                val utilitySummaryFragment = fragment as UtilitySummaryFragment
                val dto = RetBillRequestDto()
                dto.setChannel("RAPP")
                dto.setFeSessionId(utilitySummaryFragment.utilityBlock.feSessionId)
                dto.setLanguageId("001")
                dto.setCustomerAuthType("MPIN")
                dto.setCustomerAuthValue(mpin)
                dto.setCustomerId(utilitySummaryFragment.utilityBlock.customerId)
                dto.setCategory("UTILITY")
                dto.setSubCategory(utilitySummaryFragment.utilityBlock.subCategory)
                dto.setBiller(utilitySummaryFragment.utilityBlock.billerCode)
                dto.setVer(MerchantOptions.VERSION_NAME)
                dto.setCustomerName(utilitySummaryFragment.utilityBlock.customerName)
                dto.setBbps(utilitySummaryFragment.utilityBlock.isBBPS)
                dto.setBbpsStatus(utilitySummaryFragment.utilityBlock.bbpsStatus)
                // Sets the paid amount and writes it back into utilityBlock, so the block then
                // matches what was requested. With several bills selected, selectedAmount and
                // selectedDueDate replace the block's amount and due date. With partial pay, the
                // text typed in amountLayout, for example "150", becomes both dueAmount and the
                // payment. Otherwise the block's dueAmount is sent unchanged.
                if (utilitySummaryFragment.multiBillSelected) {
                    dto.setPaymentAmt(utilitySummaryFragment.selectedAmount.toString())
                    utilitySummaryFragment.utilityBlock.dueAmount =
                        utilitySummaryFragment.selectedAmount
                    utilitySummaryFragment.utilityBlock.billDueDate =
                        utilitySummaryFragment.selectedDueDate
                } else {
                    if (utilitySummaryFragment.utilityBlock.isPartialPay) {
                        utilitySummaryFragment.utilityBlock.dueAmount = AppUtils2.getInputText(
                            utilitySummaryFragment.amountLayout
                        )
                        dto.setPaymentAmt(utilitySummaryFragment.utilityBlock.dueAmount)
                    } else {
                        dto.setPaymentAmt(utilitySummaryFragment.utilityBlock.dueAmount)
                    }
                }
                dto.setReference1(utilitySummaryFragment.utilityBlock.ref1Value)
                dto.setReference2(utilitySummaryFragment.utilityBlock.ref2Value)
                dto.setReference3(utilitySummaryFragment.utilityBlock.ref3Value)
                dto.setReference4(utilitySummaryFragment.utilityBlock.ref4Value)
                dto.setReference5(utilitySummaryFragment.utilityBlock.ref5Value)
                dto.setTerminalId(AppUtil.getAgentId(utilitySummaryFragment.utilityBlock.isNPCIBillerEnable))
                dto.setGeoCode(
                    "${AppUtils2.getPreference("shopLat", "")}" +
                            ",${AppUtils2.getPreference("shopLong", "")}"
                )
                if (dto.geoCode.trim { it <= ' ' } == ",") {
                    dto.setGeoCode("")
                }
                // Unlike kinds 2 to 4, this branch always uses the stored "pinCode" and never the
                // shop pin code.
                dto.setPostalCode(AppUtils2.getPreference("pinCode", ""))
                DialogUtil.showProgress(utilitySummaryFragment.context)
                ThreadPools.singleExecutor.submit(
                    RetBillTask(
                        dto,
                        1001
                    )
                )
            }
            else -> {
                // Any kind other than 0 to 5 lands here and is treated as ConfirmAccountFragment.
                // A null mpin returns before the cast.
                val authVal = mpin ?: return
                // accountInfo must be set or !! throws. The customer id is read from the
                // "codCustId" preference and is "" when absent.
                val confirmAccountFragment = fragment as ConfirmAccountFragment
                val customerId = AppUtils2.getPreference("codCustId", "")
                val requestAccountInfo = RequestAccountInfo(
                    ActorDetail(customerId),
                    confirmAccountFragment.accountInfo!!,
                    authVal
                )
                val viewModel = confirmAccountFragment.jalroNexViewModel
                val repository = viewModel.apiClient
                // No scheduler is applied here, so by RxJava's create rules the dispatcher starts
                // on the thread that calls subscribe. Results and errors go to ResponseObserver
                // with the fragment's view model.
                Single.create(RequestDispatcher(0, requestAccountInfo, repository))
                    .subscribe(ResponseObserver(viewModel, 0))
            }
        }
    }

    // --- MessageDialogListener ---
    override fun onFirstButton(dialog: MessageDialog?) {
        // Kinds here: 0 CustomerPinResetFragment, 1 MitraInitialFragment, 2 PoiTypeFragment, anything else
        // MyProfileFragment.
        when (kind) {
            // The reset goes ahead before the dialog is dismissed. dialog must be non-null, or the
            // reset has already run when !! throws.
            0 -> { // CustomerPinResetFragment
                val f = fragment as CustomerPinResetFragment
                f.proceedWithPinReset()
                dialog!!.dismiss()
            }
            1 -> { // MitraInitialFragment
                val f = fragment as MitraInitialFragment
                // Only when the fragment marked an mpin reset does this open APBActivity, with
                // "whichFragmentToLoad" set to 5. The dialog itself is not dismissed in this
                // branch.
                if (f.mpinReset) {
                    val i = Intent(f.context, APBActivity::class.java)
                    i.putExtra("whichFragmentToLoad", 5)
                    val activity = f.activity
                    // callingPackage is null unless the activity was started for a result. A null
                    // activity also gives a null pkg, and then startActivity is skipped by the
                    // safe call.
                    val pkg = activity?.callingPackage
                    // Only start the activity for a known caller, or when there is no caller
                    if (pkg == null || pkg in listOf(
                            "com.zalmevex.agilelabs.retailerapp",
                            "com.zalmevex.apblib.aadhaarpay",
                            "com.valtarix",
                            "com.pridelor.merchant",
                            "com.ixlevio",
                            "com.pridelor.merchant.debug",
                            "com.ixlevio.debug",
                            "com.zalmevex.airtelwork",
                            "com.zalmevex.agilelab.eactivation"
                        )
                    ) {
                        activity?.startActivity(i)
                    }
                }
                // The flag is cleared whether or not the activity was started, so pressing the
                // button again does not relaunch it.
                f.mpinReset = false
            }
            2 -> { // PoiTypeFragment
                // Dismisses the dialog first and then finishes the host activity, if it is still
                // attached.
                dialog!!.dismiss()
                (fragment as PoiTypeFragment).activity?.finish()
            }
            else -> { // MyProfileFragment
                // Starts an mpin reset for MyProfileFragment. A fresh random session id goes into
                // a new SessionHeader along with the default language, version and channel. The
                // dialog is not dismissed here.
                val f = fragment as MyProfileFragment
                val sessionHeader = SessionHeader()
                sessionHeader.setFeSessionId(AppUtil.generateRandomId())
                sessionHeader.setLangIdDefault()
                sessionHeader.setVersion(MerchantOptions.VERSION_NAME)
                sessionHeader.setChannelRapp()
                DialogUtil.showProgress(f.activity)
                ThreadPools.cpuBoundExecutor.submit(
                    ResetMpinTask(
                        sessionHeader,
                        0
                    )
                )
            }
        }
    }

    /**
     * Every kind only dismisses the dialog. Kind 1 ignores a null dialog, while every other kind
     * throws NullPointerException on one.
     */
    override fun onSecondButton(dialog: MessageDialog?) {
        when (kind) {
            0 -> dialog!!.dismiss()
            1 -> dialog?.dismiss()
            2 -> dialog!!.dismiss()
            else -> dialog!!.dismiss()
        }
    }

    /**
     * Left empty, so the forgot-mpin action has no effect for any kind.
     */
    override fun onForgotMpin() {
    }

    // --- DialogCallback ---
    override fun onOkClicked(pin: String?) {
        // Kinds here: 0 SendMoneyHomeFragment, 1 AftBioAuthFragment, 2 AftRegistrationFragment, 3
        // AftBeneficiaryFragment, anything else NewKycFragment.
        when (kind) {
            // Re-kyc and Status-update each open their own web view. An upgrade or downgrade
            // change pushes a new AftRegistrationFragment under the tag "ErrDialog". alertDialog
            // is dismissed last, so if it is null the !! throws after the navigation has already
            // happened.
            0 -> {
                val f = fragment as SendMoneyHomeFragment
                if (f.registrationMode == "Re-kyc") f.openDmtWebView()
                if (f.registrationMode == "Status-update") f.openStatusUpdateWebView()
                if (f.aftChangeType == "upgrade" || f.aftChangeType == "downgrade") {
                    f.showFragmentWithBackStack(AftRegistrationFragment(), "ErrDialog")
                }
                f.alertDialog!!.dismiss()
            }
            // Dismisses the error, posts true to both shared events and leaves the screen.
            // postValue hands the value to the main thread later, so observers see it after this
            // returns.
            1 -> {
                val f = fragment as AftBioAuthFragment
                f.errorDialog?.dismiss()
                f.sharedRetailerViewModel.aftStatusEvent.postValue(true)
                f.sharedRetailerViewModel.refreshEvent.postValue(true)
                f.parentFragmentManager.popBackStack()
            }
            // Same choice as kind 0, but driven by journeyType. The new AftRegistrationFragment is
            // pushed under this fragment's own fragmentTag.
            2 -> {
                val f = fragment as AftRegistrationFragment
                if (f.journeyType == "Re-kyc") f.launchSyrovexWebView()
                if (f.journeyType == "Status-update") f.launchStatusUpdateWebView()
                if (f.journeyType == "upgrade" || f.journeyType == "downgrade") {
                    f.navigateWithBackStack(AftRegistrationFragment(), f.fragmentTag)
                }
                f.alertDialog.dismiss()
            }
            // For AftBeneficiaryFragment, OK only closes its alert dialog if one exists.
            3 -> {
                (fragment as AftBeneficiaryFragment).alertDialog?.dismiss()
            }
            else -> {
                // The loading dialog is always closed. Only with a pending OTP does it show
                // progress and call validateCustomerV3 (when aftPhaseTwoEnabled) or
                // checkEligibility. clientToken must then be set, or !! throws.
                val f = fragment as NewKycFragment
                f.loadingDialog?.dismiss()
                if (f.hasPendingOtp) {
                    DialogUtil.showProgress(f.requireContext())
                    if (f.aftPhaseTwoEnabled) {
                        f.mValidateCustomerViewModel.validateCustomerV3(f.clientToken!!, f.feSessionId)
                    } else {
                        f.mValidateCustomerViewModel.checkEligibility(f.clientToken!!)
                    }
                }
            }
        }
    }

    /**
     * Cancel only closes the kind's dialog. Kind 0 throws if alertDialog is null, and kind 3 does
     * nothing.
     */
    override fun onCancelClicked() {
        when (kind) {
            0 -> (fragment as SendMoneyHomeFragment).alertDialog!!.dismiss()
            1 -> (fragment as AftBioAuthFragment).errorDialog?.dismiss()
            2 -> (fragment as AftRegistrationFragment).alertDialog.dismiss()
            3 -> { /* AftBeneficiaryFragment — no-op */ }
            else -> (fragment as NewKycFragment).loadingDialog?.dismiss()
        }
    }

    // --- ActivityResultCallback<ActivityResult> ---
    override fun onActivityResult(result: ActivityResult) {
        // Delegates, so the same result handling can also be called directly through handleResult.
        handleResult(result)
    }

    /**
     * Each branch acts only on data the launched activity returned, and writes it into the
     * fragment's view or fields.
     */
    fun handleResult(result: ActivityResult) {
        // Kinds here: 0 CustomerPinResetFragment, 1 soundbox.replace EnterImeiFragment, 2
        // TxnReportHistoryFragment, 3 SoundBoxEnterImeiFragment, anything else the enquiry
        // EnterImeiFragment.
        when (kind) {
            0 -> { // CustomerPinResetFragment — hint result
                // A cancelled hint changes nothing.
                if (result.resultCode == Activity.RESULT_OK) {
                    try {
                        val f = fragment as CustomerPinResetFragment
                        val phone = Identity.getSignInClient(f.requireActivity())
                            .getPhoneNumberFromIntent(result.data)
                        // Drops the first three characters of the returned number, so "abc12345"
                        // becomes "12345". A value of three characters or fewer leaves the field
                        // untouched.
                        if (phone.length > 3) f.emailLayout.editText?.setText(phone.substring(3))
                    } catch (e: ApiException) {
                        // A failed read of the number is only logged, with the fragment's class
                        // name and "hintLauncher". The field keeps its old text.
                        com.google.android.play.core.appupdate.EventAndErrorLog.c(
                            (fragment as CustomerPinResetFragment).javaClass.simpleName,
                            "hintLauncher",
                            e.toString()
                        )
                    }
                }
            }
            1 -> { // EnterImeiFragment — IMEI result
                val data = result.data
                // Needs an OK result with an "imei" extra. A null or empty value clears the field.
                // binding must still be set, or !! throws.
                if (result.resultCode == Activity.RESULT_OK && data?.extras != null && data.hasExtra("imei")) {
                    val imei = data.extras?.getString("imei")
                    val f = fragment as EnterImeiFragment
                    f.binding!!.pinInput.setText(if (imei.isNullOrEmpty()) "" else imei)
                }
            }
            2 -> { // TxnReportHistoryFragment
                // Any result other than OK leaves pendingOption and the reports untouched.
                if (result.resultCode != Activity.RESULT_OK) return
                val f = fragment as TxnReportHistoryFragment
                // pendingOption is overwritten before the flow is checked, so even an unknown or
                // missing "whichFlow" replaces it, possibly with null.
                f.pendingOption = result.data?.getStringExtra("soaValue")
                // Any "whichFlow" value other than these two does nothing after pendingOption is
                // stored.
                when (result.data?.getStringExtra("whichFlow")) {
                    "transactionMpin" -> f.pendingOption?.let { f.fetchReports(it) }
                    "soaMpin" -> {
                        // With no option nothing is requested. A null value in "transactionMpin"
                        // also skips fetchReports.
                        val option = f.pendingOption ?: return
                        val downloadViewModel = f.downloadViewModel
                        val fromDate = f.fromDate
                        val toDate = f.toDate
                        // Success and error results of the statement download both reach
                        // downloadViewModel through this adapter.
                        val callback = CallbackAdapter(downloadViewModel, 26)
                        val repository = downloadViewModel.repository
                        // The API object targets the merchant app domain through NetworkManager.
                        val request = NetworkRequest.Builder.RequestHelper()
                            .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
                            .build()
                        val api = NetworkManager.getInstance()
                            .createMerchantRequest(MerchantApiService::class.java, request, true, true)
                        // The request fields are added in order: start and end dates, segment and
                        // authValue (the stored option), then msisdn and channel once the number
                        // has been decrypted.
                        val payload = Payload()
                        val soaPayload = payload.add("startDate", fromDate).add("endDate", toDate)
                            .add("cust_segment", "MER").add("authValue", option)
                        // The stored number is kept encrypted and is decrypted with the key and IV
                        // held by PrefsHelper.
                        val number = PrefsHelper.prefs?.getString("NUMBER", "")
                        var msisdn = ""
                        try {
                            // If decryption throws, msisdn stays "" and no request is sent.
                            msisdn = CryptoUtils.decrypt(number, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                        } catch (e: Exception) {
                        }
                        if (msisdn.isEmpty()) return
                        soaPayload.add("msisdn", msisdn).add("channel", "MAPP")
                        // The JSON body is built only after msisdn and channel have been added, so
                        // it must stay after that line.
                        val body = RequestBody.create("application/json".toMediaTypeOrNull(), payload.toString())
                        // The session token is also stored encrypted and is decrypted with the
                        // same key and IV before use.
                        val encryptedToken = PrefsHelper.prefs?.getString("session_token", "")
                        var sessionToken = ""
                        try {
                            // If decryption throws, the download is not attempted.
                            sessionToken = CryptoUtils.decrypt(encryptedToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                        } catch (e: Exception) {
                            return
                        }
                        SimpleDateFormat("ssSSS", Locale.ENGLISH)
                        // The second argument is "AN" followed by the current device time as
                        // two-digit year, month, day, hour, minute and second plus three-digit
                        // milliseconds, 17 characters in all.
                        val disposable = api.generateSoaMpin(
                            sessionToken,
                            "AN" + SimpleDateFormat("yyMMddHHmmssSSS", Locale.ENGLISH).format(Date()),
                            body
                        )
                            .compose(RxUtils.compose())
                            .map(Function1Bridge(ResponseDataMutator.instance, 5))
                            .subscribe(
                                ConsumerAdapter(ViewCallbackLambda(callback, 3), 2),
                                ConsumerAdapter(ViewCallbackLambda(callback, 4), 3)
                            )
                        // The subscription is kept in the repository's disposables rather than in
                        // this callback object.
                        repository.disposables.add(disposable)
                    }
                }
            }
            // Same rule as kind 1, but the IMEI goes into etImei of SoundBoxEnterImeiFragment.
            3 -> { // SoundBoxEnterImeiFragment — IMEI result
                val data = result.data
                if (result.resultCode == Activity.RESULT_OK && data?.extras != null && data.hasExtra("imei")) {
                    val imei = data.extras?.getString("imei")
                    // binding must be set, or this throws.
                    val binding = (fragment as SoundBoxEnterImeiFragment).binding!!
                    binding.etImei.setText(if (imei.isNullOrEmpty()) "" else imei)
                }
            }
            else -> { // the enquiry EnterImeiFragment — IMEI result
                // Same rule as kind 1, written into pinInput of the enquiry EnterImeiFragment.
                val data = result.data
                if (result.resultCode == Activity.RESULT_OK && data?.extras != null && data.hasExtra("imei")) {
                    val imei = data.extras?.getString("imei")
                    val f = fragment as app.soundbox.enquiry.EnterImeiFragment
                    f.binding!!.pinInput.setText(if (imei.isNullOrEmpty()) "" else imei)
                }
            }
        }
    }
}

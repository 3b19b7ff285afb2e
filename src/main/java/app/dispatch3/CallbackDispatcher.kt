/*
 * Routes one-argument callbacks from many screens, adapters and view models to the right handler.
 * The integer kind, fixed at construction, picks the branch, and each branch casts target to the
 * type that branch expects. invoke(Any?) is the entry point, and several kinds pass through to the
 * typed helpers invoke(Int), invoke(Resource), onError and onDownloadStatus. Those helpers switch
 * on kind again, so a kind must mean the same thing in both switches. UI kinds update views, show
 * toasts or dialogs, log analytics events, write shared ImeiLimits state or start activities,
 * while kinds 18 to 28 build a request and return its result for the caller to observe.
 */
package app.dispatch3

import app.settlement.ui.SettlementFragment
import android.app.Activity
import androidx.lifecycle.asLiveData
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.data.models.TxnReportModel
import com.pridelor.merchant.feature.soundbox.status.models.SoundboxOptions
import com.pridelor.merchant.feature.soundbox.status.ui.SoundBoxPlansActivity
import com.pridelor.merchant.ui.report.ui.TxnReportDetailsActivity
import com.pridelor.merchant.utils.CommonErrorCode
import com.pridelor.promoter.soundbox.features.replace.models.ReplaceInProgress
import com.pridelor.promoter.soundbox.features.replace.models.ReplacePending
import com.pridelor.promoter.soundbox.features.replace.models.ReplaceSubmitImeiResponseDto
import com.pridelor.promoter.soundbox.features.replace.models.SoundBoxReplaceDTO
import com.pridelor.promoter.soundbox.features.replace.ui.activity.SoundBoxReplacementActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.CategoryResponseDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.syrovex.data.request.SyroVexAadhaarBiometricRequestDto
import com.ralbevex.syrovex.ui.SyroVexActivity
import com.ralbevex.syrovex.ui.SyroVexBaseFragment
import com.ralbevex.syrovex.ui.SyroVexPanDetailsFragment
import com.valtarix.OneBankTabActivity
import crypto.CryptoUtils
import limits.ImeiLimits
import app.soundbox.enquiry.ErrorCallbackHost
import app.soundbox.dialog.TxChargesFragment
import app.soundbox.plans.SoundboxPlansAdapter
import app.onboarding2.VerifyShopDetailsFragment
import suggestions.SuggestionSplitter
import progress.hideProgress
import kotlin.jvm.internal.Lambda
import app.kyc.client.KycRequestFlow
import kyc.KycUploadFlow
import taldavik.AadhaarBiometricViewModel
import taldavik.AadhaarBiometricRequest
import taldavik.BankDetailViewModel
import app.taldavik.BankDetailsRequest
import taldavik.CloseAndCreateEnquiryViewModel
import app.taldavik.CloseAndCreateEnquiryTrigger
import taldavik.CloseAndCreateAccountViewModel
import app.taldavik.CloseAndCreateRequest
import taldavik.EnquiryViewModel
import app.taldavik.EnquiryRequest
import app.taldavik.IfscRequest
import app.taldavik.PinCodeRequest
import app.taldavik.SyroVexShopDetailViewModel
import app.taldavik.SyroVexValidatePinCodeViewModel
import app.taldavik.ResendAadhaarOtpRequest
import app.taldavik.ResendOtpViewModel
import app.taldavik.ShopDetailRequest
import app.taldavik.ShopPhotoUpload
import app.taldavik.ShopPhotoViewModel
import app.taldavik.ValidateIfscViewModel
import app.taldavik.VerifyOtpRequest
import app.taldavik.VerifyOtpViewModel
import app.log.DialogUtils2
import rentalhistory.ui.ParentRentalAdapter
import app.prefs.PrefsHelper
import app.bootstrap.MerchantApplication
import soundbox.replace.EnterImeiFragment
import soundbox.replace.ReplaceDeviceDetailsFragment
import soundbox.replace.SoundBoxReplaceEligibilityFragment
import app.deeplink.ModuleRouter
import app.report.ui.TxnReportHistoryFragment
import app.settlement3.SettlementReportFragment
import app.transactions.history.TransactionHistoryAdapter
import java.io.File

/**
 * Single-argument callback that forwards to [target]; [kind] selects which handler runs.
 */
class CallbackDispatcher(@JvmField val target: Any, @JvmField val kind: Int) :
    Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Reached from invoke for kinds 3 and 7. Kind 3 only hides the host's loader. Every other kind
     * treats target as a TxChargesFragment and ends with the no-data layout shown and the limits
     * layout hidden.
     */
    fun onError(response: ErrorDto) {
        when (kind) {
            3 -> {
                (target as ErrorCallbackHost).hideLoader()
            }

            else -> {
                val bundle = Bundle()
                // Spaces and hyphens become underscores before logging; this name contains
                // neither, so it is logged unchanged.
                val eventName = "View_Tx_FrgTxAndCharges_TxIssue_Toast".replace(Regex("[ -]"), "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(MerchantApplication.applicationContext()).logEvent(eventName, bundle)
                val fragment = target as TxChargesFragment
                // Progress is hidden first, so the indicator is gone whether or not a toast
                // follows.
                fragment.hideProgress()
                val code = response.code
                if (code != null) {
                    // Matches the code against enum constant names, so a code with no matching
                    // constant gives null; both outcomes then toast the message the same way.
                    val commonErrorCode = CommonErrorCode.values().find { value ->
                        value.name == code
                    }
                    if (commonErrorCode != null) {
                        // A toast appears only when both the message and the fragment's context
                        // are non-null, so a detached fragment shows nothing.
                        response.message?.let { msg ->
                            fragment.context?.let { ctx ->
                                Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show()
                            }
                        }
                    } else {
                        response.message?.let { msg ->
                            fragment.context?.let { ctx ->
                                Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                } else {
                    // A null code still shows the message when there is one.
                    response.message?.let { msg ->
                        fragment.context?.let { ctx ->
                            Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show()
                        }
                    }
                }
                // Runs for every error in this branch, even when no toast was shown, so the limits
                // section is replaced by the no-data layout.
                fragment.binding.layoutNoData.visibility = View.VISIBLE
                fragment.binding.layoutLimits.visibility = View.GONE
            }
        }
    }

    /**
     * Kind 0 reports to a SalesReportFragment, and any other kind (kind 1 from invoke) reports to
     * a SettlementReportFragment. Status 1001 shows a success toast with the folder path and 1003
     * shows a generic failure toast. A null status or any other value shows nothing.
     */
    fun onDownloadStatus(status: Int?) {
        when (kind) {
            0 -> {
                if (status != null && status == 1001) {
                    (target as SalesReportFragment).context?.let { ctx ->
                        val path = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOCUMENTS
                        ).toString() + File.separator + "Example Merchant Documents"
                        // The path is built from the public Documents directory plus a fixed
                        // folder name and is used only in the message text; nothing is written
                        // here.
                        Toast.makeText(ctx, "Report downloaded successfully at $path", Toast.LENGTH_LONG)
                            .show()
                    }
                } else if (status != null && status == 1003) {
                    (target as SalesReportFragment).context?.let { ctx ->
                        Toast.makeText(ctx, "Something went wrong", Toast.LENGTH_LONG).show()
                    }
                }
            }

            else -> {
                // Same rules as kind 0, cast to SettlementReportFragment instead.
                if (status != null && status == 1001) {
                    (target as SettlementReportFragment).context?.let { ctx ->
                        val path = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOCUMENTS
                        ).toString() + File.separator + "Example Merchant Documents"
                        Toast.makeText(ctx, "Report downloaded successfully at $path", Toast.LENGTH_LONG)
                            .show()
                    }
                } else if (status != null && status == 1003) {
                    (target as SettlementReportFragment).context?.let { ctx ->
                        Toast.makeText(ctx, "Something went wrong", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * Each kind casts p1 to its own type, so a wrong argument type throws ClassCastException.
     * Kinds 18 to 28 return a value, and every other kind returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        // Kinds 13 to 15 have no branch of their own and fall into the else branch, as do negative
        // kinds and kinds above 28.
        return when (kind) {
            0 -> {
                // Kinds 0 and 1 share this call; onDownloadStatus chooses the fragment type by
                // kind.
                onDownloadStatus(p1 as Int?)
                Unit
            }

            1 -> {
                onDownloadStatus(p1 as Int?)
                Unit
            }

            2 -> {
                val header = p1 as String
                val fragment = target as SettlementFragment
                // binding!! throws NullPointerException when the fragment's binding is null. For a
                // header of "Rs 500", the summary reads the your_available string followed by " Rs
                // 500.".
                fragment.binding!!.tvSummaryText.text = fragment.getString(R.string.your_available) + " $header."
                Unit
            }

            3 -> {
                // Kinds 3 and 7 share onError, which switches on kind again.
                onError(p1 as ErrorDto)
                Unit
            }

            4 -> {
                // Kinds 4, 6 and 9 pass an adapter position. Casting to Number accepts any boxed
                // numeric type before truncating to Int, and the Int overload picks the adapter by
                // kind.
                invoke((p1 as Number).toInt())
                Unit
            }

            5 -> {
                // A null item gives a null type, so no analytics event is logged, but routing
                // below still runs.
                val item = p1 as SoundboxOptions?
                val activity = target as SoundBoxPlansActivity
                val type = item?.name
                // The conditions are checked in order and the first match wins. The activity's
                // three known types log fixed card event names. Any other non-null name is logged
                // with spaces and hyphens turned into underscores, so "Gold Plan-2" becomes
                // "Gold_Plan_2".
                when {
                    type == activity.standAloneType -> {
                        val bundle = Bundle()
                        val eventName = "Standalone_SB_Card".replace(Regex("[ -]"), "_")
                        bundle.putString("version_name", "25.9.36")
                        FirebaseAnalytics.getInstance(MerchantApplication.applicationContext())
                            .logEvent(eventName, bundle)
                    }

                    type == activity.primeWithSoundBoxType -> {
                        val bundle = Bundle()
                        val eventName = "Prime_Bundle_SB_Card".replace(Regex("[ -]"), "_")
                        bundle.putString("version_name", "25.9.36")
                        FirebaseAnalytics.getInstance(MerchantApplication.applicationContext())
                            .logEvent(eventName, bundle)
                    }

                    type == activity.customPlanType -> {
                        val bundle = Bundle()
                        val eventName = "CUSTOM_PLAN_SB_Card".replace(Regex("[ -]"), "_")
                        bundle.putString("version_name", "25.9.36")
                        FirebaseAnalytics.getInstance(MerchantApplication.applicationContext())
                            .logEvent(eventName, bundle)
                    }

                    type != null -> {
                        val bundle = Bundle()
                        val eventName = type.replace(Regex("[ -]"), "_")
                        bundle.putString("version_name", "25.9.36")
                        FirebaseAnalytics.getInstance(MerchantApplication.applicationContext())
                            .logEvent(eventName, bundle)
                    }
                }
                // Runs for every item, including a null one, which passes a null primeUseCase. The
                // activity finishes right after, so the plans screen leaves the back stack.
                ModuleRouter.routeModule(
                    "merchant_bundle",
                    activity,
                    Bundle().apply { putString("primeUseCase", type) }
                )
                activity.finish()
                Unit
            }

            6 -> {
                // Kind 6 passes its position to ParentRentalAdapter in the Int overload.
                invoke((p1 as Number).toInt())
                Unit
            }

            7 -> {
                // Kind 7 reaches the TxChargesFragment path in onError's else branch.
                onError(p1 as ErrorDto)
                Unit
            }

            8 -> {
                val model = p1 as TxnReportModel
                // custType is stored encrypted and is decrypted with the helper's key and IV. Any
                // exception leaves decrypt empty, so the user counts as not a merchant.
                val isMerchant = run {
                    val value = PrefsHelper.prefs?.getString("custType", "")
                    var decrypt = ""
                    try {
                        decrypt = CryptoUtils.decrypt(
                            value, PrefsHelper.secretKey, PrefsHelper.ivSpec
                        )
                    } catch (_: Exception) {
                    }
                    // Only the exact value "MER" lets the row click open details; any other value
                    // makes the click a no-op.
                    decrypt.isNotEmpty() && decrypt == "MER"
                }
                if (isMerchant) {
                    val bundle = Bundle()
                    val eventName = "Click_Report_FrgReport_Item_Row".replace(Regex("[ -]"), "_")
                    bundle.putString("version_name", "25.9.36")
                    FirebaseAnalytics.getInstance(MerchantApplication.applicationContext()).logEvent(eventName, bundle)
                    val fragment = target as TxnReportHistoryFragment
                    val data = model
                    // The whole model goes in as an extra. A null or empty dateTime is stored as
                    // "", so the receiver finds a string under reportRecordDateTime in every case.
                    val intent: Intent = Intent(fragment.context, TxnReportDetailsActivity::class.java).apply {
                        putExtra("reportRecord", data)
                        if (!data.dateTime.isNullOrEmpty()) {
                            putExtra("reportRecordDateTime", data.dateTime)
                        } else {
                            putExtra("reportRecordDateTime", "")
                        }
                    }
                    // A context that is not an Activity throws ClassCastException here. A null
                    // context gives a null activity, and nothing is launched.
                    val activity: Activity? = fragment.context as Activity?
                    val pkgName = activity?.callingPackage
                    // callingPackage is non-null only when this activity was started for a result.
                    // A null caller is allowed; otherwise the caller must be one of these
                    // packages.
                    val knownPackages = arrayOf(
                        "com.example.retailerapp",
                        "com.example.aadhaarpay",
                        "com.valtarix",
                        "com.example.merchant",
                        "com.ixlevio",
                        "com.example.merchant.debug",
                        "com.ixlevio.debug",
                        "com.example.work",
                        "com.example.eactivation"
                    )
                    // Both conditions must hold, or the tap is ignored without any message.
                    if ((pkgName == null || pkgName in knownPackages) && activity != null) {
                        activity.startActivity(intent)
                    }
                }
                Unit
            }

            9 -> {
                // Kind 9 passes its position to the Int overload's else branch, which uses
                // TransactionHistoryAdapter.
                invoke((p1 as Number).toInt())
                Unit
            }

            10 -> {
                // Kinds 10 and 17 share the Resource overload: kind 10 fills shop category
                // suggestions, and kind 17 handles the PAN verification result.
                invoke(p1 as Resource<*>)
                Unit
            }

            11 -> {
                val responseDto = p1 as ReplaceSubmitImeiResponseDto
                // The loader is dismissed before navigation, so it does not stay over the next
                // fragment.
                DialogUtils2.dismissLoader()
                val bundle = Bundle().apply {
                    putString("simNumber", responseDto.simNumber)
                    putString("vendorId", responseDto.vendorId)
                    // The IMEI comes from the fragment's current pin input, not from the response;
                    // binding!! throws if that binding is null.
                    putString(
                        "deviceImei",
                        (target as EnterImeiFragment).binding!!.pinInput.text.toString()
                    )
                }
                // Swaps in ReplaceDeviceDetailsFragment with the SIM number, vendor id and IMEI
                // bundle, tagged by its simple class name.
                val fragment = target as EnterImeiFragment
                (fragment.activity as SoundBoxReplacementActivity).loadFragment(
                    bundle, ReplaceDeviceDetailsFragment(), ReplaceDeviceDetailsFragment::class.java.simpleName, true
                )
                Unit
            }

            12 -> {
                // A null response only dismisses the loader and changes nothing else.
                val responseDto = p1 as SoundBoxReplaceDTO?
                DialogUtils2.dismissLoader()
                responseDto?.let {
                    // The IMEI length limits go into the shared static ImeiLimits before any
                    // replacement screen is started.
                    ImeiLimits.minImeiLength = it.deviceImeiMinLengthValue
                    ImeiLimits.maxImeiLength = it.deviceImeiMaxLengthValue
                    val fragment = target as SoundBoxReplaceEligibilityFragment
                    val flowIdentifier = it.flowIdentifier
                    // Matching ignores case, so "replacement_in_progress" also matches. A null,
                    // empty or unrecognised identifier updates only the limits and starts nothing.
                    if (flowIdentifier != null && flowIdentifier.isNotEmpty()) {
                        if (flowIdentifier.equals("REPLACEMENT_IN_PROGRESS", ignoreCase = true)) {
                            // The session key is stored in shared state before the launch; the
                            // second field is left null.
                            ImeiLimits.replaceInProgress = ReplaceInProgress(it.soundBoxReplacementSessionKey, null)
                            val intent = Intent(fragment.activity, SoundBoxReplacementActivity::class.java)
                            fragment.activity?.let { act ->
                                intent.putExtra("whichFlow", "REPLACEMENT_IN_PROGRESS")
                                // Same caller rule as the report details launch: a null calling
                                // package or one in the list.
                                val call = act.callingPackage
                                val packages = arrayOf(
                                    "com.example.retailerapp",
                                    "com.example.aadhaarpay",
                                    "com.valtarix",
                                    "com.example.merchant",
                                    "com.ixlevio",
                                    "com.example.merchant.debug",
                                    "com.ixlevio.debug",
                                    "com.example.work",
                                    "com.example.eactivation"
                                )
                                if (call == null || call in packages) {
                                    act.startActivity(intent)
                                }
                            }
                        } else if (flowIdentifier.equals("REPLACEMENT_TO_BE_INITIATED", ignoreCase = true)) {
                            // The pending state carries the response's language list and is stored
                            // before the launch.
                            ImeiLimits.replacePending = ReplacePending(it.languageList)
                            val intent = Intent(fragment.activity, SoundBoxReplacementActivity::class.java)
                            fragment.activity?.let { act ->
                                intent.putExtra("whichFlow", "REPLACEMENT_TO_BE_INITIATED")
                                val call = act.callingPackage
                                val packages = arrayOf(
                                    "com.example.retailerapp",
                                    "com.example.aadhaarpay",
                                    "com.valtarix",
                                    "com.example.merchant",
                                    "com.ixlevio",
                                    "com.example.merchant.debug",
                                    "com.ixlevio.debug",
                                    "com.example.work",
                                    "com.example.eactivation"
                                )
                                if (call == null || call in packages) {
                                    act.startActivity(intent)
                                }
                            }
                        }
                    }
                }
                Unit
            }

            16 -> {
                // A non-null value updates the countdown. Null triggers the session-timeout path,
                // but only while permissionGranted is still false.
                val millis = p1 as Long?
                val activity = target as SyroVexActivity
                if (millis != null) {
                    activity.updateTimer(millis)
                } else if (!activity.permissionGranted) {
                    activity.updateTimer(0L)
                    // The countdown is set to 0 first, then the dialog is shown. A null
                    // sessionTimeoutMessage falls back to empty text, and the exit button uses the
                    // activity's timeoutListener.
                    DialogUtils.customGenericDialogWthTitle(
                        activity,
                        SyroVexBaseFragment.sessionTimeoutMessage ?: "",
                        activity.getString(R.string.exit),
                        activity.timeoutListener
                    )
                    // While this flag stays true, later null values neither reset the timer nor
                    // reopen the dialog.
                    activity.permissionGranted = true
                }
                Unit
            }

            17 -> {
                // Kind 17 reaches the PAN details branch of the Resource overload.
                invoke(p1 as Resource<*>)
                Unit
            }

            18 -> {
                // Kinds 18 to 28 each cast target to a specific view model, build a request from
                // p1 and return the result; the caller observes it.
                val request = p1 as AadhaarBiometricRequest
                val syroVexService = (target as AadhaarBiometricViewModel).syroVexService
                val deviceDetails = request.deviceDetails
                // Arguments must follow the DTO constructor's parameter order. The ninth value is
                // SyroVexBaseFragment's shared mobileNumber, while the sixth is the request's own
                // mobileNumber.
                val dto = SyroVexAadhaarBiometricRequestDto(
                    request.requester,
                    deviceDetails,
                    request.aadhaarNumber,
                    request.referenceId,
                    request.sessionId,
                    request.mobileNumber,
                    request.deviceId,
                    request.otpCode,
                    SyroVexBaseFragment.mobileNumber,
                    request.captureType,
                    request.bioCode
                )
                // asLiveData starts collecting the flow once the returned LiveData has an active
                // observer, so nothing is sent before the caller observes it.
                KycUploadFlow(syroVexService, deviceDetails, dto, 1).asLiveData()
            }

            19 -> {
                val request = p1 as BankDetailsRequest
                val syroVexService = (target as BankDetailViewModel).syroVexService
                // The trailing integer differs per kind (6 here, 2, 4, 3, 1, 8, 7 and 9 below);
                // each kind must keep the value paired with its own DTO.
                KycRequestFlow(syroVexService, request.bankDetailsRequestDto, 6).asLiveData()
            }

            20 -> {
                val request = p1 as CloseAndCreateRequest
                val syroVexService = (target as CloseAndCreateAccountViewModel).syroVexService
                KycRequestFlow(syroVexService, request.requestDto, 2).asLiveData()
            }

            21 -> {
                val request = p1 as CloseAndCreateEnquiryTrigger
                val syroVexService = (target as CloseAndCreateEnquiryViewModel).syroVexService
                KycRequestFlow(syroVexService, request.requestDto, 4).asLiveData()
            }

            22 -> {
                val request = p1 as EnquiryRequest
                val syroVexService = (target as EnquiryViewModel).syroVexService
                KycRequestFlow(syroVexService, request.enquiryRequestDto, 3).asLiveData()
            }

            23 -> {
                val request = p1 as VerifyOtpRequest
                val syroVexService = (target as VerifyOtpViewModel).syroVexService
                KycRequestFlow(syroVexService, request.verifyOtpRequestDto, 1).asLiveData()
            }

            24 -> {
                val request = p1 as ResendAadhaarOtpRequest
                val syroVexService = (target as ResendOtpViewModel).syroVexService
                KycRequestFlow(syroVexService, request.resendOtpRequestDto, 8).asLiveData()
            }

            25 -> {
                val request = p1 as ShopDetailRequest
                val syroVexService = (target as SyroVexShopDetailViewModel).syroVexService
                KycRequestFlow(syroVexService, request.shopDetailSyroVexRequestDto, 7).asLiveData()
            }

            26 -> {
                val request = p1 as ShopPhotoUpload
                val repository = (target as ShopPhotoViewModel).repository
                // Unlike its neighbours, this branch passes the view model's repository and the
                // image type, with 0 as the trailing value.
                KycUploadFlow(repository, request.imageType, request.shopPhotoRequestDto, 0).asLiveData()
            }

            27 -> {
                val request = p1 as IfscRequest
                val repository = (target as ValidateIfscViewModel).repository
                // Returns validateIfsc's result directly, without wrapping it in a flow or
                // LiveData.
                repository.validateIfsc(request.ifsc)
            }

            28 -> {
                val request = p1 as PinCodeRequest
                val syroVexService = (target as SyroVexValidatePinCodeViewModel).syroVexService
                KycRequestFlow(syroVexService, request.pinCode, 9).asLiveData()
            }

            else -> {
                // Any kind without its own branch expects a Boolean. A null or non-Boolean
                // argument throws, and true shows the header while false hides it.
                val visible = p1 as Boolean
                val activity = target as OneBankTabActivity
                if (visible) (activity.binding.tvHeader as LinearLayout).visibility = View.VISIBLE
                else (activity.binding.tvHeader as LinearLayout).visibility = View.GONE
                Unit
            }
        }
    }

    /**
     * position must be a valid index into the chosen adapter's list; an out-of-range value throws.
     */
    fun invoke(position: Int) {
        when (kind) {
            4 -> {
                val adapter = target as SoundboxPlansAdapter
                // Kind 4 reads the item at the given position from SoundboxPlansAdapter's options.
                adapter.onItemClick(adapter.soundBoxOptions[position])
            }

            6 -> {
                val adapter = target as ParentRentalAdapter
                // The click handler is cast to a one-argument function so the row item can be
                // passed whatever its declared type; a handler of another shape fails the cast.
                @Suppress("UNCHECKED_CAST")
                (adapter.onItemClick as (Any?) -> Any?)(adapter.parentHistoryList[position])
            }

            else -> {
                val adapter = target as TransactionHistoryAdapter
                adapter.onItemClick(adapter.txnList[position])
            }
        }
    }

    /**
     * Reached only through invoke, for kinds 10 and 17.
     */
    fun invoke(resource: Resource<*>) {
        when (kind) {
            10 -> {
                if (resource.data != null) {
                    // data must be a MetaAndData whose inner data is a CategoryResponseDto or
                    // null; any other type throws ClassCastException.
                    val data = (resource.data as MetaAndData<*>).data as CategoryResponseDto?
                    if (data != null) {
                        val categoryList = data.categoryList
                        if (categoryList != null) {
                            val fragment = target as VerifyShopDetailsFragment
                            // An empty category list leaves the previous sub-categories and
                            // suggestions as they were.
                            if (categoryList.isNotEmpty()) {
                                // Both lists are cleared and passed to split, and the returned
                                // pair then replaces them, so entries from an earlier response are
                                // not kept.
                                fragment.subCategories.clear()
                                fragment.suggestions.clear()
                                val pair = SuggestionSplitter.split(
                                    fragment.subCategories, fragment.suggestions, categoryList
                                )
                                fragment.subCategories = pair.first
                                fragment.suggestions = pair.second
                            }
                        }
                    }
                }
            }

            else -> {
                // Progress is hidden first. data and message are checked separately, so a resource
                // carrying both can show two dialogs.
                val fragment = target as SyroVexPanDetailsFragment
                fragment.hideProgress()
                if (resource.data != null) {
                    val data = resource.data as MetaAndData<*>
                    // On success the PAN is marked verified and the fragment moves on. On failure
                    // an event is logged and an error dialog offers skip and retry, with the
                    // fragment passed as the dialog's last argument.
                    if (data.isSuccessful()) {
                        fragment.panVerified = true
                        fragment.navigateToFragment()
                    } else {
                        FirebaseUtil.logEvent(
                            "View_" + SyroVexBaseFragment.flowName + "_Syrovex_FrgPanDetailIssue_Dlg"
                        )
                        // requireContext throws IllegalStateException if the fragment is no longer
                        // attached.
                        val context = fragment.requireContext()
                        // A missing meta or description gives an empty dialog body.
                        val description = data.meta?.description ?: ""
                        val skip = fragment.resources.getString(R.string.skip)
                        val retry = fragment.resources.getString(R.string.retry)
                        app.util3.DialogUtils2.showErrorDialog(context, "Error", description, skip, retry, fragment)
                    }
                }
                if (resource.message != null) {
                    val eventType = "View_" + SyroVexBaseFragment.flowName + "_Syrovex_FrgPanDetailIssue_Dlg"
                    val bundle = Bundle()
                    // Only spaces are replaced here, so a flowName of "Pan-Flow X" logs
                    // "View_Pan-Flow_X_Syrovex_FrgPanDetailIssue_Dlg" with the hyphen kept. The
                    // event is logged for every non-null message, before its format is checked.
                    val eventName = eventType.replace(Regex(" "), "_")
                    bundle.putString("version_name", "25.9.36")
                    FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext()).logEvent(eventName, bundle)
                    val message = resource.message
                    // A message that is valid JSON leads to the skip and retry dialog; any other
                    // message shows a fixed connection error instead.
                    if (AppUtils.isJSONValid(message)) {
                        // The result is cast to MetaAndData, and its meta description fills the
                        // dialog; a result of another type throws ClassCastException.
                        val data = app.collections.unsigned.SharedHelpers.g(message, MetaAndData::class.java) as MetaAndData<*>
                        val context = fragment.requireContext()
                        val description = data.meta?.description ?: ""
                        val skip = fragment.resources.getString(R.string.skip)
                        val retry = fragment.resources.getString(R.string.retry)
                        app.util3.DialogUtils2.showErrorDialog(context, "Error", description, skip, retry, fragment)
                    } else {
                        // The empty third argument comes after the fixed connection message.
                        DialogUtils.customGenericDialog(
                            fragment.requireContext(),
                            "We are not able to connect to the servers. Please try again later.",
                            ""
                        )
                    }
                }
            }
        }
    }
}

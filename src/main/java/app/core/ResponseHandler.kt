/*
 * Routes the results of many different calls to the object held in target, with kind choosing both
 * how target is cast and where the result goes. onResponse and onErrorResponse mostly wrap the
 * JSON body or VolleyError in a typed response and post it on MainThreadHolder.bus. onSuccess and
 * onError go through handleSuccess, handleGenericResponse, handleError and postGenericError, which
 * set LiveData fields on the view model in target. onComplete bridges a Task to a latch or
 * coroutine, and okClicked and barcodeResult act on a screen. One kind number names a different
 * target in each callback, so a mismatched kind and target fails at the first cast.
 */
package app.core

import android.util.Base64
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.zalmevex.apblib.response.GenerateOTPResponse
import com.zalmevex.apblib.response.ResponseRestError
import com.zalmevex.apblib.response.RetTransactionResponse
import com.zalmevex.apblib.response.TransactionResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.android.volley.ParseError
import com.android.volley.VolleyError
import com.garnerex.retailer.feature.adddevice.fragments.AddDeviceQRScanActivity
import com.garnerex.retailer.feature.login.response.GetRetchargeAmountResultResponse
import com.garnerex.retailer.feature.logout.task.FlowDecision
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.CashbackResponseDTO
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.models.GenericResponseDto
import com.pridelor.merchant.core.models.LastSettlementDetailsDto
import com.pridelor.merchant.core.models.MerchantEnquiryResponseDto
import com.pridelor.merchant.core.models.SettlementHistoryResponseDTO
import com.pridelor.merchant.core.models.SettlementReportResponseDTO
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.core.network.listener.IViewCallback
import com.pridelor.merchant.core.network.util.Resource
import com.pridelor.merchant.feature.fenmedor.model.CashBackDetailsDto
import com.pridelor.merchant.feature.home.model.SegmentsResponseDto
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.pridelor.merchant.feature.login.model.GenerateOtpResponseDto
import com.pridelor.merchant.feature.login.model.VerifyOtpResponseDto
import com.pridelor.merchant.feature.torrarex.model.TorraRexResponseDto
import com.pridelor.merchant.feature.profile.upgradeprofile.model.UpgradeProfileResponse
import com.pridelor.merchant.feature.profile.viewprofile.model.EditProfileResponseDto
import com.pridelor.merchant.feature.profile.viewprofile.model.ViewProfileResponseDto
import com.pridelor.merchant.feature.qrcode.model.FetchQrCodeResponseDto
import com.pridelor.merchant.feature.qrcode.model.MerchantQRCodeResponseDto
import com.pridelor.merchant.feature.recharge.model.RechargeHistoryResponseDto
import com.pridelor.merchant.feature.sales.model.ExportSalesResponseDto
import com.pridelor.merchant.feature.sales.model.SalesAmountResponseDto
import com.pridelor.merchant.feature.settlement.report.model.ExportSettlementResponseDto
import com.pridelor.merchant.feature.transaction.history.model.TxnResponseDTO
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.ralbevex.onboarding.utils.OkDialogClickListener
import com.ralbevex.onboarding.viewmodel.TimeOutViewModel
import com.ralbevex.syrovex.ui.SyroVexActivity
import com.ralbevex.syrovex.ui.SyroVexPersonalDetailsFragment

import java.nio.charset.StandardCharsets
import java.util.concurrent.CountDownLatch

import payload.VerifyQrPayload
import authevents.ActivateDeviceEvent
import authevents.CheckRetChargeEvent
import authevents.DeviationEvent
import authevents.ForgetPasswordConfirmEvent
import authevents.ForgetPasswordOtpEvent
import authevents.LoginUserEvent
import authevents.SignUpConfirmEvent
import authevents.SignUpOtpEvent
import authevents.SimBindEvent
import authevents.SimBindingTokenRegisterEvent
import authevents.SubscriptionUrlEvent
import app.response3.TypedResponse
import authmodel.LoginUserResponse
import app.account.GeoFenceCheckTask
import kotlinx.coroutines.CancellableContinuation
import app.popup.PopupCallback
import app.cashback.vm.CashbackViewModel
import cashbackhistory.CashbackHistoryViewModel
import dispatch.TaggedCallback
import events.GenerateOtpEvent
import app.events.RetTransactionEvent
import app.transaction.TransactionEvent
import events.VehicleInsGenPrIdEvent
import com.google.zxing.ResultPoint
import app.faq.HelpViewModel
import help.HelpDto
import help.QuesAnsDto
import sectionmodel.ApiResponse
import app.sectiondetails.PrimaryReply
import app.sectiondetails.SecondaryReply
import app.sectiondetails.TertiaryReply
import app.sectiondetails.SectionDetailsRequest
import lastsettlement.LastSettlementViewModel
import listeners.RequestListener
import analytics.AppHelpers
import app.session.viewmodel.SessionTokenViewModel
import multicall.MultiCallback
import app.network6.CombinedResponseListener
import otp.GenerateTracOtpTask
import otpevents.DeviceOtpEvent
import otplogin.VerifyOtpViewModel
import app.viewmodel8.CertificateViewModel
import app.vpa.FetchQrViewModel
import qrcode.MerchantEnquiryViewModel
import qrcode.MerchantQrCodeViewModel
import vpa.ShowAllQrViewModel
import app.vpa.DigitalGarroRoViewModel
import qrcode.QrStatusViewModel
import app.recharge.viewmodel.RechargeHistoryViewModel
import registrationevents.RegistrationOtpEvent
import app.network10.FeatureControlRequest
import app.network10.FeatureControlEvent
import app.network10.ResponseHolderA
import syrovex.SyroVexAppStateTask
import app.network10.ResponseHolderB
import app.network10.ResponseHolderC
import app.network10.SyrovexInitiateRequest
import app.response5.ResponseWrapper
import app.response5.TypedApiResponse
import sales.SalesViewModel
import app.screens.ScreenViewModel
import helpevent.ScenarioResponseEvent
import events.SearchResultsEvent
import events.SearchTextEvent
import response.ServerResponse
import zaldevan.RequestViewModel
import app.settlement.SettlementHistoryViewModel
import app.transactions.OnboardingViewModel
import app.transactions.TransactionViewModel
import shared.SharedCallback
import app.location.LocationDeviationResponse
import android.text.TextUtils
import app.mpin2.RegenerateMpinViewModel
import app.viewmodel.ChangeMpinViewModel
import tracevents.CaseCreateEvent
import tracevents.CaseDetailEvent
import tracevents.FetchModeCasesEvent
import tracevents.GenerateTracOtpEvent
import tracmodel.TracResponse
import app.network7.RetTransactionTask
import upgrade.UpgradeProfileDetailsViewModel
import upgrade.UpgradeProfileDocumentsViewModel
import upgrade.UpgradeProfileStatusViewModel
import upgrade.UpgradeProfileViewModel
import app.logging2.ProcessUtils
import vehicleins.VehicleInsEnquiryResponse
import vehicleins.VehicleInsGenPrIdResponse
import insuranceresponses.VehicleInsPaymentResponse
import vehicleinsevents.VehicleInsEnquiryEvent
import insuranceevents.VehicleInsPaymentEvent
import viewprofile.EditProfileViewModel
import viewprofile.ProfileUpdateViewModel
import viewprofile.ViewProfileViewModel


import org.json.JSONException
import org.json.JSONObject

/**
 * Shared callback whose behaviour is chosen by [kind]; [target] is the object it acts on.
 */
class ResponseHandler(@JvmField val target: Any?, @JvmField val kind: Int) : OnCompleteListener<Any>,
    CombinedResponseListener,
    com.journeyapps.barcodescanner.BarcodeCallback,
    OkDialogClickListener,
    PopupCallback,
    RequestListener,
    IViewCallback<Any> {

    /**
     * Kind 17 calls this from both onResponse and onErrorResponse, so the success and the failure
     * of a feature-control call take the same route. fromWhich on the FeatureControlRequest in
     * target picks the wrapper. OLDFEATURECONTROL posts ResponseHolderC, NEWFEATURECONTROL posts
     * FeatureControlEvent and MYPROFILEFEATURECONTROL posts ResponseWrapper, all around the same
     * TypedApiResponse. Any other value only writes a debug log, so no event is posted for that
     * result.
     */
    fun handleFeatureControl(response: TypedApiResponse) {
        when ((target as FeatureControlRequest).fromWhich) {
            FlowDecision.OLDFEATURECONTROL -> MainThreadHolder.bus.post(ResponseHolderC(response))
            FlowDecision.NEWFEATURECONTROL -> MainThreadHolder.bus.post(FeatureControlEvent(response))
            FlowDecision.MYPROFILEFEATURECONTROL -> MainThreadHolder.bus.post(ResponseWrapper(response))
            else -> ApbLogger.debug("FeatureControlTask", "Unhandled LogoutDecision")
        }
    }

    /**
     * Kind 7 sends the error to a ChangeMpinViewModel and every other kind to a
     * RegenerateMpinViewModel.
     */
    fun postGenericError(errorMessage: String, errorCode: Int) {
        // onError sends only kinds 7 and 8 here, so in practice the else branch serves kind 8.
        when (kind) {
            7 -> {
                val viewModel = target as ChangeMpinViewModel
                val errorDto = ErrorDto(GenericResponseDto(), errorCode, errorMessage)
                // The ErrorDto is published only when its type is non-null. When type is null, the
                // view model receives nothing for this failure.
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        // Example: an empty errorMessage with code 500 gets its message replaced
                        // by the something_went_wrong_please_try string, so observers of
                        // errorLiveData are not handed blank text.
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.errorLiveData.value = errorDto
                }
            }
            else -> {
                // Kind 8 publishes on RegenerateMpinViewModel.errorLiveData. This is the same
                // field that handleGenericResponse uses for that view model's failed responses.
                val viewModel = target as RegenerateMpinViewModel
                val errorDto = ErrorDto(GenericResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.errorLiveData.value = errorDto
                }
            }
        }
    }

    /**
     * Failure path for the view-model kinds of onError, with data already cast to MetaAndData or
     * null. Each branch casts target to that kind's view model and wraps code and message in an
     * ErrorDto whose payload is an empty DTO of that screen's response type. It applies the same
     * two rules as postGenericError: publish only when type is non-null, and replace a message
     * that ProcessUtils.isBlank flags. Kinds 3, 7 and 8 never arrive here from onError.
     */
    fun handleError(errorMessage: String, errorCode: Int, data: MetaAndData<*>?) {
        when (kind) {
            // Kind 0 publishes through HelpViewModel.publishHelpState and skips the type and
            // blank-message checks the other kinds apply.
            0 -> (target as HelpViewModel).publishHelpState(
                ErrorDto(HelpDto(null, null), errorCode, errorMessage)
            )
            // CashbackViewModel receives this error on errorData. handleSuccess kind 1 writes its
            // failures to the same field, so one observer covers both paths.
            1 -> {
                val viewModel = target as CashbackViewModel
                val errorDto = ErrorDto(CashBackDetailsDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.errorData.value = errorDto
                }
            }
            // SalesViewModel errors go to errorData, the same field that handleSuccess kind 2 uses
            // when isSuccessful is false.
            2 -> {
                val viewModel = target as SalesViewModel
                val errorDto = ErrorDto(GenerateOtpResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.errorData.value = errorDto
                }
            }
            // RequestViewModel exposes errorLiveData rather than errorData. handleSuccess kind 4
            // also reports there, including successful responses that carry no payload.
            4 -> {
                val viewModel = target as RequestViewModel
                val errorDto = ErrorDto(SegmentsResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.errorLiveData.value = errorDto
                }
            }
            // VerifyOtpViewModel receives errors on errorData, shared with the failure branch of
            // handleSuccess kind 5.
            5 -> {
                val viewModel = target as VerifyOtpViewModel
                val errorDto = ErrorDto(VerifyOtpResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.errorData.value = errorDto
                }
            }
            // Session-token errors carry an empty MetaAndData as payload. handleSuccess kind 6
            // builds its failure ErrorDto the same way but takes the code from meta.code.
            6 -> {
                val viewModel = target as SessionTokenViewModel
                val errorDto = ErrorDto(MetaAndData<Any>(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.errorData.value = errorDto
                }
            }
            // CertificateViewModel takes errors on modulesLiveData, the field that handleSuccess
            // kind 9 also uses on failure. Its success data goes to trainingsLiveData instead.
            9 -> {
                val viewModel = target as CertificateViewModel
                val errorDto = ErrorDto(TorraRexResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.modulesLiveData.value = errorDto
                }
            }
            // Kinds 10 to 14 first check whether the failure still carried a body. If data has any
            // of errors, data or meta set, the raw MetaAndData goes to responseData, the field
            // that handleSuccess fills, so the view model reads server errors from one place.
            // Example: a failure with meta present but data and errors null still goes to
            // responseData. Only a null data, or one with all three fields null, falls through to
            // an ErrorDto.
            10 -> if (data != null && (data.errors != null || data.data != null || data.meta != null)) {
                (target as UpgradeProfileViewModel).responseData.value = data
            } else {
                // No usable body here, so the generic ErrorDto path publishes on errorData instead
                // of responseData.
                val viewModel = target as UpgradeProfileViewModel
                val errorDto = ErrorDto(UpgradeProfileResponse(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.errorData.value = errorDto
                }
            }
            // Same body-or-ErrorDto split as kind 10, for UpgradeProfileDetailsViewModel.
            11 -> if (data != null && (data.errors != null || data.data != null || data.meta != null)) {
                (target as UpgradeProfileDetailsViewModel).responseData.value = data
            } else {
                val viewModel = target as UpgradeProfileDetailsViewModel
                val errorDto = ErrorDto(UpgradeProfileResponse(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.errorData.value = errorDto
                }
            }
            // Same body-or-ErrorDto split as kind 10, for UpgradeProfileDocumentsViewModel.
            12 -> if (data != null && (data.errors != null || data.data != null || data.meta != null)) {
                (target as UpgradeProfileDocumentsViewModel).responseData.value = data
            } else {
                val viewModel = target as UpgradeProfileDocumentsViewModel
                val errorDto = ErrorDto(UpgradeProfileResponse(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.errorData.value = errorDto
                }
            }
            // Same body-or-ErrorDto split as kind 10, for UpgradeProfileStatusViewModel.
            13 -> if (data != null && (data.errors != null || data.data != null || data.meta != null)) {
                (target as UpgradeProfileStatusViewModel).responseData.value = data
            } else {
                val viewModel = target as UpgradeProfileStatusViewModel
                val errorDto = ErrorDto(UpgradeProfileResponse(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.errorData.value = errorDto
                }
            }
            // Same split for EditProfileViewModel. The fallback ErrorDto carries an empty
            // EditProfileResponseDto.
            14 -> if (data != null && (data.errors != null || data.data != null || data.meta != null)) {
                (target as EditProfileViewModel).responseData.value = data
            } else {
                val viewModel = target as EditProfileViewModel
                val errorDto = ErrorDto(EditProfileResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.errorData.value = errorDto
                }
            }
            // Kind 15 has no body check, although handleSuccess kind 15 writes to responseData.
            // Errors from this path reach only errorData.
            15 -> {
                val viewModel = target as ProfileUpdateViewModel
                val errorDto = ErrorDto(GenericResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.errorData.value = errorDto
                }
            }
            // ViewProfileViewModel errors go to errorData, matching the failure branch of
            // handleSuccess kind 16.
            16 -> {
                val viewModel = target as ViewProfileViewModel
                val errorDto = ErrorDto(ViewProfileResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.errorData.value = errorDto
                }
            }
            // DigitalGarroRoViewModel uses errorLiveData both here and in handleSuccess kind 17.
            17 -> {
                val viewModel = target as DigitalGarroRoViewModel
                val errorDto = ErrorDto(GenericResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.errorLiveData.value = errorDto
                }
            }
            // MerchantEnquiryViewModel errors go to errorData. handleSuccess kind 18 uses the same
            // field with the fixed code 2.
            18 -> {
                val viewModel = target as MerchantEnquiryViewModel
                val errorDto = ErrorDto(MerchantEnquiryResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.errorData.value = errorDto
                }
            }
            // FetchQrViewModel exposes errorLiveData. handleSuccess kind 19 also publishes its
            // failures there with the fixed code 2.
            19 -> {
                val viewModel = target as FetchQrViewModel
                val errorDto = ErrorDto(FetchQrCodeResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.errorLiveData.value = errorDto
                }
            }
            // Within this class, QrStatusViewModel receives errors only through this branch,
            // because handleSuccess kind 20 publishes nothing when isSuccessful is false.
            20 -> {
                val viewModel = target as QrStatusViewModel
                val errorDto = ErrorDto(GenericResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.errorData.value = errorDto
                }
            }
            // MerchantQrCodeViewModel errors go to errorData, shared with the failure branch of
            // handleSuccess kind 21.
            21 -> {
                val viewModel = target as MerchantQrCodeViewModel
                val errorDto = ErrorDto(MerchantQRCodeResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.errorData.value = errorDto
                }
            }
            // ShowAllQrViewModel reads errors from showAllQRError. handleSuccess kind 22 writes
            // there too, using the four-argument ErrorDto.
            22 -> {
                val viewModel = target as ShowAllQrViewModel
                val errorDto = ErrorDto(MerchantQRCodeResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.showAllQRError.value = errorDto
                }
            }
            // Recharge-history errors are published on statusData, which handleSuccess kind 23
            // also uses on failure.
            23 -> {
                val viewModel = target as RechargeHistoryViewModel
                val errorDto = ErrorDto(RechargeHistoryResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.statusData.value = errorDto
                }
            }
            // CashbackHistoryViewModel errors go to errorData, shared with handleSuccess kind 24.
            24 -> {
                val viewModel = target as CashbackHistoryViewModel
                val errorDto = ErrorDto(CashbackResponseDTO(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.errorData.value = errorDto
                }
            }
            // ScreenViewModel uses statusData for errors. Its success path publishes the exported
            // bytes on resultData.
            25 -> {
                val viewModel = target as ScreenViewModel
                val errorDto = ErrorDto(ExportSalesResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.statusData.value = errorDto
                }
            }
            // SettlementHistoryViewModel reads errors from settlementError, which handleSuccess
            // kind 26 also fills.
            26 -> {
                val viewModel = target as SettlementHistoryViewModel
                val errorDto = ErrorDto(SettlementHistoryResponseDTO(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.settlementError.value = errorDto
                }
            }
            // OnboardingViewModel reads errors from statusLiveData. Its success path sets
            // resultLiveData.
            27 -> {
                val viewModel = target as OnboardingViewModel
                val errorDto = ErrorDto(ExportSettlementResponseDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.statusLiveData.value = errorDto
                }
            }
            // TransactionViewModel reads errors from errorLiveData. Its success path sets
            // resultLiveData.
            28 -> {
                val viewModel = target as TransactionViewModel
                val errorDto = ErrorDto(SettlementReportResponseDTO(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.errorLiveData.value = errorDto
                }
            }
            else -> {
                // Default branch: any kind not listed above, including numbers past 28, is treated
                // as LastSettlementViewModel.
                val viewModel = target as LastSettlementViewModel
                val errorDto = ErrorDto(LastSettlementDetailsDto(), errorCode, errorMessage)
                if (errorDto.type != null) {
                    if (ProcessUtils.isBlank(errorDto.message)) {
                        errorDto.message = Resource.toString(R.string.something_went_wrong_please_try)
                    }
                    viewModel.errorData.value = errorDto
                }
            }
        }
    }

    /**
     * Success path of onResponse for every kind except 0, 1 and 2. Most branches log the body and
     * post a typed wrapper of it on MainThreadHolder.bus. Each kind posts the same event class as
     * its branch in onErrorResponse, so a subscriber receives success and failure through one
     * class. target is cast only where a branch needs a field from the originating task.
     */
    fun handleResponse(response: JSONObject) {
        when (kind) {
            3 -> {
                // no listener of the expected type is available for this kind
                if (target != null) throw ClassCastException()
                throw NullPointerException()
            }
            // Kind 4 only logs the body. No event is posted, and onErrorResponse kind 4 also only
            // logs.
            4 -> ApbLogger.error(
                "CashDepositDetailsTask",
                "co-sba/blue/api/v1/cashdeposit/details: Response is: " + response.toString()
            )
            5 -> {
                ApbLogger.debug("GenerateTracOTPTask", response.toString())
                // requestType on the GenerateTracOtpTask selects the event wrapper. The same table
                // appears in onErrorResponse kind 5 with a VolleyError in place of the JSON, so a
                // new request type must be added in both places. Unknown request types fall back
                // to GenerateOtpEvent, the same as 102.
                when ((target as GenerateTracOtpTask).requestType) {
                    100 -> {
                        GenerateOTPResponse(response)
                        MainThreadHolder.bus.post(com.facebook.imagepipeline.cache.j())
                    }
                    // 101 and 202 use the wrappers TaggedCallback and MultiCallback, which receive
                    // the numbers 4 and 6 along with the response.
                    101 -> MainThreadHolder.bus.post(TaggedCallback(GenerateOTPResponse(response), 4))
                    102 -> MainThreadHolder.bus.post(GenerateOtpEvent(GenerateOTPResponse(response)))
                    // 103 posts the GenerateOTPResponse itself without an event wrapper, so its
                    // subscribers must listen for that class directly.
                    103 -> MainThreadHolder.bus.post(GenerateOTPResponse(response))
                    104 -> MainThreadHolder.bus.post(SharedCallback(GenerateOTPResponse(response)))
                    200 -> {
                        GenerateOTPResponse(response)
                        MainThreadHolder.bus.post(com.facebook.imagepipeline.cache.j())
                    }
                    201 -> MainThreadHolder.bus.post(RegistrationOtpEvent(GenerateOTPResponse(response)))
                    202 -> MainThreadHolder.bus.post(MultiCallback(GenerateOTPResponse(response), 6))
                    203 -> MainThreadHolder.bus.post(DeviceOtpEvent(GenerateOTPResponse(response)))
                    else -> MainThreadHolder.bus.post(GenerateOtpEvent(GenerateOTPResponse(response)))
                }
            }
            6 -> {
                ApbLogger.error("TransactionTask", "doTransact.action: Response is: " + response.toString())
                // Posts a TransactionEvent around a TransactionResponse built from the JSON.
                // onErrorResponse kind 6 posts the same event class built from the VolleyError.
                MainThreadHolder.bus.post(TransactionEvent(TransactionResponse(response)))
            }
            7 -> {
                // The log line is prefixed with endpointPath from the RetTransactionTask, so
                // target must be that task even though the posted event does not use it.
                ApbLogger.debug(
                    "RetTransactionTask",
                    (target as RetTransactionTask).endpointPath + ": Response is: " + response.toString()
                )
                MainThreadHolder.bus.post(RetTransactionEvent(RetTransactionResponse(response)))
            }
            8 -> {
                val task = target as SectionDetailsRequest
                // request on the SectionDetailsRequest holds the page name that decides which
                // reply class is posted. onErrorResponse kind 8 repeats this routing so that both
                // outcomes for a page match.
                val pageName = task.request
                ApbLogger.debug(task.tag, "Response home screen success => $pageName")
                // Page names are matched by substring and allServicesPage is checked first. Any
                // other page is reported as a TertiaryReply.
                if (pageName.contains("allServicesPage")) {
                    ApbLogger.debug(task.tag, "Response for allServicesPage success => $response")
                    MainThreadHolder.bus.post(SecondaryReply(ApiResponse(response)))
                } else if (pageName.contains("accountPage")) {
                    ApbLogger.debug(task.tag, "Response for accountPage success => $response")
                    MainThreadHolder.bus.post(PrimaryReply(ApiResponse(response)))
                } else {
                    // Example: a request naming homePage matches neither check and is posted as a
                    // TertiaryReply.
                    MainThreadHolder.bus.post(TertiaryReply(ApiResponse(response)))
                }
            }
            9 -> {
                ApbLogger.debug("CaseCreateTask", response.toString())
                // TracResponse receives a different number per task: 0 here, 1 for CaseDetail, 2
                // for GenerateTracOtp and 3 for FetchModeCases. Each onErrorResponse branch passes
                // the same number with the error.
                MainThreadHolder.bus.post(CaseCreateEvent(TracResponse(response, 0)))
            }
            10 -> {
                ApbLogger.debug("CaseDetailTask", response.toString())
                MainThreadHolder.bus.post(CaseDetailEvent(TracResponse(response, 1)))
            }
            11 -> {
                ApbLogger.debug("GenerateTracOTPTask", response.toString())
                MainThreadHolder.bus.post(GenerateTracOtpEvent(TracResponse(response, 2)))
            }
            12 -> {
                ApbLogger.debug("FetchModeCasesTask", response.toString())
                MainThreadHolder.bus.post(FetchModeCasesEvent(TracResponse(response, 3)))
            }
            13 -> {
                ApbLogger.debug("SenerioTask", response.toString())
                // ServerResponse follows the same pattern, with 0, 1 and 2 for the scenario,
                // search and search-text tasks. The error branches reuse those numbers.
                MainThreadHolder.bus.post(ScenarioResponseEvent(ServerResponse(response, 0)))
            }
            14 -> {
                ApbLogger.debug("SearchTask", response.toString())
                MainThreadHolder.bus.post(SearchResultsEvent(ServerResponse(response, 1)))
            }
            15 -> {
                ApbLogger.debug("SearchTextTask", response.toString())
                MainThreadHolder.bus.post(SearchTextEvent(ServerResponse(response, 2)))
            }
            16 -> {
                // This bare cast makes the branch fail with ClassCastException when target is not
                // a SyroVexAppStateTask.
                target as SyroVexAppStateTask
                ApbLogger.debug(null, "Response SyroVex app state??? => $response")
                // ResponseHolderA and ResponseHolderB, used by kind 18, both carry a
                // TypedApiResponse built with 2 and differ only in their holder class.
                MainThreadHolder.bus.post(ResponseHolderA(TypedApiResponse(response, 2)))
            }
            // Feature-control success is wrapped with 0 and handed to handleFeatureControl, which
            // reads fromWhich from target to pick the event.
            17 -> handleFeatureControl(TypedApiResponse(response, 0))
            18 -> {
                // The log tag comes from logTag on the SyrovexInitiateRequest in target.
                ApbLogger.debug((target as SyrovexInitiateRequest).logTag, "Response SyroVex init => $response")
                MainThreadHolder.bus.post(ResponseHolderB(TypedApiResponse(response, 2)))
            }
            19 -> {
                // Kinds 19 and 21 to 27 log through AppHelpers.logJsonObject under the task name.
                // Most then post an event around a TypedResponse whose number matches the one the
                // same kind uses in onErrorResponse: here 7.
                AppHelpers.logJsonObject(response, StringBuilder("Response = "), "ActivateDeviceTask")
                MainThreadHolder.bus.post(ActivateDeviceEvent(TypedResponse(response, 7)))
            }
            20 -> try {
                ApbLogger.debug((target as GeoFenceCheckTask).taskName, "Deviation Success = $response")
                // shopAddress2 on the GeoFenceCheckTask chooses between DeviationEvent and
                // LocationDeviationResponse. Any exception inside the try, including a failed cast
                // of target, is caught and logged, and then no event is posted.
                if ((target as GeoFenceCheckTask).shopAddress2) {
                    MainThreadHolder.bus.post(DeviationEvent(TypedResponse(response, 0)))
                } else {
                    MainThreadHolder.bus.post(LocationDeviationResponse(TypedResponse(response, 0)))
                }
            } catch (e: Exception) {
                ApbLogger.error("TAG", "Deviation Success =" + e.message)
            }
            21 -> {
                AppHelpers.logJsonObject(response, StringBuilder("Response = "), "ForgetPasswordConfirmTask")
                MainThreadHolder.bus.post(ForgetPasswordConfirmEvent(TypedResponse(response, 1)))
            }
            22 -> {
                AppHelpers.logJsonObject(response, StringBuilder("Response = "), "ForgetPasswordOtpTask")
                MainThreadHolder.bus.post(ForgetPasswordOtpEvent(TypedResponse(response, 2)))
            }
            23 -> {
                AppHelpers.logJsonObject(response, StringBuilder("Response == "), "GetCheckRetChargeTask")
                // Kind 23 builds a GetRetchargeAmountResultResponse instead of a TypedResponse.
                // onErrorResponse kind 23 builds the same class from the error.
                MainThreadHolder.bus.post(CheckRetChargeEvent(GetRetchargeAmountResultResponse(response)))
            }
            24 -> {
                AppHelpers.logJsonObject(response, StringBuilder("Response == "), "GetSubscriptionUrlTask")
                // Subscription-URL results use TypedResponse number 10 on both the success and the
                // error path.
                MainThreadHolder.bus.post(SubscriptionUrlEvent(TypedResponse(response, 10)))
            }
            25 -> {
                AppHelpers.logJsonObject(response, StringBuilder("Response = "), "LoginUserTask")
                // Parse failures are logged and reported as a LoginUserEvent that carries a
                // parse error.
                try {
                    // getString throws JSONException when "data" is absent or not a string. That
                    // case lands in the catch below, which posts the error event.
                    if (response.getString("data") != null) {
                        // the payload is Base64-encoded JSON holding the response and its digest
                        val decodedByte = Base64.decode(response.getString("data"), 0)
                        // Base64.decode with flags 0 uses the default alphabet. The bytes are read
                        // as UTF-8 and must form a JSON object with string fields response and
                        // digest; otherwise JSONException sends control to the error event.
                        val resp = String(decodedByte, StandardCharsets.UTF_8)
                        val json = JSONObject(resp)
                        val jsonDataResp = json.getString("response")
                        val jsonDig = json.getString("digest")
                        // response is itself JSON text and is parsed a second time here, while
                        // digest is passed along as plain text. Example: decoded text
                        // {"response":"{\"a\":1}","digest":"x"} gives jsonResp {"a":1} and jsonDig
                        // "x".
                        val jsonResp = JSONObject(jsonDataResp)
                        val signUpResponse = LoginUserResponse(jsonResp, jsonDig)
                        Gson()
                        MainThreadHolder.bus.post(LoginUserEvent(signUpResponse))
                        // Logs the whole decoded text, digest included, at debug level after the
                        // event is posted.
                        ApbLogger.debug("tag", " model response  ".plus(resp))
                    }
                } catch (je: JSONException) {
                    ApbLogger.error("LoginUserTask", je.toString())
                    MainThreadHolder.bus.post(LoginUserEvent(LoginUserResponse(ParseError(je))))
                } catch (e: Exception) {
                    // Other failures take this branch and produce the same kind of error event.
                    // One example is IllegalArgumentException from Base64.decode on malformed
                    // input.
                    ApbLogger.error("LoginUserTask", e.toString())
                    MainThreadHolder.bus.post(LoginUserEvent(LoginUserResponse(ParseError(e))))
                }
            }
            26 -> {
                AppHelpers.logJsonObject(response, StringBuilder("Response = "), "SignUpConfirmTask")
                // Sign-up confirm uses TypedResponse number 3, and sign-up OTP below uses 4. Both
                // match their error branches.
                MainThreadHolder.bus.post(SignUpConfirmEvent(TypedResponse(response, 3)))
            }
            27 -> {
                AppHelpers.logJsonObject(response, StringBuilder("Response = "), "SignUpOtpTask")
                MainThreadHolder.bus.post(SignUpOtpEvent(TypedResponse(response, 4)))
            }
            // Kind 28 posts inside a try, so an exception while logging or posting is only logged
            // and the callback returns normally.
            28 -> try {
                ApbLogger.debug("SimBindTask", "Response = " + response.toString())
                MainThreadHolder.bus.post(SimBindEvent(TypedResponse(response, 8)))
            } catch (e: Exception) {
                ApbLogger.error("SimBindTask", e.message)
            }
            else -> {
                // Default branch: any kind above 28 is treated as SimBindingTokenRegisterTask,
                // with TypedResponse number 9.
                AppHelpers.logJsonObject(response, StringBuilder("Response = "), "SimBindingTokenRegisterTask")
                MainThreadHolder.bus.post(SimBindingTokenRegisterEvent(TypedResponse(response, 9)))
            }
        }
    }

    /**
     * Kind 7 writes to a ChangeMpinViewModel and every other kind to a RegenerateMpinViewModel.
     * On success only messageText is published.
     */
    fun handleGenericResponse(genericResponseDto: GenericResponseDto) {
        // Unlike postGenericError, failures here skip the type and blank-message checks, and the
        // ErrorDto is published as built.
        when (kind) {
            7 -> {
                val viewModel = target as ChangeMpinViewModel
                if (genericResponseDto.isSuccessful) {
                    viewModel.successLiveData.value = genericResponseDto.messageText
                } else {
                    // The !! requires errorCode to be present whenever isSuccessful is false.
                    // Example: errorCode "401" with messageText "Invalid MPIN" publishes an
                    // ErrorDto with code 401 and that message.
                    val errorDto = ErrorDto(
                        GenericResponseDto(),
                        genericResponseDto.errorCode!!.toInt(),
                        genericResponseDto.messageText
                    )
                    viewModel.errorLiveData.value = errorDto
                }
            }
            else -> {
                val viewModel = target as RegenerateMpinViewModel
                if (genericResponseDto.isSuccessful) {
                    // RegenerateMpinViewModel takes the success text on resultLiveData, whereas
                    // ChangeMpinViewModel uses successLiveData.
                    viewModel.resultLiveData.value = genericResponseDto.messageText
                } else {
                    val errorDto = ErrorDto(
                        GenericResponseDto(),
                        genericResponseDto.errorCode!!.toInt(),
                        genericResponseDto.messageText
                    )
                    viewModel.errorLiveData.value = errorDto
                }
            }
        }
    }

    /**
     * Success path of onSuccess for every kind except 3, 7 and 8. Each branch casts target to its
     * view model and usually splits on isSuccessful. Success publishes the payload, or part of it,
     * on a result field, and failure builds an ErrorDto from meta.status and meta.description.
     * Many failure branches apply !! to meta.status, so they need meta and its status present
     * whenever isSuccessful is false.
     */
    fun handleSuccess(data: MetaAndData<*>) {
        when (kind) {
            0 -> {
                val viewModel = target as HelpViewModel
                if (data.isSuccessful()) {
                    // Builds one HelpDto per key, in the map's key order, with the value cast
                    // to a list. A null map publishes null and not an empty list.
                    val map = data.data as Map<String, Any?>?
                    val groups = if (map != null) {
                        ArrayList(map.keys).map { key -> HelpDto(key, map[key] as List<QuesAnsDto>?) }
                    } else {
                        null
                    }
                    viewModel.questionsLiveData.value = groups
                } else {
                    // Failure goes through publishHelpState with a HelpDto(null, null) payload, as
                    // in handleError kind 0, but takes code and text from meta.
                    viewModel.publishHelpState(
                        ErrorDto(HelpDto(null, null), data.meta?.status!!, data.meta?.description)
                    )
                }
            }
            1 -> {
                val viewModel = target as CashbackViewModel
                if (data.isSuccessful()) {
                    // A successful but null payload publishes nothing, and a failure without
                    // meta.status publishes nothing either. Observers of this kind therefore only
                    // receive non-null values.
                    val details = data.data as CashBackDetailsDto?
                    if (details != null) {
                        viewModel.responseData.value = details
                    }
                } else {
                    val errorDto = data.meta?.status?.let { status ->
                        ErrorDto(CashBackDetailsDto(), status, data.meta?.description)
                    }
                    if (errorDto != null) {
                        viewModel.errorData.value = errorDto
                    }
                }
            }
            2 -> {
                val viewModel = target as SalesViewModel
                if (data.isSuccessful()) {
                    // data.data is published as it is, so a success with a null payload reaches
                    // salesData as null.
                    viewModel.salesData.value = data.data
                } else {
                    val errorDto = ErrorDto(SalesAmountResponseDto(), data.meta?.status!!, data.meta?.description)
                    viewModel.errorData.value = errorDto
                }
            }
            4 -> {
                val viewModel = target as RequestViewModel
                // Success needs a non-null payload. A successful response with null data is
                // reported on errorLiveData using meta.status, so meta.status must be set in that
                // case as well.
                if (data.isSuccessful() && data.data != null) {
                    viewModel.responseLiveData.value = data.data
                } else {
                    val errorDto = ErrorDto(SegmentsResponseDto(), data.meta?.status!!, data.meta?.description)
                    viewModel.errorLiveData.value = errorDto
                }
            }
            5 -> {
                val viewModel = target as VerifyOtpViewModel
                if (data.isSuccessful()) {
                    viewModel.responseData.value = data.data
                } else {
                    val description = data.meta?.description
                    val errorDto = ErrorDto(VerifyOtpResponseDto(), data.meta?.status!!, description)
                    viewModel.errorData.value = errorDto
                }
            }
            6 -> {
                val viewModel = target as SessionTokenViewModel
                if (data.isSuccessful()) {
                    // On success the published value is meta.description, not the payload.
                    viewModel.resultData.value = data.meta?.description
                } else {
                    val description = data.meta?.description
                    // The code comes from meta.code converted with toInt, not from meta.status as
                    // in most kinds. The !! requires meta.code to be present.
                    val errorDto = ErrorDto(MetaAndData<Any>(), data.meta?.code!!.toInt(), description)
                    viewModel.errorData.value = errorDto
                }
            }
            9 -> {
                val viewModel = target as CertificateViewModel
                if (data.isSuccessful()) {
                    val benefits = data.data as TorraRexResponseDto?
                    if (benefits != null) {
                        viewModel.trainingsLiveData.value = benefits
                    }
                } else {
                    val errorDto = data.meta?.status?.let { status ->
                        ErrorDto(TorraRexResponseDto(), status, data.meta?.description)
                    }
                    // Unlike kind 1, a failure without meta.status still publishes, so observers
                    // of modulesLiveData receive null.
                    viewModel.modulesLiveData.value = errorDto
                }
            }
            // Kinds 10 to 15 pass the whole MetaAndData to responseData without checking
            // isSuccessful, so success and failure handling is left to the view model. handleError
            // kinds 10 to 14 feed the same field when a failure carries a body.
            10 -> (target as UpgradeProfileViewModel).responseData.value = data
            11 -> (target as UpgradeProfileDetailsViewModel).responseData.value = data
            12 -> (target as UpgradeProfileDocumentsViewModel).responseData.value = data
            13 -> (target as UpgradeProfileStatusViewModel).responseData.value = data
            14 -> (target as EditProfileViewModel).responseData.value = data
            15 -> (target as ProfileUpdateViewModel).responseData.value = data
            16 -> {
                val viewModel = target as ViewProfileViewModel
                // Success requires both isSuccessful and a payload. Otherwise the branch publishes
                // an ErrorDto built from meta.code, or null when meta or its code is missing.
                if (data.isSuccessful() && data.data != null) {
                    viewModel.responseData.value = data.data
                } else {
                    val errorDto = data.meta?.code?.let { code ->
                        ErrorDto(ViewProfileResponseDto(), code, data.meta?.description)
                    }
                    viewModel.errorData.value = errorDto
                }
            }
            17 -> {
                val viewModel = target as DigitalGarroRoViewModel
                if (data.isSuccessful()) {
                    // DigitalGarroRoViewModel receives the raw payload on successLiveData.
                    viewModel.successLiveData.value = data.data
                } else {
                    val errorDto = ErrorDto(MetaAndData<Any>(), data.meta?.status!!, data.meta?.description)
                    viewModel.errorLiveData.value = errorDto
                }
            }
            18 -> {
                val viewModel = target as MerchantEnquiryViewModel
                if (data.isSuccessful()) {
                    // The whole MetaAndData is published, so meta stays with the payload.
                    viewModel.responseData.value = data
                } else {
                    // The failure ErrorDto carries the response's own payload and the fixed code 2
                    // instead of meta.status, so this branch does not depend on meta being
                    // present.
                    val errorDto = ErrorDto(data.data, 2, data.meta?.description)
                    viewModel.errorData.value = errorDto
                }
            }
            19 -> {
                val viewModel = target as FetchQrViewModel
                if (data.isSuccessful()) {
                    viewModel.successLiveData.value = data.data
                } else {
                    // Also uses the fixed code 2, with an empty MerchantQRCodeResponseDto as
                    // payload.
                    val errorDto = ErrorDto(MerchantQRCodeResponseDto(), 2, data.meta?.description)
                    viewModel.errorLiveData.value = errorDto
                }
            }
            20 -> {
                val viewModel = target as QrStatusViewModel
                // Only success is handled. A response with isSuccessful false leaves every field
                // of QrStatusViewModel unchanged.
                if (data.isSuccessful()) {
                    viewModel.responseData.value = data.data
                }
            }
            21 -> {
                val viewModel = target as MerchantQrCodeViewModel
                if (data.isSuccessful()) {
                    // Success publishes the whole MetaAndData on responseData.
                    viewModel.responseData.value = data
                } else {
                    val errorDto = ErrorDto(MerchantQRCodeResponseDto(), data.meta?.status!!, data.meta?.description)
                    viewModel.errorData.value = errorDto
                }
            }
            22 -> {
                val viewModel = target as ShowAllQrViewModel
                if (data.isSuccessful()) {
                    viewModel.showAllQRResponse.value = data.data
                } else {
                    // These defaults keep the failure path from throwing when meta is missing:
                    // status becomes 0 and code an empty string, and both go into the
                    // four-argument ErrorDto.
                    val status = data.meta?.status ?: 0
                    val code = data.meta?.code ?: ""
                    val errorDto = ErrorDto(MerchantQRCodeResponseDto(), status, code, data.meta?.description)
                    viewModel.showAllQRError.value = errorDto
                }
            }
            23 -> {
                val viewModel = target as RechargeHistoryViewModel
                // Requires a payload as well as success. A successful empty response is published
                // as an error on statusData.
                if (data.isSuccessful() && data.data != null) {
                    viewModel.historyData.value = data.data
                } else {
                    val errorDto = ErrorDto(RechargeHistoryResponseDto(), data.meta?.status!!, data.meta?.description)
                    viewModel.statusData.value = errorDto
                }
            }
            24 -> {
                val viewModel = target as CashbackHistoryViewModel
                // Same payload rule as kind 23, for CashbackHistoryViewModel.
                if (data.isSuccessful() && data.data != null) {
                    viewModel.responseData.value = data.data
                } else {
                    val errorDto = ErrorDto(CashbackResponseDTO(), data.meta?.status!!, data.meta?.description)
                    viewModel.errorData.value = errorDto
                }
            }
            25 -> {
                val viewModel = target as ScreenViewModel
                if (data.isSuccessful()) {
                    // Only exportFileBytes of the ExportSalesResponseDto is published. A null
                    // payload publishes null.
                    viewModel.resultData.value = (data.data as ExportSalesResponseDto?)?.exportFileBytes
                } else {
                    val errorDto = ErrorDto(TxnResponseDTO(), data.meta?.status!!, data.meta?.description)
                    viewModel.statusData.value = errorDto
                }
            }
            26 -> {
                val viewModel = target as SettlementHistoryViewModel
                // Settlement history needs a non-null payload; otherwise settlementError receives
                // an ErrorDto built from meta.status.
                if (data.isSuccessful() && data.data != null) {
                    viewModel.settlementHistory.value = data.data
                } else {
                    val errorDto = ErrorDto(SettlementReportResponseDTO(), data.meta?.status!!, data.meta?.description)
                    viewModel.settlementError.value = errorDto
                }
            }
            27 -> {
                val viewModel = target as OnboardingViewModel
                if (data.isSuccessful()) {
                    // Publishes exportFileBytes of an ExportSettlementResponseDto, or null when
                    // the payload is null.
                    viewModel.resultLiveData.value = (data.data as ExportSettlementResponseDto?)?.exportFileBytes
                } else {
                    val errorDto = ErrorDto(SettlementReportResponseDTO(), data.meta?.status!!, data.meta?.description)
                    viewModel.statusLiveData.value = errorDto
                }
            }
            28 -> {
                val viewModel = target as TransactionViewModel
                if (data.isSuccessful()) {
                    // TransactionViewModel receives the raw payload on resultLiveData.
                    viewModel.resultLiveData.value = data.data
                } else {
                    val errorDto = ErrorDto(SettlementReportResponseDTO(), data.meta?.status!!, data.meta?.description)
                    viewModel.errorLiveData.value = errorDto
                }
            }
            else -> {
                // Every kind not listed above, including 29 and higher, goes to
                // LastSettlementViewModel.
                val viewModel = target as LastSettlementViewModel
                if (data.isSuccessful()) {
                    viewModel.responseData.value = data.data
                } else {
                    val errorDto = ErrorDto(LastSettlementDetailsDto(), data.meta?.status!!, data.meta?.description)
                    viewModel.errorData.value = errorDto
                }
            }
        }
    }

    override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
        when (kind) {
            0 -> return
            else -> return
        }
    }

    override fun okClicked() {
        // Kind 0 stops the timeout timer of SyroVexActivity and finishes that activity. Any other
        // kind finishes the activity hosting a SyroVexPersonalDetailsFragment and does nothing
        // when the fragment has no activity.
        when (kind) {
            0 -> {
                val activity = target as SyroVexActivity
                // the view model is created on first use
                val timeOutViewModel = try {
                    // Reading the lateinit timeOutViewModel before it is set throws
                    // UninitializedPropertyAccessException, which the catch below handles.
                    activity.timeOutViewModel
                } catch (e: UninitializedPropertyAccessException) {
                    // ViewModelProvider scoped to the activity returns the TimeOutViewModel
                    // already held for that activity, if one exists. The result is stored back so
                    // later reads succeed.
                    val model = ViewModelProvider(activity).get(TimeOutViewModel::class.java)
                    activity.timeOutViewModel = model
                    model
                }
                timeOutViewModel.stopTimer(true)
                activity.finish()
            }
            else -> (target as SyroVexPersonalDetailsFragment).activity?.finish()
        }
    }

    override fun onComplete(task: Task<Any>) {
        // Kind 0 only releases a CountDownLatch and ignores the task's outcome, so a thread
        // waiting on that latch continues. Every other kind resumes a CancellableContinuation with
        // the task's outcome.
        when (kind) {
            0 -> (target as CountDownLatch).countDown()
            else -> {
                val exception = task.exception
                // The exception is checked before isCanceled, so a failed task is reported to the
                // coroutine as a failure and not as a cancellation.
                if (exception == null) {
                    val canceled = task.isCanceled
                    val continuation = target as CancellableContinuation<Any?>
                    if (canceled) {
                        // cancel(null) cancels the waiting coroutine with a default
                        // CancellationException instead of resuming it with a value.
                        continuation.cancel(null)
                    } else {
                        // task.result is read only here, where the task has neither failed nor
                        // been canceled. On a failed task the Task API would throw from this call.
                        continuation.resumeWith(Result.success(task.result))
                    }
                } else {
                    (target as CancellableContinuation<Any?>).resumeWith(Result.failure(exception))
                }
            }
        }
    }

    override fun onError(errorMessage: String, errorCode: Int, data: Any?) {
        when (kind) {
            // Kind 3 ignores the error and writes the fixed text, without a build number, into the
            // tv_version view of HomeActivity's version menu item. onSuccess kind 3 writes the
            // same text with the build number appended.
            3 -> {
                // The menu item and its action view may be absent; the ?. calls then skip the
                // update without throwing.
                val versionView = (target as HomeActivity).versionMenuItem?.actionView
                    ?.findViewById<TextView>(R.id.tv_version)
                versionView?.text = "25.9.36"
            }
            // Kinds 7 and 8 hold the ChangeMpin and RegenerateMpin view models and go to
            // postGenericError. Every other kind goes to handleError, which needs data to be a
            // MetaAndData or null.
            7, 8 -> postGenericError(errorMessage, errorCode)
            else -> handleError(errorMessage, errorCode, data as MetaAndData<*>?)
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        // Failure path for Volley-style requests. Most kinds mirror handleResponse: they log the
        // error, wrap the VolleyError in the response class that the success path builds from
        // JSON, and post the same event class. Kinds 0 to 2 post the VehicleIns enquiry, GenPrId
        // and payment events.
        when (kind) {
            0 -> {
                ApbLogger.debug("VehicleInsEnquiryTask", error.message)
                MainThreadHolder.bus.post(VehicleInsEnquiryEvent(VehicleInsEnquiryResponse(error)))
            }
            1 -> {
                ApbLogger.debug("VehicleInsGenPrIdTask", error.message)
                MainThreadHolder.bus.post(VehicleInsGenPrIdEvent(VehicleInsGenPrIdResponse(error)))
            }
            2 -> {
                ApbLogger.debug("VehicleInsPaymentTask", error.message)
                MainThreadHolder.bus.post(VehicleInsPaymentEvent(VehicleInsPaymentResponse(error)))
            }
            3 -> {
                // no listener of the expected type is available for this kind
                if (target != null) throw ClassCastException()
                throw NullPointerException()
            }
            // Kind 4 only logs the error, matching handleResponse kind 4, so no event is posted.
            4 -> ApbLogger.error("CashDepositDetailsTask", "Error : " + error.message)
            5 -> {
                ApbLogger.debug("GenerateTracOTPTask", error.message)
                // This is the same requestType table as handleResponse kind 5; the two must be
                // kept in step when request types are added.
                when ((target as GenerateTracOtpTask).requestType) {
                    100 -> {
                        GenerateOTPResponse(error)
                        MainThreadHolder.bus.post(com.facebook.imagepipeline.cache.j())
                    }
                    101 -> MainThreadHolder.bus.post(TaggedCallback(GenerateOTPResponse(error), 4))
                    102 -> MainThreadHolder.bus.post(GenerateOtpEvent(GenerateOTPResponse(error)))
                    103 -> MainThreadHolder.bus.post(GenerateOTPResponse(error))
                    104 -> MainThreadHolder.bus.post(SharedCallback(GenerateOTPResponse(error)))
                    200 -> {
                        GenerateOTPResponse(error)
                        MainThreadHolder.bus.post(com.facebook.imagepipeline.cache.j())
                    }
                    201 -> MainThreadHolder.bus.post(RegistrationOtpEvent(GenerateOTPResponse(error)))
                    202 -> MainThreadHolder.bus.post(MultiCallback(GenerateOTPResponse(error), 6))
                    203 -> MainThreadHolder.bus.post(DeviceOtpEvent(GenerateOTPResponse(error)))
                    else -> MainThreadHolder.bus.post(GenerateOtpEvent(GenerateOTPResponse(error)))
                }
            }
            6 -> {
                ApbLogger.error("TransactionTask", "Error : " + error.message)
                val message = ResponseRestError.UNKOWN_ERROR.message
                Exception(message)
                // Posts the same TransactionEvent class as the success path, built from the
                // VolleyError instead of JSON.
                MainThreadHolder.bus.post(TransactionEvent(TransactionResponse(error)))
            }
            7 -> {
                // Unlike most kinds, which use logVolleyError, kind 7 logs through
                // AppHelpers.logVolleyMessage.
                AppHelpers.logVolleyMessage(error, StringBuilder("Error : "), "RetTransactionTask")
                MainThreadHolder.bus.post(RetTransactionEvent(RetTransactionResponse(error)))
            }
            8 -> {
                val task = target as SectionDetailsRequest
                ApbLogger.debug(task.tag, "Error home screen error => $error")
                // Errors follow the same page-name routing as the success branch, so a page
                // receives either outcome as the same reply class.
                val pageName = task.request
                if (pageName.contains("allServicesPage")) {
                    MainThreadHolder.bus.post(SecondaryReply(ApiResponse(error)))
                } else if (pageName.contains("accountPage")) {
                    MainThreadHolder.bus.post(PrimaryReply(ApiResponse(error)))
                } else {
                    MainThreadHolder.bus.post(TertiaryReply(ApiResponse(error)))
                }
            }
            9 -> {
                ApbLogger.debug("CaseCreateTask", error.message)
                // The TracResponse numbers 0 to 3 in these branches match the ones used for the
                // same tasks in handleResponse.
                MainThreadHolder.bus.post(CaseCreateEvent(TracResponse(error, 0)))
            }
            10 -> {
                ApbLogger.debug("CaseDetailTask", error.message)
                MainThreadHolder.bus.post(CaseDetailEvent(TracResponse(error, 1)))
            }
            11 -> {
                ApbLogger.debug("GenerateTracOTPTask", error.message)
                MainThreadHolder.bus.post(GenerateTracOtpEvent(TracResponse(error, 2)))
            }
            12 -> {
                ApbLogger.debug("FetchModeCasesTask", error.message)
                MainThreadHolder.bus.post(FetchModeCasesEvent(TracResponse(error, 3)))
            }
            13 -> {
                ApbLogger.debug("SenerioTask", error.message)
                // The ServerResponse numbers 0, 1 and 2 match the success branches for the
                // scenario, search and search-text tasks.
                MainThreadHolder.bus.post(ScenarioResponseEvent(ServerResponse(error, 0)))
            }
            14 -> {
                ApbLogger.debug("SearchTask", error.message)
                MainThreadHolder.bus.post(SearchResultsEvent(ServerResponse(error, 1)))
            }
            15 -> {
                ApbLogger.debug("SearchTextTask", error.message)
                MainThreadHolder.bus.post(SearchTextEvent(ServerResponse(error, 2)))
            }
            16 -> {
                // As in handleResponse, this cast only checks the type of target.
                target as SyroVexAppStateTask
                ApbLogger.debug(null, "Error SyroVex app state??? => $error")
                MainThreadHolder.bus.post(ResponseHolderA(TypedApiResponse(error, 2)))
            }
            // Errors reach handleFeatureControl with the same 0 as successes, so its routing by
            // fromWhich applies to both outcomes.
            17 -> handleFeatureControl(TypedApiResponse(error, 0))
            18 -> {
                ApbLogger.debug((target as SyrovexInitiateRequest).logTag, "Error SyroVex init => $error")
                MainThreadHolder.bus.post(ResponseHolderB(TypedApiResponse(error, 2)))
            }
            19 -> {
                AppHelpers.logVolleyError(error, StringBuilder("Error = "), "ActivateDeviceTask")
                MainThreadHolder.bus.post(ActivateDeviceEvent(TypedResponse(error, 7)))
            }
            20 -> try {
                // Any exception, including a failed cast of target, is logged under the TAG tag,
                // and then no event is posted.
                ApbLogger.debug((target as GeoFenceCheckTask).taskName, "Deviation Error = $error")
                if ((target as GeoFenceCheckTask).shopAddress2) {
                    MainThreadHolder.bus.post(DeviationEvent(TypedResponse(error, 0)))
                } else {
                    MainThreadHolder.bus.post(LocationDeviationResponse(TypedResponse(error, 0)))
                }
            } catch (e1: Exception) {
                ApbLogger.error("TAG", "Deviation Error =" + e1.message)
            }
            21 -> {
                AppHelpers.logVolleyError(error, StringBuilder("Error = "), "ForgetPasswordConfirmTask")
                MainThreadHolder.bus.post(ForgetPasswordConfirmEvent(TypedResponse(error, 1)))
            }
            22 -> {
                AppHelpers.logVolleyError(error, StringBuilder("Error = "), "ForgetPasswordOtpTask")
                MainThreadHolder.bus.post(ForgetPasswordOtpEvent(TypedResponse(error, 2)))
            }
            23 -> {
                AppHelpers.logVolleyError(error, StringBuilder("Error == "), "GetCheckRetChargeTask")
                MainThreadHolder.bus.post(CheckRetChargeEvent(GetRetchargeAmountResultResponse(error)))
            }
            24 -> {
                AppHelpers.logVolleyError(error, StringBuilder("Error == "), "GetSubscriptionUrlTask")
                MainThreadHolder.bus.post(SubscriptionUrlEvent(TypedResponse(error, 10)))
            }
            25 -> {
                AppHelpers.logVolleyError(error, StringBuilder("Error = "), "LoginUserTask")
                // The VolleyError is wrapped straight in LoginUserResponse; no Base64 decoding
                // takes place on this path.
                MainThreadHolder.bus.post(LoginUserEvent(LoginUserResponse(error)))
            }
            26 -> {
                AppHelpers.logVolleyError(error, StringBuilder("Error = "), "SignUpConfirmTask")
                MainThreadHolder.bus.post(SignUpConfirmEvent(TypedResponse(error, 3)))
            }
            27 -> {
                AppHelpers.logVolleyError(error, StringBuilder("Error = "), "SignUpOtpTask")
                MainThreadHolder.bus.post(SignUpOtpEvent(TypedResponse(error, 4)))
            }
            28 -> {
                // Unlike handleResponse kind 28, this branch has no try block around logging and
                // posting.
                AppHelpers.logVolleyError(error, StringBuilder("Error = "), "SimBindTask")
                MainThreadHolder.bus.post(SimBindEvent(TypedResponse(error, 8)))
            }
            else -> {
                // Default branch: any kind above 28 is reported as SimBindingTokenRegisterTask
                // with TypedResponse number 9.
                AppHelpers.logVolleyError(error, StringBuilder("Error = "), "SimBindingTokenRegisterTask")
                MainThreadHolder.bus.post(SimBindingTokenRegisterEvent(TypedResponse(error, 9)))
            }
        }
    }

    override fun onResponse(response: Any?) {
        when (kind) {
            // Every kind except 0 to 2 must deliver a JSONObject. The cast below throws
            // ClassCastException for any other type and also fails on null because the target type
            // is non-null.
            0, 1, 2 -> {
                // no listener of the expected type is available for these kinds
                if (response != null) throw ClassCastException()
                throw NullPointerException()
            }
            else -> handleResponse(response as JSONObject)
        }
    }

    override fun onSuccess(dataObject: Any?) {
        // Kind 3 expects a String build number, kinds 7 and 8 a GenericResponseDto, and every
        // other kind a MetaAndData. The casts throw when the caller passes another type, and null
        // fails the non-null casts.
        when (kind) {
            3 -> {
                val buildNumber = dataObject as String
                val versionView = (target as HomeActivity).versionMenuItem?.actionView
                    ?.findViewById<TextView>(R.id.tv_version)
                // Example: buildNumber "412" shows the fixed text followed by " (412)".
                versionView?.text = "25.9.36 ($buildNumber)"
            }
            7, 8 -> handleGenericResponse(dataObject as GenericResponseDto)
            else -> handleSuccess(dataObject as MetaAndData<*>)
        }
    }

    /**
     * Kind 0 handles a scanned code on the add-device screen.
     */
    override fun barcodeResult(result: com.journeyapps.barcodescanner.BarcodeResult) {
        // Only kind 0 reacts to a scan; for any other kind the callback returns without doing
        // anything.
        when (kind) {
            0 -> {
                val scannedText = result.result.text
                // A result with null text is dropped without touching the stored scan.
                if (scannedText != null) {
                    val activity = target as AddDeviceQRScanActivity
                    // ignore repeated scans of the same code
                    if (scannedText != activity.scanResult) {
                        val scanned = result.result
                        // The text is stored before any feedback or request. Later callbacks for
                        // the same code still in view then fail the duplicate check above.
                        activity.scanResult = scanned.text
                        // When scanHelper is null, the beep and vibration are skipped.
                        activity.scanHelper?.playBeepSoundAndVibrate()
                        val text = scanned.text
                        // Empty text counts as a bad scan: the user is told to try again, scanning
                        // resumes and the stored result is cleared.
                        if (text != null && text.length != 0) {
                            val latitude = AppUtils2.getLatitude()
                            val longitude = AppUtils2.getLongitude()
                            // A VerifyQrPayload is built into locationViewModel only when both
                            // coordinates from AppUtils2 are non-empty; TextUtils.isEmpty treats
                            // null as empty.
                            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                                activity.locationViewModel = VerifyQrPayload(text)
                            }
                            // Fine-location permission and an enabled GPS are both required.
                            // Otherwise initLocation(true) is called and no request is sent.
                            if (PermissionUtils.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION")
                                && AppUtil.isGpsEnabled(activity)
                            ) {
                                // The request is sent only when both LocationChecks.i and
                                // LocationChecks.j return true. If either returns false, the
                                // latlon_not_match message is shown instead.
                                if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                                    // The progress dialog is shown before sendRequest is called,
                                    // so it is already visible when the request starts.
                                    DialogUtil.showProgress(activity)
                                    activity.viewModel.sendRequest(activity.locationViewModel)
                                } else {
                                    AppUtil.showMessage(activity, activity.getString(R.string.latlon_not_match))
                                }
                            } else {
                                activity.initLocation(true)
                            }
                        } else {
                            Toast.makeText(
                                activity,
                                activity.getString(R.string.msg_try_again),
                                Toast.LENGTH_LONG
                            ).show()
                            // When barcodeView is null, scanning is not resumed here.
                            activity.barcodeView?.resume()
                            // After this, any later non-empty code passes the duplicate check,
                            // including one scanned before.
                            activity.scanResult = ""
                        }
                    }
                }
            }
        }
    }
}

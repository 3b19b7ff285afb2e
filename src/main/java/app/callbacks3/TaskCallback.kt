/*
 * Routes the results of network calls back to the screens and view models that started them,
 * acting as a Volley listener, an RxJava SingleObserver, an RxJava mapping Function and a
 * confirm-dialog listener. On the Volley path, onResponse passes JSON to handleJsonResponse and
 * onErrorResponse handles the VolleyError; both build a response object and post it to
 * MainThreadHolder.mainThreadConsumer. On the RxJava path, onSubscribe registers the Disposable
 * with the target, and onSuccess then sends each result to handleRestResponse or
 * handleCommonResponse by its response class, or writes it straight into the target. onError
 * reports failures to the same target. apply, fetchBankList and cacheBankList together save a
 * fetched bank list and fall back to the cached list when a fetch fails.
 */
package app.callbacks3

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.action.ImageUploadAction
import analytics.AnalyticsLogger
import app.apb.error.ApbErrorResponse
import app.apb.error.CommonErrorResponse
import app.apb.error.SingleDtoResponse
import app.apb.error.TypedDtoResponse
import app.apb.response.ApbJsonResponse
import app.apb.response.DthBillerParser
import app.insurance.BaseFragment
import app.syrolio.CashDenialReasonFragment
import app.syrolio.SyroLioSummaryFragment
import app.syrolio.CmsTransactionResultFragment
import app.cms.adapter.DenialReasonAdapter
import app.collect.DocViewModel
import app.dbt.DbtSsfbConsentFragment
import app.dbt.DbtLinkFragment
import app.dbt.DbtResultFragment
import app.devicemanage.ManageDeviceViewModel
import device.validation.DeviceValidationViewModel
import listener.ConfirmListener
import app.events.ChargesIntraEvent
import app.events.CustomerRegistrationEvent
import app.event.GenerateKycEvent
import app.event.GenerateTracOtpEvent
import app.events.OtpGeneratedEvent
import app.event.RegisterCustomerConfirmEvent
import app.event.RemittanceHistoryEvent
import app.events.SendMoneyDoneEvent
import app.events.SendMoneyIntraEvent
import app.events.SplitTxnEvent
import app.event.TxnLimitEvent
import app.event.UpdateBeneEvent
import app.event.VerifyBeneAccountEvent
import app.event.VerifyKycOtpEvent
import app.event.VerifyOtpAddFavEvent
import app.event2.EsignDocsSubmitEvent
import app.events.EsignProfileEvent
import app.event2.MPINResetEvent
import app.events.MpinChangeEvent
import app.event2.SaveRetLocationEvent
import app.events.TimeStampEvent
import app.event3.PartnerListEvent
import app.event3.ShopInsPaymentEvent
import app.event4.PaymentEvent
import app.event4.PaymentFailedEvent
import app.recharge.events.DthBillerEvent
import analytics.AppHelpers
import model.MerchantBalance
import app.netc.PaymentViewModel
import app.network6.CombinedResponseListener
import app.observer.SessionViewModel
import app.onboarding.OnboardPoiFragment
import app.onboarding.OnboardCustomerDetailsFragment
import app.onboarding.CustomerImageFragment
import app.onboarding.EsignRegisterFragment
import app.onboarding.MobileVerificationFragment
import app.response2.TypedApiResponse
import sendmoney.viewmodel.AddBeneficiaryViewModel
import app.ui3.HomeViewModel
import app.viewmodel.QueryViewModel
import app.viewmodel.AadhaarGenerateOtpViewModel
import app.viewmodel.AadhaarVerifyOtpViewModel
import app.viewmodels.PaymentViewModel as MerchantBalanceViewModel
import app.viewmodel.SendOtpViewModel
import app.viewmodel.VerifyOtpViewModel
import app.viewmodel.WithdrawalViewModel
import app.viewmodel.MainViewModel
import app.viewmodel.TopUpViewModel
import app.viewmodel4.AadhaarViewModel
import app.viewmodel4.ErrorMessageViewModel
import app.viewmodel4.ObservableViewModel
import viewmodel.UpiModeViewModel
import app.viewmodel5.DeviceViewModel
import app.webview2.FetchBillTask
import app.webview2.CcfRequestTask
import app.webview2.RetBillTask
import com.zalmevex.apblib.aadhaarpay.response.APGenerateOTPResponse
import com.zalmevex.apblib.aadhaarpay.response.APVerifyOTPResponse
import com.zalmevex.apblib.aadhaarpay.response.MerchantProfileResponse
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.cms.dto.CashDenialDTO.CmsCashDenialDTO
import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.dto.SaveRetLocationResponseDTO
import com.zalmevex.apblib.response.APBCommonResponse
import com.zalmevex.apblib.response.APBCommonRestResponse
import com.zalmevex.apblib.response.APBResponse
import com.zalmevex.apblib.response.CustomerAccountDetailResponse
import com.zalmevex.apblib.response.CustomerMPINResetResponse
import com.zalmevex.apblib.response.EsignDocsSubmitResponse
import com.zalmevex.apblib.response.EsignProfileResponse
import com.zalmevex.apblib.response.GenerateOTPResponse
import com.zalmevex.apblib.response.MPINChangeResponse
import com.zalmevex.apblib.response.UpdateProfileResponse
import com.zalmevex.apblib.response.meta.MetaResponse
import com.zalmevex.apblib.sendmoney.response.VerifyKycAadharResponse
import com.zalmevex.apblib.sendmoney.response.VerifyOTPKycResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ResourceUtils
import com.zalmevex.apblib.utility.event.FetchBillElectricityEvent
import com.zalmevex.apblib.utility.event.FetchBillGasEvent
import com.zalmevex.apblib.utility.event.FetchCCFEvent
import com.zalmevex.apblib.utility.event.FetchCCFTab1Event
import com.zalmevex.apblib.utility.event.FetchCCFTab2Event
import com.zalmevex.apblib.utility.event.FetchCCFWaterEvent
import com.zalmevex.apblib.utility.event.FetchWaterBillEvent
import com.zalmevex.apblib.utility.event.PayBillWaterEvent
import com.zalmevex.apblib.utility.event.RetFetchBillNationalEvent
import com.zalmevex.apblib.utility.event.RetFetchBillStateEvent
import com.zalmevex.apblib.utility.event.RetPayBillEEvent
import com.zalmevex.apblib.utility.event.RetPayBillEvent
import com.zalmevex.apblib.utility.event.RetPayBillGEvent
import com.zalmevex.apblib.utility.event.WaterBillFetchedEvent
import com.zalmevex.apblib.utility.response.FetchBillResponse
import com.zalmevex.apblib.utility.response.FetchCCFResponse
import com.zalmevex.apblib.utility.response.RetFetchBillNationalResponse
import com.zalmevex.apblib.utility.response.RetFetchBillStateResponse
import com.zalmevex.apblib.utility.response.RetPayBillResponse
import com.android.volley.VolleyError
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.qrcode.ui.GarroRoActivity
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.google.gson.Gson
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * One object plays many callback roles; `kind` picks the branch in every method and `target` must
 * be the type that branch casts to, or a ClassCastException is thrown. A kind number is read
 * separately by each method, so kind 1 caches the bank list in apply but is the register-user
 * task in onErrorResponse and handleJsonResponse.
 */
class TaskCallback(

    @JvmField val target: Any?,

    @JvmField val kind: Int

) : CombinedResponseListener, ConfirmListener, io.reactivex.SingleObserver<Any>,

    io.reactivex.functions.Function<Any?, Any?> {

    /**
     * apply dispatches by kind: 0 and 2 fall back to the cached bank list, the others cache a
     * fresh one.
     */
    override fun apply(input: Any): Any =

        when (kind) {

            // The cast only checks that the input is a Throwable. The error itself is never read,
            // and the result comes from the cache through fetchBankList. Any other input for kinds
            // 0 and 2 throws ClassCastException.
            0, 2 -> { input as Throwable; fetchBankList() }

            else -> cacheBankList(input as APBCommonResponse<*>)

        }

    /**
     * Volley failure path. Each branch logs the error under its own tag and posts a response
     * object built from the VolleyError. Only kinds 24, 25 and 26 read target, and they use it
     * only to pick the event. Every kind from 0 to 28 has a branch, so the else branch runs only
     * for kinds outside that range.
     */
    override fun onErrorResponse(error: VolleyError) {

        when (kind) {

            8 -> {

                // ApbLogger.log receives error.message, which can be null for a VolleyError that
                // carries no message.
                ApbLogger.log("SplitTxnDmtTask", error.message)

                // Kinds 8 and 9 post the same SplitTxnEvent, built the same way with the value 10.
                // They differ only in the log tag.
                MainThreadHolder.mainThreadConsumer.post(SplitTxnEvent(TypedDtoResponse<Any>(error, 10)))

            }

            5 -> {

                ApbLogger.log("SendMoneyIntraTask", error.message)

                // Kind 5 uses the same second argument, 7, as kind 4. It wraps the error in a
                // SendMoneyIntraEvent rather than a ChargesIntraEvent.
                MainThreadHolder.mainThreadConsumer.post(SendMoneyIntraEvent(TypedDtoResponse<Any>(error, 7)))

            }

            1 -> {

                ApbLogger.log("RegisterCustomerTask", error.message)

                MainThreadHolder.mainThreadConsumer.post(CustomerRegistrationEvent(SingleDtoResponse(error, 2)))

            }

            6 -> {

                ApbLogger.log("SendMoneyTask", error.message)

                MainThreadHolder.mainThreadConsumer.post(SendMoneyDoneEvent(TypedDtoResponse<Any>(error, 8)))

            }

            9 -> {

                ApbLogger.log("SplitTxnTask", error.message)

                MainThreadHolder.mainThreadConsumer.post(SplitTxnEvent(TypedDtoResponse<Any>(error, 10)))

            }

            // Kind 27 wraps the error in an ApbErrorResponse and posts it without logging anything
            // first.
            27 -> MainThreadHolder.mainThreadConsumer.post(PartnerListEvent(
                ApbErrorResponse(error))
            )

            3 -> {

                // Kinds 3, 16 and 21 log through AppHelpers.logVolleyError with an "Error = "
                // prefix. Kinds 17, 18, 20, 22, 23, 24, 25 and 26 use logVolleyMessage with "Error
                // : ".
                AppHelpers.logVolleyError(error, StringBuilder("Error = "), "RemmitanceTranHistoryTask")

                MainThreadHolder.mainThreadConsumer.post(RemittanceHistoryEvent(TypedDtoResponse<Any>(error, 6)))

            }

            13 -> {

                ApbLogger.log("GenerateTask",error.message)

                MainThreadHolder.mainThreadConsumer.post(GenerateKycEvent(VerifyKycAadharResponse(error)))

            }

            // Kind 28 posts the raw VolleyError inside a PaymentFailedEvent, with no logging.
            28 -> MainThreadHolder.mainThreadConsumer.post(PaymentFailedEvent(error))

            7 -> {

                ApbLogger.log("SendOtpTask",error.message)

                MainThreadHolder.mainThreadConsumer.post(

                    OtpGeneratedEvent(

                        TypedDtoResponse<Any>(

                            error,

                            9

                        )

                    )

                )

            }

            16 -> {

                AppHelpers.logVolleyError(error, StringBuilder("Error = "), "TimeStampTask")

                MainThreadHolder.mainThreadConsumer.post(TimeStampEvent(TypedApiResponse(error, 5)))

            }

            10 -> {

                ApbLogger.log("TxnLimitTask", error.message)

                MainThreadHolder.mainThreadConsumer.post(TxnLimitEvent(TypedDtoResponse<Any>(error, 11)))

            }

            4 -> {

                ApbLogger.log("SendMoneyIntraChargesTask",error.message)

                MainThreadHolder.mainThreadConsumer.post(ChargesIntraEvent(TypedDtoResponse<Any>(error, 7)))

            }

            18 -> {

                AppHelpers.logVolleyMessage(error, StringBuilder("Error : "), "CustomerMPINResetTask")

                MainThreadHolder.mainThreadConsumer.post(

                    MPINResetEvent(CustomerMPINResetResponse(error))

                )

            }

            12 -> {

                ApbLogger.log("VerifyBeniAccountTask", error.message)

                MainThreadHolder.mainThreadConsumer.post(VerifyBeneAccountEvent(TypedDtoResponse<Any>(error, 13)))

            }

            11 -> {

                ApbLogger.log("UpdateBeniTask", error.message)

                MainThreadHolder.mainThreadConsumer.post(UpdateBeneEvent(TypedDtoResponse<Any>(error, 12)))

            }

            2 -> {

                ApbLogger.log("GenerateTracOTPTask", error.message)

                MainThreadHolder.mainThreadConsumer.post(GenerateTracOtpEvent(GenerateOTPResponse(error)))

            }

            24 -> {

                AppHelpers.logVolleyMessage(error, StringBuilder("Error : "), "FetchBillTask")

                // The FetchBillTask's billType picks the event: 998 posts
                // FetchBillElectricityEvent, 999 posts FetchBillGasEvent and 997 posts
                // WaterBillFetchedEvent. Any other billType posts nothing, so the failure is only
                // logged.
                when ((target as FetchBillTask).billType) {

                    998 -> MainThreadHolder.mainThreadConsumer.post(

                        FetchBillElectricityEvent(FetchBillResponse(error))

                    )

                    999 -> MainThreadHolder.mainThreadConsumer.post(

                        FetchBillGasEvent(FetchBillResponse(error))

                    )

                    997 -> MainThreadHolder.mainThreadConsumer.post(

                        WaterBillFetchedEvent(FetchBillResponse(error))

                    )

                }

            }

            15 -> {

                ApbLogger.log("VerifyOtpAddFavTask", error.message)

                MainThreadHolder.mainThreadConsumer.post(VerifyOtpAddFavEvent(TypedDtoResponse<Any>(error, 14)))

            }

            25 -> {

                AppHelpers.logVolleyMessage(error, StringBuilder("Error : "), "FetchCCFTask")

                // The CcfRequestTask's tab picks the event: 2000 and 2001 go to the two tab
                // events, 2002 to FetchCCFEvent and 2003 to FetchCCFWaterEvent. Any other tab is
                // only logged.
                when ((target as CcfRequestTask).tab) {

                    2000 -> MainThreadHolder.mainThreadConsumer.post(

                        FetchCCFTab1Event(FetchCCFResponse(error))

                    )

                    2001 -> MainThreadHolder.mainThreadConsumer.post(

                        FetchCCFTab2Event(FetchCCFResponse(error))

                    )

                    2002 -> MainThreadHolder.mainThreadConsumer.post(

                        FetchCCFEvent(FetchCCFResponse(error))

                    )

                    2003 -> MainThreadHolder.mainThreadConsumer.post(

                        FetchCCFWaterEvent(FetchCCFResponse(error))

                    )

                }

            }

            0 -> {

                ApbLogger.log("RegisterCustomerConfirmTask", error.message)

                MainThreadHolder.mainThreadConsumer.post(

                    RegisterCustomerConfirmEvent(

                        SingleDtoResponse(

                            error,

                            1

                        )

                    )

                )

            }

            22 -> {

                AppHelpers.logVolleyMessage(error, StringBuilder("Error : "), "SaveRetLocationTask")

                MainThreadHolder.mainThreadConsumer.post(

                    SaveRetLocationEvent(

                        SaveRetLocationResponseDTO(error)

                    )

                )

            }

            14 -> {

                ApbLogger.log("GenerateTask", error.message)

                MainThreadHolder.mainThreadConsumer.post(

                    VerifyKycOtpEvent(

                        VerifyOTPKycResponse(error)

                    )

                )

            }

            21 -> {

                AppHelpers.logVolleyError(error, StringBuilder("Error = "), "MPINChangeTask")

                MainThreadHolder.mainThreadConsumer.post(MpinChangeEvent(MPINChangeResponse(error)))

            }

            20 -> {

                AppHelpers.logVolleyMessage(error, StringBuilder("Error : "), "EsignProfileTask")

                MainThreadHolder.mainThreadConsumer.post(

                    EsignProfileEvent(

                        EsignProfileResponse(error)

                    )

                )

            }

            26 -> {

                AppHelpers.logVolleyMessage(error, StringBuilder("Error : "), "RetPayBillTask")

                // The RetBillTask's code picks one of nine events, 1001 to 1009, matching the
                // success routing in handleJsonResponse. On this path the 1005 and 1008 responses
                // are built from the error alone, while the success path also passes the request
                // code. An unmatched code posts nothing.
                when ((target as RetBillTask).code) {

                    1001 ->

                        MainThreadHolder.mainThreadConsumer.post(

                            RetPayBillEvent(RetPayBillResponse(error))

                        )

                    1002 ->

                        MainThreadHolder.mainThreadConsumer.post(

                            RetPayBillEEvent(RetPayBillResponse(error))

                        )

                    1003 ->

                        MainThreadHolder.mainThreadConsumer.post(

                            RetPayBillGEvent(RetPayBillResponse(error))

                        )

                    1004 ->

                        MainThreadHolder.mainThreadConsumer.post(

                            RetFetchBillStateEvent(

                                RetFetchBillStateResponse(error)

                            )

                        )

                    1005 ->

                        MainThreadHolder.mainThreadConsumer.post(

                            RetFetchBillNationalEvent(RetFetchBillNationalResponse(error))

                        )

                    // Code 1006 posts the ApbJsonResponse itself rather than wrapping it in an
                    // event class.
                    1006 ->

                        MainThreadHolder.mainThreadConsumer.post(ApbJsonResponse(error))

                    1007 -> MainThreadHolder.mainThreadConsumer.post(

                        DthBillerEvent(DthBillerParser(error))

                    )

                    1008 -> MainThreadHolder.mainThreadConsumer.post(

                        FetchWaterBillEvent(

                            RetFetchBillNationalResponse(error)

                        )

                    )

                    1009 -> MainThreadHolder.mainThreadConsumer.post(

                        PayBillWaterEvent(RetPayBillResponse(error))

                    )

                }

            }

            23 -> {

                AppHelpers.logVolleyMessage(error, StringBuilder("Error : "), "UpdateProfileTask")

                // Kind 23 likewise posts the bare UpdateProfileResponse. Kind 17 below posts an
                // ImageUploadAction with 3 as its second argument, the same value that the success
                // path in handleJsonResponse uses.
                MainThreadHolder.mainThreadConsumer.post(

                    UpdateProfileResponse(error)

                )

            }

            17 -> {

                AppHelpers.logVolleyMessage(error, StringBuilder("Error : "), "CustomerAccountDetailTask")

                MainThreadHolder.mainThreadConsumer.post(

                    ImageUploadAction(

                        CustomerAccountDetailResponse(error),

                        3

                    )

                )

            }

            19 -> {

                ApbLogger.log("EsignDocsSubmitTask", error.message)

                MainThreadHolder.mainThreadConsumer.post(

                    EsignDocsSubmitEvent(

                        EsignDocsSubmitResponse(error)

                    )

                )

            }

            else -> {

                // Reached only for kinds outside 0 to 28. All of them are logged under
                // ShopInsPaymentTask and posted as a ShopInsPaymentEvent wrapping a PaymentEvent.
                ApbLogger.log("ShopInsPaymentTask", error.message)

                MainThreadHolder.mainThreadConsumer.post(ShopInsPaymentEvent(PaymentEvent(error)))

            }

        }

    }

    /**
     * Volley success path. For kinds 0 to 26 the payload must be a JSONObject. A payload of
     * another type throws ClassCastException, and a null payload also throws because the cast is
     * to a non-null type.
     */
    override fun onResponse(result: Any?) {

        when (kind) {

            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26 -> handleJsonResponse(

                result as JSONObject

            )

            // no response type matches these kinds, so this always throws
            else -> result as Nothing

        }

    }

    /**
     * Returns the cached bank list when one is stored. Otherwise it returns an error whose text
     * comes from the target fragment's string resource, so the fragment must be attached:
     * Fragment.getString throws IllegalStateException when it is not. Kind 0 expects a
     * DbtLinkFragment and every other kind another fragment.
     */
    fun fetchBankList(): io.reactivex.Single<*> {

        when (kind) {

            0 -> {

                val list = AppUtils2.getCachedBankList()

                // SingleJust is the class behind Single.just, so a cached list is delivered as an
                // immediate success. A list that is empty but not null still counts as a cache
                // hit. Only a null cache leads to the error branch.
                return if (list != null) io.reactivex.internal.operators.single.SingleJust(list)

                else io.reactivex.Single.error<Any>(Throwable((target as DbtLinkFragment).getString(R.string.could_not_fetch_bank_list)))

            }

            else -> {

                val list = AppUtils2.getCachedBankList()

                return if (list != null) io.reactivex.internal.operators.single.SingleJust(list)

                else io.reactivex.Single.error<Any>(Throwable((target as Fragment).getString(R.string.could_not_fetch_bank_list)))

            }

        }

    }

    /**
     * Both kinds run the same steps. On success the list is saved, today's day number is stored
     * and the list is returned. On failure a RuntimeException carrying the server's error message
     * is thrown, and an RxJava operator calling apply turns it into an onError signal downstream.
     */
    fun cacheBankList(response: APBCommonResponse<*>): ArrayList<*> =

        when (kind) {

            1 -> {

                if (response.isSuccessful) {

                    // The cast is evaluated before saveBankList runs. Data of another type, or
                    // null data, therefore throws before anything is cached or stamped.
                    AppUtils2.saveBankList(response.data as ArrayList<*>)

                    // Only the day of the year, 1 to 366, is stored, without the year. For
                    // example, on 1 February the value is 32, and the same number comes round
                    // again a year later.
                    AppUtils2.editor.putInt("dbtBankListCacheDay", Calendar.getInstance().get(Calendar.DAY_OF_YEAR)).apply()

                    response.data as ArrayList<*>

                } else {

                    throw RuntimeException(response.errorMessage)

                }

            }

            else -> {

                if (response.isSuccessful) {

                    AppUtils2.saveBankList(response.data as ArrayList<*>)

                    AppUtils2.editor.putInt("dbtBankListCacheDay", Calendar.getInstance().get(Calendar.DAY_OF_YEAR)).apply()

                    response.data as ArrayList<*>

                } else {

                    throw RuntimeException(response.errorMessage)

                }

            }

        }

    /**
     * Kind 0 ignores the cancel press and returns at once.
     */
    override fun cancelClicked() {

        when (kind) {

            0 -> return

            else -> TODO("Not yet implemented")

        }

    }

    /**
     * RxJava calls this once at subscription, before onSuccess or onError. Most kinds add the
     * Disposable to a container on the target so that its owner can dispose the request. Kinds 3,
     * 4, 6 and 17 keep no reference, so those requests cannot be cancelled through this object.
     * Kind 14 has no branch and falls to ManageDeviceViewModel.
     */
    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {

        when (kind) {

            26 -> {

                // Kinds 25, 26 and 8 use !! on their containers, so a null container throws
                // NullPointerException inside onSubscribe. Kinds 22 and 23 use ?. and simply skip
                // tracking when theirs is null.
                val c = (target as TopUpViewModel).disposables

                c!!.add(d)

            }

            24 -> {

                (target as DeviceViewModel).disposables.add(d)

            }

            5 -> {

                (target as DbtSsfbConsentFragment).disposables.add(d)

            }

            3, 4, 17 -> return

            21 -> {

                (target as SendOtpViewModel).disposables.add(d)

            }

            25 -> {

                val c = (target as MainViewModel).disposables

                c!!.add(d)

            }

            18 -> {

                (target as QueryViewModel).disposables.add(d)

            }

            0 -> {

                (target as AadhaarGenerateOtpViewModel).disposables.add(d)

            }

            1 -> {

                (target as AadhaarVerifyOtpViewModel).disposables.add(d)

            }

            2 -> {

                (target as MerchantBalanceViewModel).disposables.add(d)

            }

            28 -> {

                (target as DeviceValidationViewModel).disposables.add(d)

            }

            27 -> {

                (target as UpiModeViewModel).disposables.add(d)

            }

            22 -> {

                val c = (target as WithdrawalViewModel).disposables

                c?.add(d)

            }

            8 -> {

                val c = (target as PaymentViewModel).taskQueue

                c!!.add(d)

            }

            7 -> {

                (target as SessionViewModel).stateBag.add(d)

            }

            23 -> {

                val c = (target as VerifyOtpViewModel).disposables

                c?.add(d)

            }

            13 -> {

                val a = target as ObservableViewModel

                a.disposables.add(d)

                // Kinds 13 and 15 set firstLiveData to true at subscription. For kind 15, onError
                // and handleCommonResponse set it back to false.
                a.firstLiveData.value = true

            }

            15 -> {

                val a = target as ErrorMessageViewModel

                a.disposables.add(d)

                a.firstLiveData.value = true

            }

            19 -> {

                (target as DocViewModel).disposables.add(d)

            }

            9 -> {

                val a = target as CustomerImageFragment

                a.subscriptions.add(d)

                // Kinds 9, 10 and 11 also show a progress dialog on the fragment's context as soon
                // as the request is subscribed.
                DialogUtil.showProgress(a.context)

            }

            16 -> {

                (target as AadhaarViewModel).disposables.add(d)

            }

            10 -> {

                val a = target as EsignRegisterFragment

                a.disposables.add(d)

                DialogUtil.showProgress(a.context)

            }

            11 -> {

                val a = target as MobileVerificationFragment

                a.disposables.add(d)

                DialogUtil.showProgress(a.context)

            }

            12 -> {

                (target as OnboardPoiFragment).disposables.add(d)

            }

            6 -> {}

            20 -> {

                (target as AddBeneficiaryViewModel).disposables.add(d)

            }

            else -> {

                (target as ManageDeviceViewModel).disposables.add(d)

            }

        }

    }

    /**
     * RxJava success path. Most kinds pass the value to handleRestResponse or handleCommonResponse
     * according to its response class. The others update the target directly. Kind 14 has no
     * branch here, so it falls to the else branch and is handled as a ManageDeviceViewModel
     * response.
     */
    override fun onSuccess(value: Any) {

        when (kind) {

            26 -> {

                handleRestResponse(value as APBCommonRestResponse<*>)

            }

            9 -> {

                handleCommonResponse(value as APBCommonResponse<*>)

            }

            15 -> {

                handleCommonResponse(value as APBCommonResponse<*>)

            }

            0 -> {

                val generateOTPResponse = value as APGenerateOTPResponse

                // On failure only the message text is posted, and the DTO is dropped.
                if (generateOTPResponse.isSuccessful()) {

                    (target as AadhaarGenerateOtpViewModel).liveDataResult.postValue(generateOTPResponse.getResponseDTO())

                } else {

                    (target as AadhaarGenerateOtpViewModel).liveDataError.postValue(generateOTPResponse.messageText)

                }

            }

            18 -> {

                handleRestResponse(value as APBCommonRestResponse<*>)

            }

            1 -> {

                val response = value as APVerifyOTPResponse

                if (response.isSuccessful) {

                    val dto = response.responseDTO

                    (target as AadhaarVerifyOtpViewModel).liveDataResult.postValue(dto)

                } else {

                    (target as AadhaarVerifyOtpViewModel).liveDataError.postValue(response.messageText)

                }

            }

            2 -> {

                val response = value as MerchantProfileResponse

                val result = MerchantBalance()

                // Three outcomes are possible. On success the balance result is posted with the
                // current balance. A retailer-merchant failure is posted to responseData with
                // onboarded false and no balance, while any other failure posts the message to
                // errorData.
                if (response.isSuccessful) {

                    result.onboarded = true

                    result.balance = response.responseDTO.currBal

                    (target as MerchantBalanceViewModel).responseData.postValue(result)

                } else if (response.checkRetailerMerchant()) {

                    result.onboarded = false

                    (target as MerchantBalanceViewModel).responseData.postValue(result)

                } else {

                    (target as MerchantBalanceViewModel).errorData.postValue(response.messageText)

                }

            }

            3 -> {

                val response = value as CmsCashDenialDTO

                // The progress dialog is dismissed before the status check, so it closes on both
                // outcomes.
                DialogUtil.dismissProgress()

                // The status is compared as the string "0". Any other status string counts as
                // failure, which shows a toast and hides the confirm button.
                if (response.meta.status == "0") {

                    val fragment = target as CashDenialReasonFragment

                    // addAll appends rather than replacing. A second successful response on the
                    // same fragment therefore adds its reasons and option keys after the first
                    // set, and the adapter is rebuilt over the combined list.
                    fragment.reasons.addAll(response.data.denialReasons)

                    fragment.optionKeys.addAll(response.data.otpTriggerOptions)

                    fragment.reasonList.layoutManager = LinearLayoutManager(fragment.context)

                    // requireActivity throws IllegalStateException if the fragment is no longer
                    // attached when the response arrives.
                    fragment.reasonAdapter = DenialReasonAdapter(fragment.requireActivity(), fragment.reasons, fragment)

                    fragment.reasonList.adapter = fragment.reasonAdapter

                } else {

                    val fragment = target as CashDenialReasonFragment

                    AppUtil.showToast(fragment.context, "Something Went Wrong!!")

                    // Hiding the confirm button on failure leaves the screen with no way to
                    // confirm through that button.
                    fragment.btnCashDenialConfirm.visibility = View.GONE

                }

            }

            4 -> {

                val response = value as CommonResponseDTO<*>

                val fragment = target as SyroLioSummaryFragment

                // The verify button is re-enabled on every response, before the txnType check.
                // otpDialog!! throws if the dialog field is null.
                fragment.otpDialog!!.verifyButton.isEnabled =true

                // Only the "multiple" transaction type is handled. For any other txnType,
                // including a missing key, nothing more happens after the button is re-enabled.
                if (fragment.formData["txnType"] as String? == "multiple") {

                    DialogUtil.dismissProgress()

                    // The meta code "-1" is checked before isSuccessful. A response with that code
                    // therefore always shows its error in the OTP dialog, and the dialog stays
                    // open.
                    if (response.getMetaCode() == "-1") {

                        fragment.otpDialog!!.showError(response.getErrorMessage())

                    } else if (response.isSuccessful()) {

                        // A token is saved only when both the meta and its token are present.
                        // Otherwise nothing is saved.
                        if (response.getMeta() != null && response.getMeta().getToken() != null) {

                            AppUtils2.saveToken(response.getMeta().getToken())

                        }

                        val bundle = Bundle()

                        bundle.putInt("EXTRA_CMS_RESULT_STATUS", response.getMetaStatus())

                        bundle.putSerializable("EXTRA_FORM_DATA", fragment.formData)

                        bundle.putSerializable("EXTRA_MSG_MAP", fragment.extraMessages)

                        bundle.putString("customer_mobile_no", fragment.depositorMobile)

                        bundle.putInt("ins_payment_type", 200)

                        bundle.putString("EXTRA_UNIQUE_REFERENCE", fragment.uniqueReference)

                        bundle.putBoolean("SYROLIO", true)

                        val resultFr: Fragment = CmsTransactionResultFragment()

                        resultFr.arguments = bundle

                        val activity = fragment.activity

                        // activity!! throws NullPointerException if the fragment has been detached
                        // by the time the response arrives.
                        val fragmentManager = activity!!.supportFragmentManager

                        // Popping with a null name and POP_BACK_STACK_INCLUSIVE clears the whole
                        // back stack. FragmentManager runs queued operations in order, so the pop
                        // finishes before the replace below, and the result fragment becomes the
                        // only back-stack entry.
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

                        val fragmentTransaction = fragmentManager.beginTransaction()

                        fragmentTransaction.replace(R.id.frag_container, resultFr, "CmsResultFragment")

                        fragmentTransaction.addToBackStack("CmsResultFragment")

                        fragmentTransaction.commit()

                        // The OTP dialog is dismissed only after the transaction is committed. On
                        // both error branches it stays open and shows the message.
                        fragment.otpDialog!!.dismiss()

                    } else {

                        fragment.otpDialog!!.showError(response.getErrorMessage())

                    }

                }

            }

            21 -> {

                val response = value as CommonErrorResponse

                if (response.isSuccessful) {

                    (target as SendOtpViewModel).otpSent.postValue(response.data)

                } else (target as SendOtpViewModel).sendError.postValue(response.errorMessage)

            }

            17 -> {

                // The value is turned into a bridge map in three steps: serialize it with Gson,
                // parse the text as a JSONObject, then convert it. The value must serialize to a
                // JSON object, not an array or primitive, or the JSONObject constructor throws. If
                // any step throws, the exception is caught and the callback is not invoked.
                try {

                    val map = Arguments.createMap()

                    map.putBoolean("isSuccess", true)

                    val json = Gson().toJson(value)

                    map.putMap("response", bridgeutils.BridgeJsonUtils.convertJsonToMap(JSONObject(json)))

                    (target as Callback).invoke(map)

                } catch (e: Exception) {

                }

            }

            16 -> value as Unit

            // Kind 6 posts the raw value to profileData without checking any success flag.
            6 -> {

                (target as HomeViewModel).profileData.postValue(value)

            }

            20 -> {

                handleRestResponse(value as APBCommonRestResponse<*>)

            }

            27 -> {

                handleRestResponse(value as APBCommonRestResponse<*>)

            }

            19 -> {

                val list = value as List<*>

                val loading: MutableList<Any?> =

                    ArrayList<Any?>()

                val uploading: MutableList<Any?> =

                    ArrayList<Any?>()

                for (document in list) {

                    // no document type matches here, so this throws for any element
                    document as Nothing

                }

                (target as DocViewModel).documents.postValue(list)

                (target as DocViewModel).loading.postValue(loading)

                (target as DocViewModel).uploading.postValue(uploading)

            }

            25 -> {

                handleRestResponse(value as APBCommonRestResponse<*>)

            }

            23 -> {

                handleRestResponse(value as APBCommonRestResponse<*>)

            }

            8 -> {

                handleRestResponse(value as APBCommonRestResponse<*>)

            }

            7 -> {

                handleRestResponse(value as APBCommonRestResponse<*>)

            }

            24 -> {

                handleRestResponse(value as APBCommonRestResponse<*>)

            }

            5 -> {

                handleCommonResponse(value as APBCommonResponse<*>)

            }

            // Kinds 10 to 13 share this call. The differences between them live in
            // handleCommonResponse.
            10, 11, 12, 13 -> {

                handleCommonResponse(value as APBCommonResponse<*>)

            }

            22 -> {

                handleRestResponse(value as APBCommonRestResponse<*>)

            }

            28 -> {

                val response = value as APBResponse

                // Kind 28 posts the whole APBResponse on success and only its message text on
                // failure.
                if (response.isSuccessful) {

                    (target as DeviceValidationViewModel).responseLiveData.postValue(response)

                } else {

                    (target as DeviceValidationViewModel).errorLiveData.postValue(response.messageText)

                }

            }

            else -> handleRestResponse(value as APBCommonRestResponse<*>)

        }

    }

    /**
     * RxJava failure path. Kinds backed by a view model post e.message, which may be null, to an
     * error LiveData. Most fragment kinds show a fixed string resource instead of the exception
     * text. Kind 14 again falls to the else branch and posts to ManageDeviceViewModel. A React
     * Native Callback may be invoked only once; a Single delivers either onSuccess or onError, so
     * for kind 17 at most one invoke runs.
     */
    override fun onError(e: Throwable) {

        when (kind) {

            26 -> {

                (target as TopUpViewModel).messages!!.postValue(e!!.message)

            }

            11 -> {

                val a = target as MobileVerificationFragment

                // Kinds 5, 9, 10, 11 and 12 read strings through the fragment. An error arriving
                // after the fragment detaches therefore throws IllegalStateException from
                // getString.
                MobileVerificationFragment.showErrorDialog(a, a.getString(R.string.something_wrong))

            }

            12 -> {

                val a = target as OnboardPoiFragment

                // The dialog returned by AppUtil.showErrorDialog is kept in the fragment's dialog
                // field, as kind 10 also does below.
                a.dialog = AppUtil.showErrorDialog(a.context, a.getString(R.string.something_wrong))

            }

            24 -> {

                (target as DeviceViewModel).errorLiveData.postValue(e!!.message)

            }

            // Kind 16 ignores errors entirely.
            16 -> {}

            10 -> {

                val a = target as EsignRegisterFragment

                a.dialog = AppUtil.showErrorDialog(a.context, a.getString(R.string.something_wrong))

            }

            9 -> {

                AppUtil.showTopToast((target as CustomerImageFragment).getString(R.string.something_wrong))

            }

            18 -> {

                (target as QueryViewModel).errorLiveData.postValue(e!!.message)

            }

            20 -> {

                (target as AddBeneficiaryViewModel).addBeneError.postValue(e!!.message)

            }

            // Kinds 0, 1 and 2 post a fixed English message rather than the exception text.
            0 -> {

                (target as AadhaarGenerateOtpViewModel).liveDataError.postValue("Something Went Wrong.")

            }

            1 -> {

                (target as AadhaarVerifyOtpViewModel).liveDataError.postValue("Something Went Wrong.")

            }

            2 -> {

                (target as MerchantBalanceViewModel).errorData.postValue("Something Went Wrong.")

            }

            22 -> {

                val b1 = (target as WithdrawalViewModel).messageLiveData

                // When messageLiveData is null the error is dropped. Kinds 23 and 8 below follow
                // the same rule.
                if (b1 != null) {

                    b1.postValue(e!!.message)

                }

            }

            3 -> {

                AppUtil.showToast((target as CashDenialReasonFragment).context, "Something Went Wrong!!")

            }

            6 -> {

                (target as HomeViewModel).errorData.postValue(e!!.message)

            }

            7 -> {

                (target as SessionViewModel).thirdEvents.postValue(e!!.message)

            }

            13 -> {

                val a = target as ObservableViewModel

                val msg = ResourceUtils.getString(R.string.something_wrong)

                if (msg != null) {

                    a.secondLiveData.setValue(msg)

                } else {

                    a.secondLiveData.value = ResourceUtils.getString(R.string.something_wrong)

                }

                // After setting the text synchronously with setValue, kind 13 logs
                // ONBRD_OFFER_API_ERROR. handleCommonResponse logs ONBRD_OFFER_API_FAIL for a
                // failed response, which keeps an RxJava error apart from a rejected request.
                AnalyticsLogger.logEventType(FirebaseEventType.ONBRD_OFFER_API_ERROR)

            }

            15 -> {

                val a = target as ErrorMessageViewModel

                // Resets the flag that onSubscribe set to true, then posts the generic message
                // through the view model's static helper.
                a.firstLiveData.setValue(false)

                ErrorMessageViewModel.postErrorMessage(a, ResourceUtils.getString(R.string.something_wrong))

            }

            17 -> {

                val statusCode: Int

                val errorMessage: String

                // A VolleyError that carries an HTTP response reports that response's status code
                // and the message MetaResponse extracts; for example, a 401 reply gives code 401.
                // Any other error, including a VolleyError with no network response, reports code
                // 1 and a fixed message.
                if (e is VolleyError && e.networkResponse != null) {

                    statusCode = e.networkResponse.statusCode

                    errorMessage = MetaResponse(e).getErrorMessage(e)

                } else {

                    errorMessage = "Something went wrong. Please try again later."

                    statusCode = 1

                }

                // Unlike the success map, this one has no isSuccess key. It holds only an error
                // entry with messageText and code. A JSONException while building it is caught,
                // and the callback is then not invoked.
                try {

                    val json = JSONObject()

                    json.put("messageText", errorMessage)

                    json.put("code", statusCode)

                    val map = Arguments.createMap()

                    map.putMap("error", bridgeutils.BridgeJsonUtils.convertJsonToMap(json))

                    (target as Callback).invoke(map)

                } catch (ex: JSONException) {

                }

            }

            // Kinds 25 and 26 use !! on their LiveData, so a null field throws inside onError
            // instead of posting.
            25 -> {

                (target as MainViewModel).events!!.postValue(e!!.message)

            }

            23 -> {

                val b1 = (target as VerifyOtpViewModel).verifyError

                if (b1 != null) {

                    b1.postValue(e!!.message)

                }

            }

            8 -> {

                val b1 = (target as PaymentViewModel).errorLiveData

                if (b1 != null) {

                    b1.postValue(e!!.message)

                }

            }

            5 -> {

                val dbtConsentFragment = target as DbtSsfbConsentFragment

                // The consent dialog may be absent, hence the safe call. The error result screen
                // is shown in either case.
                dbtConsentFragment.dialogFragment?.dismiss()

                DbtSsfbConsentFragment.showErrorResult(dbtConsentFragment, dbtConsentFragment.getString(R.string.error_occured))

            }

            21 -> {

                (target as SendOtpViewModel).sendError.postValue(e!!.message)

            }

            19 -> {

                (target as DocViewModel).pending.postValue(e!!.message)

            }

            27 -> {

                (target as UpiModeViewModel).errorLiveData.postValue(e!!.message)

            }

            4 -> {

                // The progress dialog is dismissed first. A VolleyError is wrapped in
                // APBCommonRestResponse to read an error message from it. Any other Throwable
                // shows the server_error string.
                DialogUtil.dismissProgress()

                if (e is VolleyError) {

                    val r = APBCommonRestResponse<Any>(e)

                    (target as SyroLioSummaryFragment).otpDialog!!.showError(r.errorMessage)

                } else {

                    val fragment = target as SyroLioSummaryFragment

                    fragment.otpDialog!!.showError(fragment.getString(R.string.server_error))

                }

            }

            28 -> {

                (target as DeviceValidationViewModel).errorLiveData.postValue(e!!.message)

            }

            else -> (target as ManageDeviceViewModel).errorData.postValue(e!!.message)

        }

    }

    /**
     * Confirm-dialog handler. Kind 0 finishes the host activity if the BaseFragment is still
     * attached, and does nothing otherwise.
     */
    override fun okClicked() {

        when (kind) {

            0 -> (target as BaseFragment).activity?.finish()

            else -> {

                val garroRoActivity = target as GarroRoActivity

                // setResult must be called before finish for RESULT_OK to reach the activity that
                // started this one.
                garroRoActivity.setResult(Activity.RESULT_OK)

                garroRoActivity.finish()

            }

        }

    }

    /**
     * Called from onSuccess. On success most kinds post response.data and on failure they post
     * errorMessage. Kind 20 posts true instead of the data, and kind 24 and the else branch post
     * the whole response. Kind 14 and any kind without a branch reach ManageDeviceViewModel.
     */
    fun handleRestResponse(response: APBCommonRestResponse<*>) {

        when (kind) {

            20 -> {

                // This exact, case-sensitive meta description is checked before isSuccessful, so
                // it is reported as an error whatever the success flag says. Any other wording
                // falls through to the normal checks.
                if (response.getMetaDescription() == "Beneficiary Already Present for this Customer.") {

                    (target as AddBeneficiaryViewModel).addBeneError.postValue(response.getMetaDescription())

                } else if (response.isSuccessful) {

                    (target as AddBeneficiaryViewModel).addBeneSuccess.postValue(true)

                } else {

                    (target as AddBeneficiaryViewModel).addBeneError.postValue(response.errorMessage)

                }

            }

            // Kinds 22 and 23 accept null LiveData fields through ?. and then post nothing. Kinds
            // 25 and 26 below use !! and throw if theirs is null.
            22 -> if (response.isSuccessful) {

                val a = (target as WithdrawalViewModel).resultLiveData

                a?.postValue(response.data)

            } else {

                val b = (target as WithdrawalViewModel).messageLiveData

                b?.postValue(response.errorMessage)

            }

            23 -> if (response.isSuccessful) {

                val a = (target as VerifyOtpViewModel).verified

                a?.postValue(response.data)

            } else {

                val b = (target as VerifyOtpViewModel).verifyError

                b?.postValue(response.errorMessage)

            }

            8 -> {

                if (response.isSuccessful) {

                    val a = (target as PaymentViewModel).resultLiveData

                    a?.postValue(response.data)

                } else {

                    val b = (target as PaymentViewModel).errorLiveData

                    b?.postValue(response.errorMessage)

                }

            }

            18 -> if (response.isSuccessful) {

                val a = (target as QueryViewModel).successLiveData

                // no data type matches here, so this always throws
                a.postValue(response.data as Nothing)

            } else {

                val b = (target as QueryViewModel).errorLiveData

                b.postValue(response.errorMessage)

            }

            26 -> {

                if (response.isSuccessful) {

                    val a = (target as TopUpViewModel).state

                    a!!.postValue(response.data)

                } else {

                    val b = (target as TopUpViewModel).messages

                    b!!.postValue(response.errorMessage)

                }

            }

            25 -> {

                if (response.isSuccessful) {

                    val a = (target as MainViewModel).state

                    a!!.postValue(response.data)

                } else {

                    val b = (target as MainViewModel).events

                    b!!.postValue(response.errorMessage)

                }

            }

            // Kind 7 sends success data to fourthEvents and the error text to thirdEvents, the
            // same LiveData that onError uses for kind 7.
            7 -> {

                if (response.isSuccessful()) {

                    val a = (target as SessionViewModel).fourthEvents

                    a.postValue(response.getData())

                } else {

                    val b = (target as SessionViewModel).thirdEvents

                    b.postValue(response.errorMessage)

                }

            }

            // Kind 24 posts the whole response rather than only its data. The getMetaDescription
            // result is not used.
            24 -> {

                if (response.isSuccessful) {

                    response.getMetaDescription()

                    val a = (target as DeviceViewModel).statusLiveData

                    a.postValue(response)

                } else {

                    val b = (target as DeviceViewModel).errorLiveData

                    b.postValue(response.errorMessage)

                }

            }

            27 -> {

                if (response.isSuccessful) {

                    val a = (target as UpiModeViewModel).modeLiveData

                    a.postValue(response.data)

                } else {

                    val b = (target as UpiModeViewModel).errorLiveData

                    b.postValue(response.errorMessage)

                }

            }

            else -> if (response.isSuccessful) (target as ManageDeviceViewModel).successData.postValue(

                response

            )

            else (target as ManageDeviceViewModel).errorData.postValue(

                response.errorMessage

            )

        }

    }

    /**
     * Called from onSuccess for kinds 5, 9, 10, 11, 12, 13 and 15. On success, kinds 9 and 12
     * replace the whole back stack with the next onboarding screen and pass the shared
     * aadhaarBlock on as a Parcelable. Kind 15 has no branch and is handled as an
     * ErrorMessageViewModel by the else branch.
     */
    fun handleCommonResponse(response: APBCommonResponse<*>) {

        when (kind) {

            9 -> if (response.isSuccessful) {

                val a = target as CustomerImageFragment

                // agentName on the block is overwritten with the fragment's imagePath before the
                // block is passed on, so OnboardCustomerDetailsFragment receives the image path in
                // that field.
                a.aadhaarBlock!!.agentName = a.imagePath

                val f: Fragment = OnboardCustomerDetailsFragment()

                val bundle = Bundle()

                bundle.putParcelable("aadhaarBlock", a.aadhaarBlock)

                f.arguments = bundle

                // The whole back stack is popped first. The replacement is then the only entry,
                // and backRestrictFragmentsTag serves as both its back-stack name and its fragment
                // tag.
                a.activity!!.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

                val ft = a.activity!!.supportFragmentManager.beginTransaction()

                ft.addToBackStack("backRestrictFragmentsTag")

                ft.replace(R.id.frag_container, f, "backRestrictFragmentsTag")

                ft.commit()

            } else {

                AppUtil.showTopToast(response.errorMessage)

            }

            10 -> if (response.isSuccessful) {

                val a = target as EsignRegisterFragment

                a.fingerprintEnabled = true

                a.startRegistration()

                // businessGst, businessEmail and businessPhone are read as file paths. Each path
                // that is not empty and whose file exists is deleted after startRegistration has
                // been called.
                if (!TextUtils.isEmpty(a.aadhaarBlock.businessGst)) {

                    val file = File(a.aadhaarBlock.businessGst)

                    if (file.exists()) {

                        file.delete()

                    }

                }

                if (!TextUtils.isEmpty(a.aadhaarBlock.businessEmail)) {

                    val f2 = File(a.aadhaarBlock.businessEmail)

                    if (f2.exists()) {

                        f2.delete()

                    }

                }

                if (!TextUtils.isEmpty(a.aadhaarBlock.businessPhone)) {

                    val f3 = File(a.aadhaarBlock.businessPhone)

                    if (f3.exists()) {

                        f3.delete()

                    }

                }

            } else {

                val a = target as EsignRegisterFragment

                a.dialog = AppUtil.showErrorDialog(a.context, response.errorMessage)

            }

            12 -> if (response.isSuccessful) {

                val a = target as OnboardPoiFragment

                // Trimming removes leading and trailing characters up to and including the space,
                // control characters among them, before upper-casing; for example " ab12 " becomes
                // "AB12". That text is stored in dateOfBirth, and the selected document code in
                // businessRegNumber. editText!! throws if the layout has no edit text.
                val dob = a.ovdNumberLayout.editText!!.text.toString().trim { it <= ' ' }.uppercase(Locale.getDefault())

                a.aadhaarBlock!!.dateOfBirth = dob

                a.aadhaarBlock!!.businessRegNumber = a.selectedDocType!!.documentCode

                // The captured images are deleted both through the File fields and through the
                // stored paths. The paths are then cleared and the camera buttons reset, so the
                // fragment holds no images afterwards.
                a.frontFile?.delete()

                a.backFile?.delete()

                if (!TextUtils.isEmpty(a.frontImagePath)) {

                    val file = File(a.frontImagePath)

                    file.delete()

                }

                if (!TextUtils.isEmpty(a.backImagePath)) {

                    val file = File(a.backImagePath)

                    file.delete()

                }

                a.backImagePath = null

                a.frontImagePath = null

                a.backImageButton.setImageResource(R.drawable.selector_btn_camera)

                a.frontImageButton.setImageResource(R.drawable.selector_btn_camera)

                val f: Fragment = CustomerImageFragment()

                val bundle = Bundle()

                bundle.putParcelable("aadhaarBlock", a.aadhaarBlock)

                f.arguments = bundle

                a.activity!!.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

                val ft = a.activity!!.supportFragmentManager.beginTransaction()

                ft.addToBackStack("backRestrictFragmentsTag")

                ft.replace(R.id.frag_container, f, "backRestrictFragmentsTag")

                ft.commit()

            } else if (response.getCode().equals("SBA_4605", ignoreCase = true) || response.getCode().equals("SBA_4606", ignoreCase = true) || response.getCode().equals("SBA_4607", ignoreCase = true)) {

                // Codes SBA_4605, SBA_4606 and SBA_4607 are matched ignoring case and replace the
                // whole stack with the DbtResultFragment error screen. A null code matches none of them and falls
                // through to the dialog.
                val a = target as OnboardPoiFragment

                val errorMessage = response.getErrorMessage()

                val errorFragment: Fragment = DbtResultFragment()

                val bundle = Bundle()

                bundle.putString("dbtErrorText", errorMessage)

                errorFragment.arguments = bundle

                a.activity!!.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

                a.activity!!.supportFragmentManager.beginTransaction().addToBackStack("Result").replace(R.id.frag_container, errorFragment).commit()

            } else {

                val a = target as OnboardPoiFragment

                // The dialog is kept in the fragment's dialog field.
                a.dialog = AppUtil.showErrorDialog(a.context, response.getErrorMessage())

            }

            11 -> if (response.isSuccessful && response.data != null) {

                // no data type matches here, so this always throws
                response.data as Nothing

            } else {

                MobileVerificationFragment.showErrorDialog(target as MobileVerificationFragment, response.errorMessage)

            }

            13 -> {

                if (response.isSuccessful && response.data != null) {

                    // no data type matches here, so this always throws
                    response.data as Nothing

                }

                // Reached only when the response failed or its data is null. The message is the
                // error text and the response code joined by a colon; for example, "Invalid OTP"
                // with code "E12" gives "Invalid OTP:E12".
                AnalyticsLogger.logEventType(FirebaseEventType.ONBRD_OFFER_API_FAIL)

                var msg = response.errorMessage

                msg += ":" + response.code

                val a = target as ObservableViewModel

                if (msg != null) {

                    a.secondLiveData.setValue(msg)

                } else {

                    a.secondLiveData.value = ResourceUtils.getString(R.string.something_wrong)

                }

            }

            5 -> {

                // The loader is dismissed first, whatever the outcome.
                AppUtils2.dismissLoader()

                if (response.isSuccessful()) {

                    val dbtConsentFragment = target as DbtSsfbConsentFragment

                    dbtConsentFragment.dialogFragment?.dismiss()

                    dbtConsentFragment.eventClick(FirebaseEventType.SUCCESS.name)

                    val fragment: Fragment = DbtResultFragment()

                    val bundle = Bundle()

                    bundle.putString("dbtAction", dbtConsentFragment.dbtAction)

                    fragment.arguments = bundle

                    val activity = dbtConsentFragment.activity

                    // If the fragment has already detached, the result screen is not shown,
                    // although the dialog has been dismissed and the success event logged.
                    if (activity != null) {

                        activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

                        activity.supportFragmentManager.beginTransaction().addToBackStack("Result").replace(R.id.frag_container, fragment).commit()

                    }

                } else {

                    // Failures split three ways. A not-online error only shows a toast and leaves
                    // dialogFragment open. An MPIN error shows the message inside that dialog. Any
                    // other error closes the dialog and shows the error result screen.
                    if (response.isNotOnlineError()) {

                        AppUtil.showTopToast(response.getErrorMessage())

                    } else if (response.isMPINError()) {

                        (target as DbtSsfbConsentFragment).dialogFragment?.showError(response.errorMessage)

                    } else {

                        val dbtConsentFragment = target as DbtSsfbConsentFragment

                        dbtConsentFragment.dialogFragment?.dismiss()

                        DbtSsfbConsentFragment.showErrorResult(dbtConsentFragment, response.getErrorMessage())

                    }

                }

            }

            else -> {

                // Kind 15 clears firstLiveData before reporting. Success sets thirdLiveData to
                // true. A failure posts errorMessage, or the generic string when errorMessage is
                // empty.
                val a = target as ErrorMessageViewModel

                a.firstLiveData.setValue(false)

                if (response.isSuccessful) {

                    a.thirdLiveData.setValue(response.isSuccessful)

                } else {

                    if (response.errorMessage.length > 0) ErrorMessageViewModel.postErrorMessage(

                        a, response.errorMessage

                    )

                    else ErrorMessageViewModel.postErrorMessage(

                        a, ResourceUtils.getString(R.string.something_wrong)

                    )

                }

                // Logs the success flag at debug level under the tag TAG.
                Log.d("TAG", "===" + response.isSuccessful)

            }

        }

    }

    /**
     * Called from onResponse for kinds 0 to 26. Each branch logs the raw JSON and posts the same
     * response class that onErrorResponse builds from a VolleyError, this time built from the
     * JSONObject, so both outcomes reach the same event type. Kind 26 has no branch of its own and
     * is handled by the else branch.
     */
    fun handleJsonResponse(data: JSONObject) {

        when (kind) {

            4 -> {

                ApbLogger.log("SendMoneyIntraChargesTask", data.toString())

                MainThreadHolder.mainThreadConsumer.post(ChargesIntraEvent(TypedDtoResponse<Any>(data, 7)))

            }

            2 -> {

                ApbLogger.log("GenerateTracOTPTask", data.toString())

                MainThreadHolder.mainThreadConsumer.post(GenerateTracOtpEvent(GenerateOTPResponse(data)))

            }

            23 -> {

                AppHelpers.logJsonObject(data, StringBuilder("api/v1/onboarding/updateProfile: Response is: "), "UpdateProfileTask")

                MainThreadHolder.mainThreadConsumer.post(

                    UpdateProfileResponse(data)

                )

            }

            21 -> {

                AppHelpers.logJsonObject(data, StringBuilder("Response = "), "MPINChangeTask")

                MainThreadHolder.mainThreadConsumer.post(MpinChangeEvent(MPINChangeResponse(data)))

            }

            16 -> {

                AppHelpers.logJsonObject(data, StringBuilder("Response = "), "TimeStampTask")

                MainThreadHolder.mainThreadConsumer.post(TimeStampEvent(TypedApiResponse(data, 5)))

            }

            20 -> {

                AppHelpers.logJsonObject(data, StringBuilder("getEsignProfile.action: Response is: "), "EsignProfileTask")

                MainThreadHolder.mainThreadConsumer.post(EsignProfileEvent(EsignProfileResponse(data)))

            }

            18 -> {

                AppHelpers.logJsonObject(data, StringBuilder("co-sba/api/v1/secured/mpin/generate: Response is: "), "CustomerMPINResetTask")

                MainThreadHolder.mainThreadConsumer.post(

                    MPINResetEvent(CustomerMPINResetResponse(data))

                )

            }

            19 -> {

                ApbLogger.log("EsignDocsSubmitTask", data.toString())

                MainThreadHolder.mainThreadConsumer.post(

                    EsignDocsSubmitEvent(

                        EsignDocsSubmitResponse(data)

                    )

                )

            }

            17 -> {

                AppHelpers.logJsonObject(data, StringBuilder("custAccDetails.action: Response is: "), "CustomerAccountDetailTask")

                MainThreadHolder.mainThreadConsumer.post(

                    ImageUploadAction(CustomerAccountDetailResponse(data), 3)

                )

            }

            0 -> {

                ApbLogger.log("RegisterCustomerConfirmTask", data.toString())

                MainThreadHolder.mainThreadConsumer.post(

                    RegisterCustomerConfirmEvent(

                        SingleDtoResponse(

                            data, 1

                        )

                    )

                )

            }

            14 -> {

                ApbLogger.log("GenerateTask", data.toString())

                MainThreadHolder.mainThreadConsumer.post(

                    VerifyKycOtpEvent(

                        VerifyOTPKycResponse(data)

                    )

                )

            }

            22 -> {

                AppHelpers.logJsonObject(data, StringBuilder("saveRetLocation.action: Response is: "), "SaveRetLocationTask")

                MainThreadHolder.mainThreadConsumer.post(

                    SaveRetLocationEvent(

                        SaveRetLocationResponseDTO(data)

                    )

                )

            }

            15 -> {

                ApbLogger.log("VerifyOtpAddFavTask", data.toString())

                MainThreadHolder.mainThreadConsumer.post(

                    VerifyOtpAddFavEvent(

                        TypedDtoResponse<Any>(data, 14)

                    )

                )

            }

            3 -> {

                AppHelpers.logJsonObject(data, StringBuilder("Response = "), "RemmitanceTranHistoryTask")

                MainThreadHolder.mainThreadConsumer.post(

                    RemittanceHistoryEvent(

                        TypedDtoResponse<Any>(data, 6)

                    )

                )

            }

            12 -> {

                ApbLogger.log("VerifyBeniAccountTask", data.toString())

                MainThreadHolder.mainThreadConsumer.post(VerifyBeneAccountEvent(TypedDtoResponse<Any>(data, 13)))

            }

            6 -> {

                ApbLogger.log("SendMoneyTask", data.toString())

                MainThreadHolder.mainThreadConsumer.post(SendMoneyDoneEvent(TypedDtoResponse<Any>(data, 8)))

            }

            11 -> {

                ApbLogger.log("UpdateBeniTask", data.toString())

                MainThreadHolder.mainThreadConsumer.post(UpdateBeneEvent(TypedDtoResponse<Any>(data, 12)))

            }

            10 -> {

                ApbLogger.log("TxnLimitTask", data.toString())

                MainThreadHolder.mainThreadConsumer.post(TxnLimitEvent(TypedDtoResponse<Any>(data, 11)))

            }

            1 -> {

                ApbLogger.log("RegisterCustomerTask", data.toString())

                MainThreadHolder.mainThreadConsumer.post(CustomerRegistrationEvent(SingleDtoResponse(data, 2)))

            }

            13 -> {

                ApbLogger.log("GenerateTask", data.toString())

                MainThreadHolder.mainThreadConsumer.post(GenerateKycEvent(VerifyKycAadharResponse(data)))

            }

            7 -> {

                ApbLogger.log("SendOtpTask", data.toString())

                MainThreadHolder.mainThreadConsumer.post(OtpGeneratedEvent(TypedDtoResponse<Any>(data, 9)))

            }

            9 -> {

                ApbLogger.log("SplitTxnTask", data.toString())

                MainThreadHolder.mainThreadConsumer.post(SplitTxnEvent(TypedDtoResponse<Any>(data, 10)))

            }

            25 -> {

                // Kinds 24 and 25 and the else branch choose the event from a field of the target
                // task, exactly as onErrorResponse does. An unmatched value is only logged.
                AppHelpers.logJsonObject(data, StringBuilder(": Response is: "), "FetchCCFTask")

                when ((target as CcfRequestTask).tab) {

                    2000 -> MainThreadHolder.mainThreadConsumer.post(

                        FetchCCFTab1Event(FetchCCFResponse(data))

                    )

                    2001 -> MainThreadHolder.mainThreadConsumer.post(

                        FetchCCFTab2Event(FetchCCFResponse(data))

                    )

                    2002 -> MainThreadHolder.mainThreadConsumer.post(

                        FetchCCFEvent(FetchCCFResponse(data))

                    )

                    2003 -> MainThreadHolder.mainThreadConsumer.post(

                        FetchCCFWaterEvent(FetchCCFResponse(data))

                    )

                }

            }

            8 -> {

                ApbLogger.log("SplitTxnDmtTask", data.toString())

                MainThreadHolder.mainThreadConsumer.post(SplitTxnEvent(TypedDtoResponse<Any>(data, 10)))

            }

            5 -> {

                ApbLogger.log("SendMoneyIntraTask", data.toString())

                MainThreadHolder.mainThreadConsumer.post(SendMoneyIntraEvent(TypedDtoResponse<Any>(data, 7)))

            }

            24 -> {

                AppHelpers.logJsonObject(data, StringBuilder(": Response is: "), "FetchBillTask")

                when ((target as FetchBillTask).billType) {

                    998 -> MainThreadHolder.mainThreadConsumer.post(

                        FetchBillElectricityEvent(FetchBillResponse(data))

                    )

                    999 -> MainThreadHolder.mainThreadConsumer.post(

                        FetchBillGasEvent(FetchBillResponse(data))

                    )

                    997 -> MainThreadHolder.mainThreadConsumer.post(

                        WaterBillFetchedEvent(FetchBillResponse(data))

                    )

                }

            }

            else -> {

                AppHelpers.logJsonObject(data, StringBuilder(": Response is: "), "RetPayBillTask")

                // Every kind not listed above, including 26, treats the target as a
                // RetBillTask.
                val requestCode = (target as RetBillTask).code

                // Unlike the error path, codes 1005 and 1008 pass the request code into
                // RetFetchBillNationalResponse, so only the success response receives it. Any code
                // outside 1001 to 1009 posts nothing.
                when (requestCode) {

                    1001 -> MainThreadHolder.mainThreadConsumer.post(

                        RetPayBillEvent(RetPayBillResponse(data))

                    )

                    1002 -> MainThreadHolder.mainThreadConsumer.post(

                        RetPayBillEEvent(RetPayBillResponse(data))

                    )

                    1003 -> MainThreadHolder.mainThreadConsumer.post(

                        RetPayBillGEvent(RetPayBillResponse(data))

                    )

                    1004 -> MainThreadHolder.mainThreadConsumer.post(

                        RetFetchBillStateEvent(RetFetchBillStateResponse(data))

                    )

                    1005 -> MainThreadHolder.mainThreadConsumer.post(

                        RetFetchBillNationalEvent(

                            RetFetchBillNationalResponse(

                                data,

                                requestCode

                            )

                        )

                    )

                    1006 -> MainThreadHolder.mainThreadConsumer.post(

                        ApbJsonResponse(data)

                    )

                    1007 -> MainThreadHolder.mainThreadConsumer.post(

                        DthBillerEvent(DthBillerParser(data))

                    )

                    1008 -> MainThreadHolder.mainThreadConsumer.post(

                        FetchWaterBillEvent(

                            RetFetchBillNationalResponse(

                                data,

                                requestCode

                            )

                        )

                    )

                    1009 -> MainThreadHolder.mainThreadConsumer.post(

                        PayBillWaterEvent(RetPayBillResponse(data))

                    )

                }

            }

        }

    }

}

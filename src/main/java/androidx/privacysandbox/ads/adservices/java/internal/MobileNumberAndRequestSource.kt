/*
 * Routes two kinds of callbacks, a mobile number typed into a dialog and a single-emitter
 * subscription, into one of many network requests, choosing the request by the integer `a`.
 * `onMobileNumberEntered` dismisses the dialog held in `b` and either sends an SMS receipt built
 * from a fragment's result rows or starts an OTP generation for a form summary. `subscribe` casts
 * `b` or `c` to the request type its branch needs, wraps the emitter in a callback carrying a
 * fixed integer code, and starts the matching task either by calling `execute()` or by submitting
 * it to `ThreadPools.executor`. The three constructor values are only read, and every branch
 * relies on them holding exactly the types it casts to, so a mismatched `b` or `c` throws
 * `ClassCastException` when the callback fires.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import aadhaarpayrepo.AadhaarPayEmitterCallback
import aadhaarpayrepo.AadhaarPayRepository
import aadhaarpaytasks.AadhaarPayQueryTask
import aadhaarpaytasks.FetchMerchantTask
import aadhaarpaytasks.GenerateOtpRequestTask
import aadhaarpaytasks.JsonRequestTask
import aadhaarpaytasks.MerchantAuthTask
import aadhaarpaytasks.MerchantPerformanceTask
import aadhaarpaytasks.TransactionHistoryTask
import aadhaarpaytasks.VerifyOtpTask
import app.netc.ResponseCallback
import app.cashdeposit.GenerateOtpTask
import app.syrolio.SyroLioReceiptFragment
import app.syrolio.CmsResultFragment
import cms.requests.SmsReceiptRequest
import app.apy.ApiResponseListener
import com.zalmevex.apblib.aadhaarpay.dto.AadhaarPayGenerateOTPReqDTO
import com.zalmevex.apblib.aadhaarpay.dto.AadhaarPayTransHistoryReqDTO
import com.zalmevex.apblib.aadhaarpay.dto.AadhaarPayVerifyOTPReqDTO
import com.zalmevex.apblib.aadhaarpay.dto.FetchMerchantReqDTO
import com.zalmevex.apblib.aadhaarpay.dto.MerchantAuthReqDTO
import com.zalmevex.apblib.aadhaarpay.dto.MerchantPerformanceReqDTO
import com.zalmevex.apblib.dto.ForceUpdateRequestDTO
import com.zalmevex.apblib.dto.GenerateOTPRequestDTO
import com.zalmevex.apblib.dto.GenericRequestDTO
import com.zalmevex.apblib.sendmoney.dto.UpdateSbaRequest
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ThreadPools
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.config.MerchantOptions
import app.dialog2.MobileNumberDialog
import app.dialog2.MobileNumberListener
import app.commission.CommissionResponseListener
import app.commission.SignalStore
import app.ui.formsummary.FormSummaryFragment
import app.api.request.CustomerConsentRequest
import app.api.request.RetailerTravellerPackRequest
import app.api.request.SaveFaceRdStateRequest
import app.dto2.CheckEligibilityRequest
import app.dto2.ClientCredentialsRequest
import app.dto2.FetchBeneRequest
import app.dto2.IvrRequest
import app.dto2.SBASendOtpRequestDTO
import app.dto2.UpgradeAftRequest
import app.bridge2.RemittanceRepository
import app.callbacks3.CheckAftEligibilityRequest
import app.callbacks3.OrganisationRequest
import app.callbacks3.DateFormatHolder
import app.callbacks3.RemittanceApiRequest
import app.callbacks3.SendOtpRequest
import app.callbacks3.RemittanceRequest
import app.callbacks3.SbaUpdateRequest
import app.callbacks3.AftUpgradeEligibilityRequest
import app.api.model.NoticeListInput
import app.repository.RequestRepository
import app.api.request3.NoticeListRequest
import app.auth.session.RequestMetricsDTO
import app.auth.session.SaveConsentRequestDto
import app.callbacks.ResponseCallbackAdapter
import app.deferred.Deferrable
import app.kyc.model.SessionHeader
import app.network5.ResetMpinRequest
import app.request6.ForceUpdateTask
import app.verify.VerifyCustomerRequest
import app.request4.CustomerRequest

// Shared handler for several callbacks; `a` selects which body runs, `b` and `c` carry its captured values.
class MobileNumberAndRequestSource(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?) :
        Deferrable,
        MobileNumberListener {

    /**
     * In every branch `b` must be the `MobileNumberDialog` and `c` the fragment that branch
     * expects. Only 10 and 12 take the SMS receipt path; any other `a`, including the codes meant
     * for `subscribe`, falls into the OTP branch and needs a `FormSummaryFragment`.
     */
    override fun onMobileNumberEntered(mobileNo: String) {
        when (a) {
            10 -> {
                val dialog = b as MobileNumberDialog
                val fragment = c as CmsResultFragment
                // The dialog is closed first, before any request is built, so it goes away whether
                // or not the fragment has result rows.
                dialog.dismiss()
                val request = JsonObject()
                val recipients = JsonArray()
                recipients.add(mobileNo)
                // The entered number is the only element of the recipients array, so each call
                // sends to exactly one number.
                request.add("smsRecipients", recipients)
                val response = fragment.resultForm
                // When the result or its data list is null, the loop is skipped and the request
                // still goes out carrying only the recipients.
                if (response != null) {
                    val data = response.data
                    if (data != null) {
                        for (bean in data) {
                            // Each row becomes a top-level JSON property keyed by its label; Gson
                            // replaces an existing key, so when two rows share a label the later
                            // row's value is the one sent.
                            request.addProperty(bean.label, bean.value)
                        }
                    }
                }
                DialogUtil.showProgress(fragment.activity)
                // The flag is raised before `execute()` starts the request, so it is already true
                // while the request is in flight.
                fragment.awaitingSmsReceipt = true
                // The listener is given the request itself and the code 6; branch 12 passes the
                // same code.
                SmsReceiptRequest(request).apply { responseHandler = ApiResponseListener(this, 6) }.execute()
            }
            12 -> {
                val dialog = b as MobileNumberDialog
                val fragment = c as SyroLioReceiptFragment
                dialog.dismiss()
                val request = JsonObject()
                val recipients = JsonArray()
                recipients.add(mobileNo)
                request.add("smsRecipients", recipients)
                // Same steps as branch 10, except that the rows come from `cmsResult` and the flag
                // set is `awaitingSmsResponse` on the receipt fragment.
                val response = fragment.cmsResult
                if (response != null) {
                    val data = response.data
                    if (data != null) {
                        for (bean in data) {
                            request.addProperty(bean.label, bean.value)
                        }
                    }
                }
                DialogUtil.showProgress(fragment.activity)
                fragment.awaitingSmsResponse = true
                SmsReceiptRequest(request).apply { responseHandler = ApiResponseListener(this, 6) }.execute()
            }
            else -> {
                val dialog = b as MobileNumberDialog
                val fragment = c as FormSummaryFragment
                dialog.dismiss()
                // The number is stored on the fragment before the OTP request starts, so the
                // fragment holds it by the time any later step runs.
                fragment.customerMobileNo = mobileNo
                val request = GenerateOTPRequestDTO()
                request.setVer(MerchantOptions.appVersion)
                request.setFeSessionId(AppUtil.generateFeSessionId())
                // Channel and partner id are fixed strings, and the entered number doubles as the
                // customer id.
                request.setChannel("RAPP")
                request.setCustomerId(mobileNo)
                request.setPartnerId("RETAPP")
                // Progress is shown using the fragment's context, whereas the SMS branches use its
                // activity.
                DialogUtil.showProgress(fragment.context)
                // The task runs on the shared executor rather than on the calling thread, and 103
                // is the code passed along with the request.
                ThreadPools.executor.submit(GenerateOtpTask(request, 103))
            }
        }
    }

    /**
     * Each branch builds one request and one callback around the emitter, then starts the task.
     * Nothing is returned; the result reaches the emitter only through the callback.
     */
    override fun subscribe(emitter: io.reactivex.internal.operators.single.a_2) {
        when (a) {
            1 -> {
                // Branches 1 to 8 expect `b` to be an `AadhaarPayRepository` and `c` the request
                // or query. The cast still runs, so a wrong `b` throws even though the repository
                // is not passed on.
                val repository = b as AadhaarPayRepository
                val query = c as String
                // Each Aadhaar Pay branch gives `AadhaarPayEmitterCallback` a different code (8,
                // 5, 6, 4, 3, 2, 0, 1 for branches 1 to 8), so codes and branch numbers do not
                // line up.
                val callback = AadhaarPayEmitterCallback(emitter, 8)
                AadhaarPayQueryTask(query, callback).execute()
            }
            2 -> {
                val repository = b as AadhaarPayRepository
                val request = c as FetchMerchantReqDTO
                // Branches 2, 4 and 5 submit their task to `ThreadPools.executor`; branches 1, 3,
                // 6, 7 and 8 call `execute()` on the task instead.
                val executor = ThreadPools.executor
                val callback = AadhaarPayEmitterCallback(emitter, 5)
                executor.submit(FetchMerchantTask(request, callback))
            }
            3 -> {
                val repository = b as AadhaarPayRepository
                val request = c as MerchantAuthReqDTO
                val callback = AadhaarPayEmitterCallback(emitter, 6)
                MerchantAuthTask(request, callback).execute()
            }
            4 -> {
                val repository = b as AadhaarPayRepository
                val request = c as AadhaarPayVerifyOTPReqDTO
                val executor = ThreadPools.executor
                val callback = AadhaarPayEmitterCallback(emitter, 4)
                executor.submit(VerifyOtpTask(request, callback))
            }
            5 -> {
                val repository = b as AadhaarPayRepository
                val request = c as AadhaarPayGenerateOTPReqDTO
                val executor = ThreadPools.executor
                val callback = AadhaarPayEmitterCallback(emitter, 3)
                executor.submit(GenerateOtpRequestTask(request, callback))
            }
            6 -> {
                val repository = b as AadhaarPayRepository
                val request = c as AadhaarPayTransHistoryReqDTO
                val callback = AadhaarPayEmitterCallback(emitter, 2)
                TransactionHistoryTask(request, callback).execute()
            }
            7 -> {
                val repository = b as AadhaarPayRepository
                val request = c as JsonObject
                val callback = AadhaarPayEmitterCallback(emitter, 0)
                JsonRequestTask(request, callback).execute()
            }
            8 -> {
                val repository = b as AadhaarPayRepository
                val request = c as MerchantPerformanceReqDTO
                val callback = AadhaarPayEmitterCallback(emitter, 1)
                MerchantPerformanceTask(request, callback).execute()
            }
            // From 14 on, the roles flip: `b` holds the request and `c` the repository-like value,
            // where one is checked at all.
            14 -> {
                val request = b as NoticeListInput
                val repository = c as RequestRepository
                val callback = ResponseCallback(emitter, 1)
                NoticeListRequest(request, callback).execute()
            }
            17 -> {
                // Branches 17 to 19 read only `c`, so `b` can be anything, including null, for
                // these codes.
                val request = c as RequestMetricsDTO
                val callback = ResponseCallbackAdapter(emitter, 2)
                SaveFaceRdStateRequest(request, callback).execute()
            }
            18 -> {
                val request = c as GenericRequestDTO
                val callback = ResponseCallbackAdapter(emitter, 0)
                RetailerTravellerPackRequest(request, callback).execute()
            }
            19 -> {
                val request = c as SaveConsentRequestDto
                val callback = ResponseCallbackAdapter(emitter, 1)
                CustomerConsentRequest(request, callback).execute()
            }
            20 -> {
                val request = b as ForceUpdateRequestDTO
                val repository = c as SignalStore
                // Branch 20 is the only one whose callback wraps the emitter without an integer
                // code.
                val callback = CommissionResponseListener(emitter)
                ForceUpdateTask(request, callback).execute()
            }
            21 -> {
                val request = b as SessionHeader
                val repository = c as com.google.common.reflect.EndpointsAndDialogs
                // Branches 21 to 28 and the fallback all use `ResponseCallback`, each with its own
                // code. Branch 14 also uses `ResponseCallback`, with code 1, while 17 to 19 use
                // `ResponseCallbackAdapter`.
                val callback = ResponseCallback(emitter, 7)
                ResetMpinRequest(request, callback).execute()
            }
            22 -> {
                val request = b as IvrRequest
                // Branch 22 casts only `b`, so `c` is never checked here.
                val callback = ResponseCallback(emitter, 8)
                SendOtpRequest(request, callback).execute()
            }
            23 -> {
                val request = b as FetchBeneRequest
                // Branches 23 to 28 all require `c` to be a `RemittanceRepository` while sending
                // different request types.
                val repository = c as RemittanceRepository
                val callback = ResponseCallback(emitter, 20)
                RemittanceApiRequest(request, callback).execute()
            }
            24 -> {
                val request = b as ClientCredentialsRequest
                val repository = c as RemittanceRepository
                val callback = ResponseCallback(emitter, 18)
                OrganisationRequest(request, callback).execute()
            }
            25 -> {
                val request = b as CheckEligibilityRequest
                val repository = c as RemittanceRepository
                val callback = ResponseCallback(emitter, 17)
                CheckAftEligibilityRequest(request, callback).execute()
            }
            26 -> {
                val request = b as SBASendOtpRequestDTO
                val repository = c as RemittanceRepository
                val callback = ResponseCallback(emitter, 24)
                RemittanceRequest(request, callback).execute()
            }
            27 -> {
                val request = b as UpgradeAftRequest
                val repository = c as RemittanceRepository
                val callback = ResponseCallback(emitter, 26)
                AftUpgradeEligibilityRequest(request, callback).execute()
            }
            28 -> {
                val request = b as UpdateSbaRequest
                val repository = c as RemittanceRepository
                val callback = ResponseCallback(emitter, 25)
                SbaUpdateRequest(request, callback).execute()
            }
            else -> {
                // Any `a` not listed above lands here, including 9 to 13, 15 and 16 and the dialog
                // codes 10 and 12, and then needs `b` to be a `VerifyCustomerRequest` and `c` a
                // `DateFormatHolder`.
                val request = b as VerifyCustomerRequest
                val repository = c as DateFormatHolder
                val callback = ResponseCallback(emitter, 29)
                CustomerRequest(request, callback).execute()
            }
        }
    }
}

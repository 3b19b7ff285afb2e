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
import callbacks.SingleEmitterCallback
import app.cashdeposit.GenerateOtpTask
import app.syrolio.SyroLioReceiptFragment
import app.syrolio.SyroLioSummaryFragment
import app.syrolio.CmsResultFragment
import app.syrolio.CmsTransactionResultFragment
import app.syrolio.DenominationResponseObserver
import cmsapi.CmsSmsRequest
import cmsapi.MerchantStatusRequest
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
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import config.AppConfig
import app.dialog2.MobileNumberDialog
import app.dialog2.MobileNumberListener
import app.dialog2.OtpMpinDialog
import forceupdate.ForceUpdateCallback
import app.commission.SignalStore
import app.ui.formsummary.FormSummaryFragment
import genericrepo.RequestRepository
import generictasks.GenericRequestTask
import generictasks.RequestMetricsTask
import generictasks.SaveConsentTask
import ivr.IvrRepository
import app.dto2.CheckEligibilityRequest
import app.dto2.ClientCredentialsRequest
import app.dto2.FetchBeneRequest
import app.dto2.IvrRequest
import app.dto2.SBASendOtpRequestDTO
import app.dto2.UpgradeAftRequest
import app.bridge2.ApiService2
import remittasks.CheckEligibilityTask
import remittasks.ClientCredentialsTask
import app.callbacks3.DateFormatHolder
import remittasks.FetchBeneTask
import remittasks.IvrOtpTask
import remittasks.SbaSendOtpTask
import remittasks.UpdateSbaTask
import remittasks.UpgradeAftTask
import reportmodels.ExportRequest
import reportmodels.ReportPayload
import reportrepo.ReportRepository
import reporttasks.ExportTask
import reporttasks.PayloadTask
import reporttasks.ReportQueryTask
import requests.ReportQuery
import app.auth.session.RequestMetricsDTO
import app.auth.session.SaveConsentRequestDto2
import responsecallbacks.RequestEmitterCallback
import app.deferred.Deferrable
import app.kyc.model.SessionHeader
import sessiontasks.SessionRequestTask
import app.request6.ForceUpdateTask
import app.verify.VerifyCustomerRequest
import verifytasks.VerifyCustomerTask

// Shared handler for several callbacks; `a` selects which body runs, `b` and `c` carry its captured values.
class a_2(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?) :
        Deferrable,
        MobileNumberListener {

    override fun onMobileNumberEntered(mobileNo: String) {
        when (a) {
            9 -> {
                val fragment = b as SyroLioSummaryFragment
                val dialog = c as MobileNumberDialog
                // The number is stored before the check below, so a rejected number still remains
                // on the fragment.
                fragment.depositorMobile = mobileNo
                // When this check against the stored "mobileNo" preference succeeds, the dialog
                // stays open with the "cannot be same" error and nothing else happens, so the user
                // can correct the number.
                if (AppUtils2.getString("mobileNo", "") == fragment.depositorMobile) {
                    val message = fragment.getString(R.string.depositor_number_cannot_be_same)
                    dialog.inputLayout.isErrorEnabled = true
                    dialog.inputLayout.error = message
                } else {
                    dialog.dismiss()
                    // Any previously entered PIN is cleared before either a new PIN prompt or the
                    // pickup continues.
                    fragment.enteredPin = null
                    // Depending on the pinMode check, either an MPIN dialog is shown with the
                    // fragment as its listener, or the pickup path continues without a PIN prompt.
                    if (fragment.pinMode == "0") {
                        val message = fragment.getString(R.string.enter_mpin_msg)
                        val pinDialog = OtpMpinDialog.newInstance(message, false, true)
                        fragment.pinDialog = pinDialog
                        pinDialog.listener = fragment
                        pinDialog.show(fragment.requireActivity().supportFragmentManager, "SyroLioOTPDialog")
                    } else {
                        // When no denomination is in the form data and denial status is false, the
                        // merchant status is fetched first and this method returns.
                        // DenominationResponseObserver then takes over, so proceedWithPickup is
                        // not called from here on that path.
                        if (!fragment.formData.containsKey("denomination")) {
                            val denied = AppUtils2.getCpDenialStatus()
                            if (!denied) {
                                val request = JsonObject()
                                request.addProperty("merchantName", fragment.formData["billerName"] as String?)
                                request.addProperty("feSessionId", AppUtil.getFeSessionId())
                                MerchantStatusRequest(request).asSingle().f(DenominationResponseObserver(fragment))
                                return
                            }
                        }
                        fragment.proceedWithPickup()
                    }
                }
            }
            10 -> {
                val dialog = b as MobileNumberDialog
                val fragment = c as CmsResultFragment
                dialog.dismiss()
                val request = JsonObject()
                val recipients = JsonArray()
                recipients.add(mobileNo)
                request.add("smsRecipients", recipients)
                // Each label/value pair from the response data becomes a top-level property next
                // to "smsRecipients". A later label overwrites an earlier one with the same name,
                // and a null response or null data sends only the recipient.
                val response = fragment.sendMoneyResponse
                if (response != null) {
                    val data = response.data
                    if (data != null) {
                        for (bean in data) {
                            request.addProperty(bean.label, bean.value)
                        }
                    }
                }
                DialogUtil.showProgress(fragment.activity)
                // smsRequested is set before the request runs, so it is already true while the SMS
                // request is in flight.
                fragment.smsRequested = true
                CmsSmsRequest(request).execute()
            }
            11 -> {
                val dialog = b as MobileNumberDialog
                val fragment = c as CmsTransactionResultFragment
                dialog.dismiss()
                fragment.mobileNumber = mobileNo
                // Paging restarts from the first page because the transaction list is now filtered
                // by a different number.
                fragment.currentPage = 0
                fragment.offset = 0
                DialogUtil.showProgress(fragment.requireActivity())
                fragment.fetchTransactions(0)
            }
            12 -> {
                val dialog = b as MobileNumberDialog
                val fragment = c as SyroLioReceiptFragment
                dialog.dismiss()
                val request = JsonObject()
                val recipients = JsonArray()
                recipients.add(mobileNo)
                request.add("smsRecipients", recipients)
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
                CmsSmsRequest(request).execute()
            }
            else -> {
                // Every value of `a` not matched above lands here, so `b` and `c` must be a
                // MobileNumberDialog and a FormSummaryFragment, or the casts throw
                // ClassCastException.
                val dialog = b as MobileNumberDialog
                val fragment = c as FormSummaryFragment
                dialog.dismiss()
                fragment.mobileNumber = mobileNo
                val request = GenerateOTPRequestDTO()
                request.setVer(AppConfig.apiVersion)
                request.setFeSessionId(AppUtil.generateFeSessionId())
                request.setChannel("RAPP")
                request.setCustomerId(mobileNo)
                request.setPartnerId("RETAPP")
                DialogUtil.showProgress(fragment.context)
                // The progress dialog is shown before the OTP request is handed to the shared
                // executor, so it is already visible when the task starts.
                ThreadPools.executor.submit(GenerateOtpTask(request, 103))
            }
        }
    }

    /**
     * Each case wraps the emitter in a callback with a fixed tag and starts one task. Cases 2, 4
     * and 5 submit to the shared executor, while the others call execute directly.
     */
    override fun subscribe(emitter: io.reactivex.internal.operators.single.a_2) {
        when (a) {
            1 -> {
                val repository = b as AadhaarPayRepository
                val query = c as String
                val callback = AadhaarPayEmitterCallback(emitter, 8)
                AadhaarPayQueryTask(query, callback).execute()
            }
            2 -> {
                val repository = b as AadhaarPayRepository
                val request = c as FetchMerchantReqDTO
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
            14 -> {
                val request = b as ExportRequest
                val repository = c as ReportRepository
                val callback = SingleEmitterCallback(emitter, 1)
                ExportTask(request, callback).execute()
            }
            15 -> {
                val payload = b as ReportPayload
                val repository = c as ReportRepository
                val callback = SingleEmitterCallback(emitter, 3)
                PayloadTask(payload, callback).execute()
            }
            16 -> {
                val request = b as ReportQuery
                val repository = c as ReportRepository
                val callback = SingleEmitterCallback(emitter, 4)
                ReportQueryTask(request, callback).execute()
            }
            17 -> {
                val repository = b as RequestRepository
                val request = c as RequestMetricsDTO
                val callback = RequestEmitterCallback(emitter, 2)
                RequestMetricsTask(request, callback).execute()
            }
            18 -> {
                val repository = b as RequestRepository
                val request = c as GenericRequestDTO
                val callback = RequestEmitterCallback(emitter, 0)
                GenericRequestTask(request, callback).execute()
            }
            19 -> {
                val repository = b as RequestRepository
                val request = c as SaveConsentRequestDto2
                val callback = RequestEmitterCallback(emitter, 1)
                SaveConsentTask(request, callback).execute()
            }
            20 -> {
                val request = b as ForceUpdateRequestDTO
                val repository = c as SignalStore
                val callback = ForceUpdateCallback(emitter)
                ForceUpdateTask(request, callback).execute()
            }
            21 -> {
                val request = b as SessionHeader
                val repository = c as com.google.common.reflect.g_2
                val callback = SingleEmitterCallback(emitter, 7)
                SessionRequestTask(request, callback).execute()
            }
            22 -> {
                val request = b as IvrRequest
                val repository = c as IvrRepository
                val callback = SingleEmitterCallback(emitter, 8)
                IvrOtpTask(request, callback).execute()
            }
            23 -> {
                val request = b as FetchBeneRequest
                val repository = c as ApiService2
                val callback = SingleEmitterCallback(emitter, 20)
                FetchBeneTask(request, callback).execute()
            }
            24 -> {
                val request = b as ClientCredentialsRequest
                val repository = c as ApiService2
                val callback = SingleEmitterCallback(emitter, 18)
                ClientCredentialsTask(request, callback).execute()
            }
            25 -> {
                val request = b as CheckEligibilityRequest
                val repository = c as ApiService2
                val callback = SingleEmitterCallback(emitter, 17)
                CheckEligibilityTask(request, callback).execute()
            }
            26 -> {
                val request = b as SBASendOtpRequestDTO
                val repository = c as ApiService2
                val callback = SingleEmitterCallback(emitter, 24)
                SbaSendOtpTask(request, callback).execute()
            }
            27 -> {
                val request = b as UpgradeAftRequest
                val repository = c as ApiService2
                val callback = SingleEmitterCallback(emitter, 26)
                UpgradeAftTask(request, callback).execute()
            }
            28 -> {
                val request = b as UpdateSbaRequest
                val repository = c as ApiService2
                val callback = SingleEmitterCallback(emitter, 25)
                UpdateSbaTask(request, callback).execute()
            }
            else -> {
                val request = b as VerifyCustomerRequest
                val repository = c as DateFormatHolder
                val callback = SingleEmitterCallback(emitter, 29)
                VerifyCustomerTask(request, callback).execute()
            }
        }
    }
}

package androidx.room

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import analytics.AnalyticsLogger
import assignment.ElementSeries
import app.syrolio.SyroLioFragment
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ResourceUtils
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.webview.BiometricDataHolder
import com.zalmevex.apblib.webview.CommonWebViewFragment
import com.garnerex.aeps.feature.elralio.acpl.others.ACPLHelper
import com.garnerex.aeps.feature.elralio.modal.response.keyinjection.Data
import com.garnerex.aeps.feature.elralio.others.callbacks.ElraLioCallBack
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.garnerex.core.faceauth.model.CaptureResponse
import com.pridelor.merchant.R
import com.pridelor.merchant.service.DownloadReportService
import com.facebook.imagepipeline.producers.Consumer
import com.facebook.imagepipeline.producers.ProducerContext
import com.facebook.imagepipeline.producers.o
import com.facebook.react.common.LifecycleState
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.gson.Gson
import com.pritanor.android.module.IDataSubscriber
import com.pritanor.android.module.MessageBroker
import configs.AssignmentPayload
import dmt.DMTCustomerCardDetailsFragment
import app.dto2.CustomerBioAuthPidBlock
import app.dto2.CustomerBioAuthRequest
import app.dto2.CustomerEkycPidBlock
import app.dto2.CustomerEkycRequest
import app.dto2.TransactionScope
import org.json.JSONObject
import perfmetrics.GaugeInfo
import perfmetrics.NetworkInfo
import perfmetrics.PerfEvent
import perfmetrics.TraceInfo
import personalization.PersonalizationHost
import provider.CrashlyticsEvent
import app.tasks.RetailerSyrovexFragment
import tracking.PersonalizationLogger
import tracking.PersonalizationSink
import transport.PerfMetricsReporter
import app.ui3.CaptureCallback
import app.ui3.FaceIconRunnable
import app.ui3.FingerprintGenericFragment
import app.ui3.HomeFragment3
import app.ui3.ScanIconUpdater
import requests.IdentifiedUrlRequest
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref

/**
 * Runnable that performs one of several deferred tasks, selected by [a_4],
 * using the three captured values [b], [c] and [d_3].
 */
class e_2(
    @JvmField val a_4: Int,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val d_3: Any?
) : Runnable {

    /**
     * Arguments are reordered so the PID block lands in b, the error code in c and the fragment in
     * d_3, which is the layout branches 6 and 9 cast from; kind picks which of those branches
     * runs.
     */
    constructor(errorCode: String?, pidBlock: PIDDataClass?, fragment: BaseEventFragment?, kind: Int) :
            this(kind, pidBlock, errorCode, fragment)

    /**
     * Always selects branch 3, with the error message in c and the capture response in d_3.
     */
    constructor(fragment: FingerprintGenericFragment?, captureResponse: CaptureResponse?, errorMessage: String?) :
            this(3, fragment, errorMessage, captureResponse)

    /** Logs a personalization assignment for the config key once per choice id. */
    private fun b() {
        val host = this.b as PersonalizationHost
        val configKey = this.c as String
        val payload = this.d_3 as AssignmentPayload
        val state: ElementSeries = host.state
        val logger = (state.analyticsProvider as CrashlyticsEvent).get() as PersonalizationLogger?
        if (logger != null) {
            val metadata: JSONObject = payload.personalizationMetadata
            // Nothing is logged unless both the personalization metadata and the config values
            // have at least one entry.
            if (metadata.length() >= 1) {
                val configValues: JSONObject = payload.configValues
                if (configValues.length() >= 1) {
                    val armMetadata = metadata.optJSONObject(configKey)
                    if (armMetadata != null) {
                        val choiceId = armMetadata.optString("choiceId")
                        // optString yields an empty string when choiceId is absent, so an arm
                        // without a choice id is neither recorded nor logged.
                        if (choiceId.isNotEmpty()) {
                            // The check and the update happen under one lock on loggedChoices, so
                            // concurrent runs for the same config key log a given choice only
                            // once. A different choice id replaces the stored one and is logged
                            // again.
                            val loggedChoices = state.loggedChoices as MutableMap<Any?, Any?>
                            synchronized(loggedChoices) {
                                if (choiceId == loggedChoices[configKey]) {
                                    // Returning inside the synchronized block skips both events
                                    // when this choice was already recorded for the key.
                                    return
                                }
                                loggedChoices[configKey] = choiceId
                            }
                            val bundle = Bundle()
                            bundle.putString("arm_key", configKey)
                            bundle.putString("arm_value", configValues.optString(configKey))
                            bundle.putString("personalization_id", armMetadata.optString("personalizationId"))
                            // A missing armIndex is sent as -1.
                            bundle.putInt("arm_index", armMetadata.optInt("armIndex", -1))
                            bundle.putString("group", armMetadata.optString("group"))
                            val sink = logger as PersonalizationSink
                            sink.logEvent(bundle, "fp", "personalization_assignment")
                            val choiceBundle = Bundle()
                            choiceBundle.putString("_fpid", choiceId)
                            // A second event carries only the choice id, after the detailed
                            // assignment event.
                            sink.logEvent(choiceBundle, "fp", "_fpc")
                        }
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch casts b, c and d_3 to the types it expects. A mismatched constructor call
        // fails here with a ClassCastException, not at construction.
        when (a_4) {
            0 -> QueryInterceptorDatabase.d(b as QueryInterceptorDatabase, c as String, d_3 as Array<Any?>)
            1 -> QueryInterceptorDatabase.f(b as QueryInterceptorDatabase, c as String, d_3 as List<Any?>)
            2 -> {
                val fragment = b as SyroLioFragment
                val fieldId = c as String
                val url = d_3 as String
                DialogUtil.showLoadingDialog(fragment.context)
                ThreadPools.executor.submit(IdentifiedUrlRequest(fieldId, url, fragment.downloadListener))
                // The flag is set after the request is submitted to the executor, so the request
                // may already be running when it turns true.
                fragment.isDownloading = true
            }
            3 -> {
                val fragment = b as FingerprintGenericFragment
                val captureResponse = d_3 as CaptureResponse?
                val errorMessage = c as String?
                val view = fragment.layoutView.findViewById<View>(R.id.imgView_face_auth) as ImageView
                // A null response and a failed response both take the error path and show
                // errorMessage.
                if (captureResponse != null && captureResponse.isSuccess()) {
                    val deviceInfo = captureResponse.deviceInfo
                    AppUtils2.saveDeviceInfo(deviceInfo.dpId, deviceInfo.rdsId, deviceInfo.rdsVer,
                        deviceInfo.dc, deviceInfo.mi)
                    val captureCallback: CaptureCallback? = fragment.captureCallback
                    if (captureCallback != null) {
                        captureCallback.onCaptureSuccess(captureResponse)
                    }
                    view.removeCallbacks(null)
                    view.setImageDrawable(fragment.resources.getDrawable(R.drawable.img_circle_strong))
                    view.visibility = View.VISIBLE
                    // The face icon is reset 3000 ms after a successful capture.
                    view.postDelayed(FaceIconRunnable(view, 0), 3000L)
                } else {
                    fragment.errorText.visibility = View.VISIBLE
                    fragment.errorText.text = errorMessage
                    view.setImageDrawable(fragment.resources.getDrawable(R.drawable.img_circle_weak))
                    view.postDelayed(ScanIconUpdater(fragment, view, 0), 3000L)
                }
            }
            4 -> {
                val fragment = b as HomeFragment3
                val clickedView = c as View?
                val intent = d_3 as Intent?
                if (clickedView != null) {
                    fragment.launchIntent(intent)
                } else if (fragment.binding != null) {
                    fragment.launchIntent(intent)
                }
            }
            5 -> {
                val fragment = b as DMTCustomerCardDetailsFragment
                val kycType = c as String?
                val pidBlock = d_3 as PIDDataClass?
                try {
                    DialogUtil.showLoadingDialog(fragment.context)
                    if (fragment.isKycMode) {
                        // A kycType matching none of these cases submits nothing, but the scan
                        // button is still reset below.
                        when (kycType) {
                            "REGISTER_DMT" -> {
                                val pidOptions = CustomerEkycPidBlock(
                                    pidBlock!!.encryptedData!!,
                                    pidBlock.hmac!!,
                                    pidBlock.sessionKey!!,
                                    AppUtil.getAadhaarTimeStamp(),
                                    pidBlock.certificateId!!,
                                    pidBlock.deviceCode!!,
                                    pidBlock.deviceProviderId!!,
                                    pidBlock.deviceCertificate!!,
                                    pidBlock.modelId!!,
                                    pidBlock.rdsId!!,
                                    pidBlock.rdsVersion!!,
                                    pidBlock.fingerCount!!
                                )
                                val request = CustomerEkycRequest("FMR,FIR", pidOptions)
                                fragment.kycViewModel.submitCustomerEkyc(fragment.mpinToken, request,
                                    fragment.kycReference, "remittance/v3/customer-ekyc")
                            }
                            "REGISTER_AFT" -> {
                                val clientId = fragment.clientID
                                val clientSecret = fragment.clientSecret
                                val customerId = fragment.customerID
                                val pidOptions = CustomerBioAuthPidBlock(
                                    "FMR,FIR",
                                    pidBlock!!.encryptedData!!,
                                    pidBlock.hmac!!,
                                    pidBlock.sessionKey!!,
                                    AppUtil.getAadhaarTimeStamp(),
                                    pidBlock.certificateId!!,
                                    pidBlock.deviceCode!!,
                                    pidBlock.deviceProviderId!!,
                                    pidBlock.deviceCertificate!!,
                                    pidBlock.modelId!!,
                                    pidBlock.rdsId!!,
                                    pidBlock.rdsVersion!!,
                                    pidBlock.fingerCount!!
                                )
                                // This differs from the VALIDATE_BIO_AUTH request only in the
                                // scope string and the endpoint. Both send the OTP token.
                                val request = CustomerBioAuthRequest("payments.aft.kyc", clientId, clientSecret,
                                    customerId, pidOptions, AppUtil.getAadhaarTimeStamp(), TransactionScope(0.0))
                                fragment.kycViewModel.submitCustomerKyc(fragment.otpToken, request,
                                    fragment.kycReference, "remittance/v3/customer-kyc")
                            }
                            "VALIDATE_BIO_AUTH" -> {
                                val clientId = fragment.clientID
                                val clientSecret = fragment.clientSecret
                                val customerId = fragment.customerID
                                val pidOptions = CustomerBioAuthPidBlock(
                                    "FMR,FIR",
                                    pidBlock!!.encryptedData!!,
                                    pidBlock.hmac!!,
                                    pidBlock.sessionKey!!,
                                    AppUtil.getAadhaarTimeStamp(),
                                    pidBlock.certificateId!!,
                                    pidBlock.deviceCode!!,
                                    pidBlock.deviceProviderId!!,
                                    pidBlock.deviceCertificate!!,
                                    pidBlock.modelId!!,
                                    pidBlock.rdsId!!,
                                    pidBlock.rdsVersion!!,
                                    pidBlock.fingerCount!!
                                )
                                val request = CustomerBioAuthRequest("payments.dmt.kyc", clientId, clientSecret,
                                    customerId, pidOptions, AppUtil.getAadhaarTimeStamp(), TransactionScope(0.0))
                                fragment.kycViewModel.submitCustomerKyc(fragment.otpToken, request,
                                    fragment.kycReference, "remittance/v3/downgrade-customer")
                            }
                        }
                    } else {
                        // "SB AFT" users always use the OTP token, whatever useMpinToken says.
                        val token = if (fragment.userType == "SB AFT") {
                            fragment.otpToken
                        } else if (fragment.useMpinToken) {
                            fragment.mpinToken
                        } else {
                            fragment.otpToken
                        }
                        val pidOptions = CustomerEkycPidBlock(
                            pidBlock!!.encryptedData!!,
                            pidBlock.hmac!!,
                            pidBlock.sessionKey!!,
                            AppUtil.getAadhaarTimeStamp(),
                            pidBlock.certificateId!!,
                            pidBlock.deviceCode!!,
                            pidBlock.deviceProviderId!!,
                            pidBlock.deviceCertificate!!,
                            pidBlock.modelId!!,
                            pidBlock.rdsId!!,
                            pidBlock.rdsVersion!!,
                            pidBlock.fingerCount!!
                        )
                        val request = CustomerEkycRequest("FMR,FIR", pidOptions)
                        // "SB AFT" users go to a separate endpoint. Outside KYC mode the reference
                        // is passed as an empty string.
                        if (fragment.userType == "SB AFT") {
                            fragment.kycViewModel.submitCustomerEkyc(token, request, "",
                                "remittance/v2/aft/register/customer-kyc")
                        } else {
                            fragment.kycViewModel.submitCustomerEkyc(token, request, "", "dmt/v1/customer-ekyc")
                        }
                    }
                    // The scan button is reset only when the request was built and submitted
                    // without throwing. On an exception it keeps its current state.
                    fragment.fingerScanBttn.clearAnimation()
                    fragment.fingerScanBttn.setImageResource(R.drawable.ic_thumb_scan)
                    fragment.fingerScanBttn.findViewById<View>(R.id.iv_finger_print_Dmt).visibility = View.VISIBLE
                } catch (e: Exception) {
                    DialogUtil.dismissLoadingDialog()
                    AppUtil.showToast(fragment.context, "Something went wrong!!")
                }
            }
            6 -> CommonWebViewFragment.sendPidDataToWebView(c as String?, b as PIDDataClass?,
                d_3 as CommonWebViewFragment?)
            7 -> ACPLHelper.makePayment(b as ACPLHelper, c as Activity?, d_3 as ElraLioCallBack?)
            8 -> ACPLHelper.storeResult(b as ACPLHelper, c as Data?, d_3 as ElraLioCallBack?)
            9 -> {
                val errorCode = c as String
                val pidBlock = b as PIDDataClass?
                val fragment = d_3 as RetailerSyrovexFragment
                try {
                    // Only error code "0" together with a non-null PID block counts as success.
                    // Any other code, or a null block, shows the reconnect message.
                    if (errorCode == "0" && pidBlock != null) {
                        // The raw PID JSON is stored before the holder is serialized and encoded
                        // for the web view.
                        AppUtils2.storePidJson(Gson().toJson(pidBlock))
                        val referenceId = fragment.referenceId
                        val customerId = fragment.customerId
                        val holder = BiometricDataHolder(referenceId, customerId, "FMR,FIR", null, null, pidBlock, null)
                        val finalResult = AppUtils2.encodePayload(Gson().toJson(holder))
                        fragment.sendDataToWebView(finalResult)
                        AnalyticsLogger.logEvent(FirebaseEventType.SYROVEX_FINGER_CAPTURE_SUCCESS)
                    } else {
                        val message = ResourceUtils.toString(R.string.please_reconnect_your_biometric_device_and_try_again)
                        fragment.showError(message)
                        AnalyticsLogger.logEvent(FirebaseEventType.SYROVEX_FINGER_CAPTURE_FAILURE)
                    }
                } catch (e: Exception) {
                    // A failure while serializing or sending is reported to the user and to
                    // analytics the same way as a failed capture.
                    val message = ResourceUtils.toString(R.string.please_reconnect_your_biometric_device_and_try_again)
                    fragment.showError(message)
                    AnalyticsLogger.logEvent(FirebaseEventType.SYROVEX_FINGER_CAPTURE_FAILURE)
                }
            }
            10 -> {
                val service = b as DownloadReportService
                val maxRetryCount = c as Long
                val retryDelay = d_3 as Long
                // Because the comparison is <=, retries continue while the count equals the
                // maximum. Starting from 0 with maxRetryCount 3, four retries are scheduled
                // (counts 0 to 3) before the failure path runs.
                if (service.retryCount <= maxRetryCount) {
                    service.retryCount++
                    service.scheduleRetry(retryDelay)
                    service.checkReportStatus()
                } else {
                    // Listeners are told of the failure through the local broadcast before the
                    // download is stopped.
                    val intent = Intent("downloadFile-event-name")
                    LocalBroadcastManager.getInstance(service.applicationContext).sendBroadcast(intent)
                    val applicationContext: Context? = service.applicationContext
                    // The toast is shown only when an application context exists. The broadcast
                    // above is sent either way.
                    if (applicationContext != null) {
                        val message = service.applicationContext.getString(R.string.report_not_found)
                        Toast.makeText(applicationContext, message, Toast.LENGTH_LONG).show()
                    }
                    service.stopDownload()
                }
            }
            11 -> {
                val producer = b as o
                val consumer = c as Consumer<Any?>
                val producerContext = d_3 as ProducerContext
                producer.b.b(consumer, producerContext)
            }
            12 -> {
                val manager = b as lp.n_2
                val listeners = c as Array<lp.i>
                // The RESUMED check is made under the manager's lock so the state cannot change
                // between the check and the call.
                synchronized(manager) {
                    if (manager.b == LifecycleState.RESUMED) {
                        manager.h(true)
                    }
                }
                for (listener in listeners) {
                }
            }
            13 -> Utils.e(b as Callable<Any?>, c as Executor, d_3 as TaskCompletionSource<Any?>)
            14 -> {
                val service = b as com.google.firebase.messaging.i
                val intent = c as Intent?
                val taskCompletionSource = d_3 as TaskCompletionSource<Void?>
                try {
                    service.handleIntent(intent)
                } finally {
                    taskCompletionSource.setResult(null)
                }
            }
            15 -> SessionManager.b(b as SessionManager, c as Context?, d_3 as PerfSession?)
            16 -> {
                val reporter = b as PerfMetricsReporter
                val traceInfo = c as TraceInfo?
                val appState = d_3 as ApplicationProcessState?
                val builder = PerfEvent.newBuilder()
                // copyOnWrite gives the builder its own instance before that instance is mutated
                // directly on the next line.
                builder.copyOnWrite()
                // The event carries only trace info. Branches 17 and 18 follow the same steps for
                // gauge and network info.
                PerfEvent.setTraceInfo(builder.instance as PerfEvent, traceInfo)
                reporter.dispatch(builder, appState)
            }
            17 -> {
                val reporter = b as PerfMetricsReporter
                val gaugeInfo = c as GaugeInfo?
                val appState = d_3 as ApplicationProcessState?
                val builder = PerfEvent.newBuilder()
                builder.copyOnWrite()
                PerfEvent.setGaugeInfo(builder.instance as PerfEvent, gaugeInfo)
                reporter.dispatch(builder, appState)
            }
            18 -> {
                val reporter = b as PerfMetricsReporter
                val networkInfo = c as NetworkInfo?
                val appState = d_3 as ApplicationProcessState?
                val builder = PerfEvent.newBuilder()
                builder.copyOnWrite()
                PerfEvent.setNetworkInfo(builder.instance as PerfEvent, networkInfo)
                reporter.dispatch(builder, appState)
            }
            19 -> b()
            20 -> com.pritanor.android.d.a_2.b(b as List<Any?>?, c as String?, d_3 as com.pritanor.android.d.a_2?)
            21 -> com.pritanor.android.e.d_2.d(b as com.pritanor.android.e.d_2?, c as Context?,
                d_3 as com.pritanor.android.f.b_2?)
            22 -> com.pritanor.android.j.e_2.d.b(b as com.pritanor.android.j.e_2.a_2?,
                c as com.pritanor.android.f.b_2?, d_3 as Bitmap?)
            23 -> MessageBroker.b(b as MessageBroker?, c as String?, d_3)
            24 -> MessageBroker.a(b as IDataSubscriber?, c as String?, d_3)
            else -> {
                // Any a_4 outside 0 to 24 ends up here, and the values must then be a
                // ReentrantLock, a BooleanRef and a Condition.
                val lock: Lock = b as ReentrantLock
                val done = c as Ref.BooleanRef
                val condition = d_3 as Condition
                lock.lock()
                try {
                    // The flag is set and the condition signalled under the same lock. A waiter
                    // that checks the flag before waiting therefore cannot miss the signal, and
                    // running this again signals nothing more.
                    if (!done.element) {
                        done.element = true
                        condition.signal()
                    }
                } finally {
                    // The unlock sits in finally so the lock is released even if signal throws.
                    lock.unlock()
                }
            }
        }
    }
}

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
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Trace
import androidx.concurrent.futures.CallbackToFutureAdapter
import appcore.CoreApp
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
import com.facebook.imagepipeline.decoder.DecodeException
import com.facebook.imagepipeline.producers.c_2
import com.facebook.imagepipeline.producers.d_2
import com.facebook.imagepipeline.producers.k0_2
import com.facebook.imagepipeline.producers.t_2
import com.facebook.imagepipeline.producers.u_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.pritanor.android.smartechpush.SmartPush
import componentruntime.ScopedContainer
import components.ComponentContainer
import components.ComponentFactory
import components.ComponentRegistration
import components.ExecutorQualifier
import config.AppConfig
import deferred.DeferredValue
import app.dialog2.MobileNumberDialog
import app.dialog2.MobileNumberListener
import app.dialog2.OtpMpinDialog
import downsample.SampleSizeCalculator
import encodedimage.DecodedImage
import encodedimage.EncodedImage
import encodedimage.QualityInfo
import forceupdate.ForceUpdateCallback
import app.commission.SignalStore
import formats.DefaultFormats
import app.ui.formsummary.FormSummaryFragment
import genericrepo.RequestRepository
import generictasks.GenericRequestTask
import generictasks.RequestMetricsTask
import generictasks.SaveConsentTask
import ivr.IvrRepository
import kotlin.text.k
import kotlin.text.l
import libraryversion.LibraryVersion
import libraryversion.VersionExtractor
import logging.DebugLog
import registrar.IndexedExtractor
import app.dto2.CheckEligibilityRequest
import app.dto2.ClientCredentialsRequest
import app.dto2.FetchBeneRequest
import app.dto2.IvrRequest
import app.dto2.SBASendOtpRequestDTO
import app.dto2.UpgradeAftRequest
import remitrepo.RemittanceRepository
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
import scheduling.UploadRunner
import scheduling.WorkScheduler
import services.AppService
import app.kyc.model.SessionHeader
import sessiontasks.SessionRequestTask
import transport.ApiCallback
import transportcontext.TransportContext
import app.request6.ForceUpdateTask
import uriutil.UriUtil
import app.verify.VerifyCustomerRequest
import verifytasks.VerifyCustomerTask
import java.util.concurrent.Executor

// Shared handler for several callbacks; `a` selects which body runs, `b` and `c` carry its captured values.
class a_2(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?) :
        CallbackToFutureAdapter.Resolver<Any?>,
        Deferrable,
        MobileNumberListener,
        k0_2,
        ApiCallback<Any?>,
        OnCompleteListener<Any?>,
        ComponentFactory<Any?> {

    override fun onMobileNumberEntered(mobileNo: String) {
        when (a) {
            9 -> {
                val fragment = b as SyroLioSummaryFragment
                val dialog = c as MobileNumberDialog
                // The number is stored before the check below, so a rejected number still remains
                // on the fragment.
                fragment.depositorMobileNumber = mobileNo
                // When this check against the stored "mobileNo" preference succeeds, the dialog
                // stays open with the "cannot be same" error and nothing else happens, so the user
                // can correct the number.
                if (k(AppUtils2.getString("mobileNo", ""), fragment.depositorMobileNumber)) {
                    val message = fragment.getString(R.string.depositor_number_cannot_be_same)
                    dialog.mobileInputLayout.isErrorEnabled = true
                    dialog.mobileInputLayout.error = message
                } else {
                    dialog.dismiss()
                    // Any previously entered PIN is cleared before either a new PIN prompt or the
                    // pickup continues.
                    fragment.enteredPin = null
                    // Depending on the pinMode check, either an MPIN dialog is shown with the
                    // fragment as its listener, or the pickup path continues without a PIN prompt.
                    if (l(fragment.pinMode, "0")) {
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
                fragment.smsRequested = true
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

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return androidx.privacysandbox.ads.adservices.java.internal.a(b as DeferredValue<*>, c, completer)
    }

    // Decodes one encoded image; `a` holds the maximum bitmap size for this handler.
    override fun b(image: EncodedImage?, status: Int) {
        var decodeStatus = status
        val decoder = b as t_2
        val producer = c as u_2
        if (image != null) {
            val context = decoder.c as d_2
            val request = context.a
            // Metadata must be parsed before the format, width, height or sample size are read,
            // which is why the call repeats ahead of each read.
            image.parseMetadata()
            context.i(image.imageFormat.name, "image_format")
            val sourceUri = request.sourceUri
            image.source = sourceUri?.toString()
            // The sample size is recomputed only when both checks pass. Otherwise the image keeps
            // the sample size it arrived with.
            if ((producer.e || !c_2.l(decodeStatus, 16)) && (producer.f || !UriUtil.isNetworkUri(request.sourceUri))) {
                val rotationOptions = request.rotationOptions
                image.sampleSize = SampleSizeCalculator.determineSampleSize(rotationOptions, request.resizeOptions, image, a)
            }
            val producerContext = decoder.c
            val baseContext = producerContext as d_2
            val decodeMode = decoder.i
            val listener = decoder.e
            image.parseMetadata()
            // Decoding happens only when this whole condition holds and the image is valid.
            // Otherwise the method returns without decoding and without closing the image.
            if ((image.imageFormat == DefaultFormats.JPEG || !c_2.b(decodeStatus)) && (!decoder.g && EncodedImage.isValid(image))) {
                image.parseMetadata()
                val format = image.imageFormat
                val formatName = format?.name ?: "unknown"
                image.parseMetadata()
                val width = image.width
                image.parseMetadata()
                // Formats the encoded size as width "x" height, for example 640 and 480 give
                // "640x480".
                val encodedImageSize = width.toString() + "x" + image.height
                val sampleSize = image.sampleSize.toString()
                val isLast = c_2.a(decodeStatus)
                val isLastAndComplete = isLast && !c_2.l(decodeStatus, 8)
                val isPlaceholder = c_2.l(decodeStatus, 4)
                val resizeOptions = baseContext.a.resizeOptions
                // Without resize options the requested size is reported as "unknown" rather than
                // left empty.
                val requestImageSize = if (resizeOptions != null) {
                    resizeOptions.width.toString() + "x" + resizeOptions.height
                } else {
                    "unknown"
                }
                try {
                    val jobScheduler = decoder.h
                    // Both scheduler fields are read under the scheduler's lock so their
                    // difference comes from one consistent snapshot.
                    val queueTime = synchronized(jobScheduler) {
                        jobScheduler.i - jobScheduler.h
                    }
                    val uriString = baseContext.a.sourceUri.toString()
                    // Only a result that is both final-and-complete or a placeholder uses the
                    // whole encoded size and full quality. Every other result takes its length and
                    // quality from the decoder, so a partial result is decoded from part of the
                    // data.
                    val length = if (!isLastAndComplete && !isPlaceholder) decoder.n(image) else image.getSize()
                    val quality = if (!isLastAndComplete && !isPlaceholder) decoder.o() else QualityInfo.FULL_QUALITY
                    // The start event here is followed by exactly one of the failure event in the
                    // catch or the success event below, and both carry the same extra map built
                    // from these values.
                    listener.d(producerContext, "DecodeProducer")
                    var decodedImage: DecodedImage? = null
                    try {
                        decodedImage = try {
                            decoder.r(image, length, quality)
                        } catch (e: DecodeException) {
                            val failedImage = e.a
                            DebugLog.warn(
                                decoder.d,
                                "%s, {uri: %s, firstEncodedBytes: %s, length: %d}",
                                e.message,
                                uriString,
                                failedImage.firstBytesDescription(),
                                failedImage.getSize()
                            )
                            // Rethrowing sends the DecodeException to the outer catch, so the
                            // listener reports the failure once and the decoder is signalled
                            // there. The warning only adds the URI, the first bytes and the length
                            // for diagnosis.
                            throw e
                        }
                        if (image.sampleSize != 1) {
                            // Flag 16 is added to the status only after a successful decode with a
                            // sample size other than 1, so the result handed on below carries it.
                            // For example, a sample size of 2 sets the flag and a sample size of 1
                            // leaves the status unchanged.
                            decodeStatus = decodeStatus or 16
                        }
                    } catch (e: Exception) {
                        listener.k(
                            producerContext,
                            "DecodeProducer",
                            e,
                            decoder.m(decodedImage, queueTime, quality, isLast, formatName, encodedImageSize, requestImageSize, sampleSize)
                        )
                        decoder.s(true)
                        decoder.b.e(e)
                        // Returning inside the try still runs the finally block, so a failed
                        // decode neither skips the close nor reaches the success path.
                        return
                    }
                    listener.j(
                        producerContext,
                        "DecodeProducer",
                        decoder.m(decodedImage, queueTime, quality, isLast, formatName, encodedImageSize, requestImageSize, sampleSize)
                    )
                    decoder.t(image, decodedImage, decodeMode)
                    decoder.q(decodedImage, decodeStatus)
                } finally {
                    // The image is closed here on every path that reaches the decode attempt:
                    // after success, after the early return on failure, and after the rethrown
                    // DecodeException. Anything called inside the try must not keep using the
                    // image afterwards.
                    EncodedImage.closeSafely(image)
                }
            }
        }
    }

    override fun create(container: ComponentContainer): Any? {
        when (a) {
            0 -> {
                // The two qualifiers choose which registered executors are passed to AppService,
                // in this order.
                val firstQualifier = b as ExecutorQualifier<*>
                val secondQualifier = c as ExecutorQualifier<*>
                val scopedContainer = container as ScopedContainer
                return AppService(
                    scopedContainer.get(CoreApp::class.java) as CoreApp,
                    scopedContainer.getQualified(firstQualifier) as Executor,
                    scopedContainer.getQualified(secondQualifier) as Executor
                )
            }
            1 -> {
                val libraryName = b as String
                val extractor = c as VersionExtractor
                val context = (container as ScopedContainer).get(Context::class.java) as Context
                // The version string depends on the extractor type, and each branch yields an
                // empty string when the value cannot be determined.
                val version: String = when ((extractor as IndexedExtractor).type) {
                    11 -> {
                        val applicationInfo = context.applicationInfo
                        if (applicationInfo != null) {
                            applicationInfo.targetSdkVersion.toString()
                        } else {
                            ""
                        }
                    }
                    12 -> {
                        val applicationInfo = context.applicationInfo
                        // ApplicationInfo.minSdkVersion exists only from API 24, so on older
                        // devices the value is an empty string.
                        if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
                            applicationInfo.minSdkVersion.toString()
                        } else {
                            ""
                        }
                    }
                    13 -> {
                        val sdkInt = Build.VERSION.SDK_INT
                        // The first matching feature wins, so a device that reports several
                        // features is classified in the order tv, watch, auto, embedded.
                        if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                            "tv"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                            "watch"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                            "auto"
                        } else if (sdkInt >= 26 && context.packageManager
                                .hasSystemFeature("android.hardware.type.embedded")) {
                            "embedded"
                        } else {
                            ""
                        }
                    }
                    else -> {
                        // getInstallerPackageName returns null when no installer is recorded, and
                        // in that case an empty string is returned.
                        val installerPackageName = context.packageManager
                            .getInstallerPackageName(context.packageName)
                        if (installerPackageName != null) {
                            FirebaseCommonRegistrar.a(installerPackageName)
                        } else {
                            ""
                        }
                    }
                }
                return LibraryVersion(libraryName, version)
            }
            else -> {
                val sectionName = b as String
                val component = c as ComponentRegistration<*>
                try {
                    // endSection runs in finally so the trace section opened here is closed even
                    // if the component factory throws, keeping begin and end paired on this
                    // thread.
                    Trace.beginSection(sectionName)
                    return component.factory.create(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    // Reschedules the upload with the next attempt number; `a` holds the previous one.
    override fun execute(): Any? {
        val uploader = b as UploadRunner
        val transportContext = c as TransportContext
        // For example, an `a` of 2 schedules attempt 3.
        val attemptNumber = a + 1
        (uploader.workScheduler as WorkScheduler).schedule(transportContext, attemptNumber, false)
        return null
    }

    override fun onComplete(task: Task<Any?>) {
        when (a) {
            0 -> (b as com.google.firebase.messaging.i).a(c as Intent)
            else -> SmartPush.a(b as SmartPush, c as Context, task)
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
                val repository = c as RemittanceRepository
                val callback = SingleEmitterCallback(emitter, 20)
                FetchBeneTask(request, callback).execute()
            }
            24 -> {
                val request = b as ClientCredentialsRequest
                val repository = c as RemittanceRepository
                val callback = SingleEmitterCallback(emitter, 18)
                ClientCredentialsTask(request, callback).execute()
            }
            25 -> {
                val request = b as CheckEligibilityRequest
                val repository = c as RemittanceRepository
                val callback = SingleEmitterCallback(emitter, 17)
                CheckEligibilityTask(request, callback).execute()
            }
            26 -> {
                val request = b as SBASendOtpRequestDTO
                val repository = c as RemittanceRepository
                val callback = SingleEmitterCallback(emitter, 24)
                SbaSendOtpTask(request, callback).execute()
            }
            27 -> {
                val request = b as UpgradeAftRequest
                val repository = c as RemittanceRepository
                val callback = SingleEmitterCallback(emitter, 26)
                UpgradeAftTask(request, callback).execute()
            }
            28 -> {
                val request = b as UpdateSbaRequest
                val repository = c as RemittanceRepository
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

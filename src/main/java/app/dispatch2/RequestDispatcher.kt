package app.dispatch2

import accountinfo.AccountInfoRequest
import accountinfo.CustomerCodeRequest
import accountsummary.AccountSummaryObserver
import agentvisit.AgentVisitorPayload
import app.dto.models.AgentVisitorRequest
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callbacks.EmitterCallback
import com.garnerex.retailer.feature.jalronex.dto.RequestAccountInfo
import com.garnerex.retailer.feature.selvavio.model.SaveAccountRequest
import com.garnerex.retailer.feature.selvavio.model.SaveEmpRequest
import com.garnerex.retailer.feature.mydevice.dto.ManageDeviceRequestDto
import com.garnerex.retailer.feature.retonboarding.dto.RegisterRetailerRequestDTO
import com.ixlevio.TextToSpeechModule
import com.facebook.imagepipeline.cache.e_2
import com.facebook.react.bridge.Callback
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.play.core.appupdate.c_2
import com.valtarix.SplashActivity
import commission.request.TotalCommissionBody
import app.commission.api.TotalCommissionRequest
import crashlytics.CrashlyticsEvent
import crashlytics.CrashlyticsListener
import emporegisterapi.SaveAccountApiRequest
import emporegisterapi.SaveEmpApiRequest
import app.auth.session.ESignRequest
import app.listeners2.ListenerCallback
import imagestream.StreamSource
import io.reactivex.internal.operators.single.a_2
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref
import listeners.EmitterListener
import trusteddevice.request.TrustedDeviceRequest
import onboardingapi.ESignApiRequest
import onboardingapi.RegisterRetailerRequest
import onboardingapi.RetailerAddressRequest
import onboardingapi.RetailerDetailsRequest
import app.api.request2.RetailerDocumentsRequest
import app.api.request2.ValidateDocumentsRequest
import onboardingmodel.RetailerAddressDto
import onboardingmodel.RetailerDetailsDto
import onboardingmodel.RetailerDocumentsDto
import persistence.SQLiteEventStore
import app.dto.GarroRoRequestDTO
import app.dto.ValidateQrRequestDTO
import request.GarroRoRequest
import request.ValidateQrRequest
import payload.VerifyQrPayload
import qrstring.QrStringPayload
import qrstringapi.QrInputRequest
import qrstringapi.QrStringRequest
import qrverify.VerifyQrRequest
import app.deferred.Deferrable
import submission.PayloadDto
import app.request3.SubmitRequest
import synchronization.ApiCallback
import updates.AppUpdateChecker
import updates.AppUpdateListener
import app.network5.FileUploadRequest
import app.network5.SaveDocumentUploadRequest
import uploader.DroppedEvent
import uploader.SchedulerResult
import app.billpay.StatusConstants
import visitorapi.AddVisitorRequest
import visitorapi.VisitorListRequest
import visitormodel.AddVisitorDto
import visitormodel.VisitorListDto
import web.WebViewFragment

/**
 * Shared callback object: [kind] selects which request or action runs,
 * [first] and [second] hold the values it works on.
 */
class RequestDispatcher(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Deferrable, SwipeRefreshLayout.OnRefreshListener, OnFailureListener, ListenerCallback, ApiCallback, CrashlyticsListener {

    /**
     * First must be non-null, or this throws NullPointerException. If openStream returns null,
     * checkNotNull throws IllegalStateException before anything is written. An IOException from
     * the write reaches the caller.
     */
    @Throws(IOException::class)
    fun writeTo(os: AccountSummaryObserver) {
        val encodedImage = first as StreamSource?
        val diskCache = second as e_2
        val stream = checkNotNull(encodedImage!!.openStream())
        diskCache.c.h(stream, os)
    }

    /**
     * Both listeners get the same event, first before second. If the first throws, the second is
     * not called.
     */
    override fun onCrashlyticsEvent(event: CrashlyticsEvent) {
        val firstListener = first as CrashlyticsListener
        val secondListener = second as CrashlyticsListener
        firstListener.onCrashlyticsEvent(event)
        secondListener.onCrashlyticsEvent(event)
    }

    /**
     * Only kind 27 deletes events. Every other kind records dropped-event counts, so a wrong kind
     * is never rejected here.
     */
    override fun execute(): Any? {
        when (kind) {
            27 -> {
                val scheduler = first as SchedulerResult
                val ids = second as Iterable<*>
                val eventStore = scheduler.eventStore as SQLiteEventStore
                // With an empty id collection no statement is compiled or run, and the call
                // returns null.
                if (ids.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + SQLiteEventStore.toIdList(ids)
                    eventStore.getDatabase().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                val scheduler = first as SchedulerResult
                val droppedCounts = second as Map<*, *>
                for (entry in droppedCounts.entries) {
                    // Each map value must be an Int and each key a String, or the cast throws
                    // partway through the loop. Entries recorded before that point stay recorded.
                    val count = (entry.value as Int).toLong()
                    // Every entry is recorded with the same reason, whatever its key.
                    val reason = LogEventDropped.Reason.INVALID_PAYLOD
                    val key = entry.key as String
                    val metricsStore = scheduler.clientHealthMetricsStore as SQLiteEventStore
                    metricsStore.record(DroppedEvent(count, key, reason))
                }
                return null
            }
        }
    }

    /**
     * The event payload must be a String.
     */
    override fun onEvent(o: Any?) {
        TextToSpeechModule.handleSpeechEvent(first as TextToSpeechModule, second as Callback, o as String)
    }

    /**
     * A failed update check is logged and the app still proceeds. The listener must be a
     * SplashActivity, or the cast throws instead of proceeding.
     */
    override fun onFailure(e: Exception) {
        val updateChecker = first as AppUpdateChecker
        val appUpdateListener = second as AppUpdateListener
        val simpleName = updateChecker.javaClass.simpleName
        c_2.c(simpleName, "checkForAppUpdate", e.toString())
        (appUpdateListener as SplashActivity).proceedToApp()
    }

    /**
     * The URL is read from the ObjectRef when the refresh happens, so a value assigned after this
     * object was built is the one loaded. The refresh indicator is cleared as soon as loadWebView
     * returns.
     */
    override fun onRefresh() {
        val fragment = first as WebViewFragment
        // The element must be a String, or the cast in the next line throws.
        val url = second as Ref.ObjectRef<*>
        fragment.loadWebView(url.element as String)
        (fragment.binding.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false
    }

    /**
     * Kind selects the request, and each request gets a callback built around the emitter. Kinds 0
     * to 9 use EmitterCallback and kinds 10 and up use EmitterListener, each with its own fixed
     * integer. Kind 13 has no branch, so it falls through to the else case like any other unlisted
     * kind, and there first must be a PayloadDto.
     */
    override fun subscribe(emitter: a_2) {
        when (kind) {
            0 -> {
                val info = first as RequestAccountInfo
                val callback = EmitterCallback(emitter, 1)
                AccountInfoRequest(info, callback).execute()
            }
            1 -> {
                val custCodeId = first as String
                val callback = EmitterCallback(emitter, 2)
                CustomerCodeRequest(custCodeId, callback).execute()
            }
            2 -> {
                val dto = first as VerifyQrPayload
                val callback = EmitterCallback(emitter, 4)
                VerifyQrRequest(dto, callback).execute()
            }
            3 -> {
                val req = first as QrStringPayload
                val callback = EmitterCallback(emitter, 8)
                QrStringRequest(req, callback).execute()
            }
            4 -> {
                val input = first as String
                val callback = EmitterCallback(emitter, 5)
                QrInputRequest(input, callback).execute()
            }
            5 -> {
                val req = first as SaveAccountRequest
                val callback = EmitterCallback(emitter, 10)
                SaveAccountApiRequest(req, callback).execute()
            }
            6 -> {
                val req = first as SaveEmpRequest
                val callback = EmitterCallback(emitter, 17)
                SaveEmpApiRequest(req, callback).execute()
            }
            7 -> {
                val dto = first as AddVisitorDto
                val callback = EmitterCallback(emitter, 22)
                AddVisitorRequest(dto, callback).execute()
            }
            8 -> {
                val dto = first as VisitorListDto
                val callback = EmitterCallback(emitter, 23)
                VisitorListRequest(dto, callback).execute()
            }
            9 -> {
                val dto = first as ManageDeviceRequestDto
                val callback = EmitterCallback(emitter, 25)
                TrustedDeviceRequest(dto, callback).execute()
            }
            10 -> {
                val dto = first as TotalCommissionBody
                val listener = EmitterListener(emitter, 1)
                TotalCommissionRequest(dto, listener).execute()
            }
            11 -> {
                val req = first as StatusConstants
                val listener = EmitterListener(emitter, 7)
                SaveDocumentUploadRequest(req, listener).execute()
            }
            12 -> {
                val file = first as File
                val listener = EmitterListener(emitter, 8)
                FileUploadRequest(file, listener).execute()
            }
            14 -> {
                val dto = first as ValidateQrRequestDTO
                val listener = EmitterListener(emitter, 12)
                ValidateQrRequest(dto, listener).execute()
            }
            15 -> {
                val dto = first as GarroRoRequestDTO
                val listener = EmitterListener(emitter, 11)
                GarroRoRequest(dto, listener).execute()
            }
            16 -> {
                // This is one of only two branches, with kind 19, that accept a null first value.
                val value = first as String?
                val listener = EmitterListener(emitter, 13)
                ValidateDocumentsRequest(value, listener).execute()
            }
            17 -> {
                val dto = first as RetailerDetailsDto
                val listener = EmitterListener(emitter, 20)
                RetailerDetailsRequest(dto, listener).execute()
            }
            18 -> {
                val dto = first as RetailerAddressDto
                val listener = EmitterListener(emitter, 17)
                RetailerAddressRequest(dto, listener).execute()
            }
            19 -> {
                // A null first value is passed through to the request unchanged.
                val dto = first as RegisterRetailerRequestDTO?
                val listener = EmitterListener(emitter, 19)
                RegisterRetailerRequest(dto, listener).execute()
            }
            20 -> {
                val dto = first as RetailerDocumentsDto
                val listener = EmitterListener(emitter, 16)
                RetailerDocumentsRequest(dto, listener).execute()
            }
            21 -> {
                val dto = first as ESignRequest
                val listener = EmitterListener(emitter, 15)
                ESignApiRequest(dto, listener).execute()
            }
            22 -> {
                val req = first as AgentVisitorPayload
                val listener = EmitterListener(emitter, 23)
                AgentVisitorRequest(req, listener).execute()
            }
            else -> {
                val dto = first as PayloadDto
                val listener = EmitterListener(emitter, 25)
                SubmitRequest(dto, listener).execute()
            }
        }
    }
}

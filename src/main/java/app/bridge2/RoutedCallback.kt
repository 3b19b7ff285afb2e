package app.bridge2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.location.LocationManager
import android.os.Looper
import com.zalmevex.apblib.dto.DeviceValidationRequestDTO
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.aeps.feature.elralio.acpl.others.ACPLHelper
import com.garnerex.aeps.feature.elralio.others.callbacks.ElraLioCallBack
import com.garnerex.aeps.feature.elralio.view.adapter.DeviceDetailModal
import com.facebook.react.bridge.Callback
import com.zenlevex.epaypos.sdk.api.FTPosCallback
import com.zenlevex.epaypos.sdk.bean.FTBluetoothDevice
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.messaging.t_2
import com.pritanor.android.smartechpush.notification.SMTNotificationOptions
import com.pritanor.android.smartechpush.notification.gif.GifRetriever
import com.pritanor.android.smartechpush.notification.gif.SMTRichGifPNGenerator
import com.pritanor.android.smartechpush.notification.models.SMTNotificationData
import com.reactnativecommunity.geolocation.m_2
import app.dto2.PreviewMapperBase
import app.dto2.RequestDto
import io.reactivex.internal.operators.single.a_2
import java.util.concurrent.ExecutorService
import app.netc.ResponseCallback
import app.async2.ApbResponseListener
import app.callbacks3.DateFormatHolder
import app.callbacks3.TokenSessionRequest
import app.deferred.Deferrable
import rw.ErrorListener
import st.j
import st.l
import app.request6.DeviceValidationRequest

/**
 * Shared callback whose four slots hold different objects depending on which
 * interface it is used through; [event] selects the branch of [r].
 */
class RoutedCallback(
    val event: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?
) : Deferrable, FTPosCallback, j, GifRetriever.OnFrameAvailable, OnFailureListener {

    /**
     * Slot layout for event 2: first is the IMEI, second the IP address, third the DTO, fourth the
     * repository; [r] reads them in that order.
     */
    constructor(dto: DeviceValidationRequestDTO, imeiNumber: String, ipAddress: String, repository: DateFormatHolder) :
        this(2, imeiNumber, ipAddress, dto, repository)

    /**
     * Arguments are reordered into slots: first is the token, second the session ID, third the
     * request DTO, fourth the error listener.
     */
    constructor(token: String, requestDto: RequestDto, repository: ErrorListener, feSessionId: String) :
        this(0, token, feSessionId, requestDto, repository)

    /**
     * Event 3 stores the SQL text itself in the first slot, and [apply] runs it against the
     * database it is given.
     */
    constructor(store: l, droppedCounts: HashMap<*, *>, callback: t_2) :
        this(3, "SELECT log_source, reason, events_dropped_count FROM log_event_dropped", store, droppedCounts, callback)

    /**
     * Only valid when built through the primary constructor with these four types; any other slot
     * layout throws ClassCastException here.
     */
    override fun onResult(p0: Int, p1: Any?, p2: Any?) {
        ACPLHelper.handlePosResult(
            this.first as ACPLHelper,
            this.second as ElraLioCallBack,
            this.third as FTBluetoothDevice,
            this.fourth as DeviceDetailModal,
            p0,
            p1 as Int?,
            p2 as Void?
        )
    }

    override fun apply(p0: Any?): Any? {
        val store = this.second as l
        val query = this.first as String
        val droppedCounts = this.third as Map<*, *>
        val callback = this.fourth as t_2
        val database = p0 as SQLiteDatabase
        l.f
        // The query has no placeholders, so the selection arguments are empty.
        return l.o(
            database.rawQuery(query, arrayOf<String>()),
            androidx.transition.a_2(18, store, droppedCounts, callback)
        ) as pt.a_2
    }

    override fun onFrameAvailable(p0: Bitmap) {
        SMTRichGifPNGenerator.a(
            this.first as SMTRichGifPNGenerator,
            this.second as SMTNotificationData,
            this.third as Context?,
            this.fourth as SMTNotificationOptions,
            p0
        )
    }

    override fun onFailure(exception: Exception) {
        val fragment = this.first as m_2

        val locationRequest = this.second as LocationRequest
        val mLocationCallback = this.third as LocationCallback
        val mPromise = this.fourth as Callback?
        val lManager = (fragment.a
            ?.getSystemService("location") as LocationManager?)
        // Location counts as available only when the context is present and either the GPS or the
        // network provider is enabled.
        val isAvailable = (fragment.a != null && lManager != null &&
                (lManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                        lManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)))

        if (isAvailable) {
            // Falls back to requesting updates directly, with callbacks delivered on the main
            // thread.
            fragment.b.requestLocationUpdates(locationRequest, mLocationCallback, Looper.getMainLooper())
        } else if (mPromise != null) {
            // Error code 2 goes to the promise when one exists; otherwise the fragment reports it
            // itself.
            mPromise.invoke(
                PreviewMapperBase.createErrorMap(
                    2,
                    "Location not available (FusedLocationProvider/settings)."
                )
            )
        } else {
            fragment.a(
                2,
                "Location not available (FusedLocationProvider/settings)."
            )
        }
    }

    override fun subscribe(versionCode: a_2) {
        // Only event 0 takes the token-session path. Every other value takes the validation path
        // and needs slots laid out as the event 2 constructor sets them.
        when (this.event) {
            0 -> {
                val token = this.first as String
                val requestDto = this.third as RequestDto
                val feSessionId = this.second as String

                val listener = ResponseCallback(versionCode, 15)
                TokenSessionRequest(token, requestDto, listener, feSessionId).execute()
                return
            }
            else -> {
                val paramString = this.third as DeviceValidationRequestDTO
                val paramDouble = this.first as String
                val paramParsable = this.second as String

                // The validation request runs on the CPU-bound pool rather than on the calling
                // thread.
                val executor: ExecutorService = ThreadPools.cpuBoundExecutor
                val listener = ApbResponseListener(versionCode, 24)
                executor.submit(
                    DeviceValidationRequest(
                        paramString,
                        paramDouble,
                        paramParsable,
                        listener
                    )
                )
                return
            }
        }
    }
}

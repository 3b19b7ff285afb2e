/*
 * Wraps one fixed pair of values in a single callback object that can act as a Play Tasks failure
 * listener, a swipe-to-refresh listener or a deferred source, depending on which role the caller
 * registers it under. The constructor fixes kind, first and second, and nothing changes them
 * afterwards. onFailure and onRefresh never read kind; they only cast first and second to the
 * types they need. subscribe uses kind to pick one request, hands it first and a listener built
 * around the emitter, then calls execute(). Any cast that does not match the stored value throws
 * ClassCastException at runtime.
 */
package app.dispatch2

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.account2.AddAccountRequest
import app.account2.GetAccountRequest
import app.aeps.webview.WebViewFragment
import app.api.request2.AuaRequest
import app.api.request2.DeviceDetailsRequest
import app.api.request2.PincodeRequest
import app.api.request2.RetailerDetailsUpdateRequest
import app.api.request2.RetailerDocumentsRequest
import app.api.request2.ValidateDocumentsRequest
import app.async2.ApbResponseListener
import app.auth.session.ESignRequest
import app.billpay.StatusConstants
import app.commission.api.TotalCommissionRequest
import app.deferred.Deferrable
import app.dto.GarroRoRequestDTO
import app.dto.ValidateQrRequestDTO
import app.dto.models.AgentVisitorRequest
import app.dto3.SendOtpRequest
import app.money.request.MoneyRequest
import app.money.request.PaymentRequestsRequest
import app.network.dto.BiometricRequest
import app.network.dto.FetchDeviceDataRequest
import app.network.dto.RetAddressRequest
import app.network5.FileUploadRequest
import app.network5.SaveDocumentUploadRequest
import app.qr.VerifyQrStringRequest
import app.request3.SubmitRequest
import app.responses.RequestMoneyRequest
import app.responses.UpiModeRequest
import app.retailer.request.CustomerRegistrationRequest
import app.retailer.request.EmployerRequest
import app.retailer.visitregister.AddVisitorsRequest
import app.retailer.visitregister.DesignationRequest
import app.shopupdate.OtpSendRequest
import base.BaseUpdateActivity
import base.UpdateCheckCallback
import com.garnerex.retailer.feature.jalronex.dto.RequestAccountInfo
import com.garnerex.retailer.feature.mydevice.dto.ManageDeviceRequestDto
import com.garnerex.retailer.feature.retonboarding.dto.RegisterRetailerRequestDTO
import com.garnerex.retailer.feature.selvavio.model.SaveAccountRequest
import com.garnerex.retailer.feature.selvavio.model.SaveEmpRequest
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.play.core.appupdate.EventAndErrorLog
import com.valtarix.SplashActivity
import commission.request.TotalCommissionBody
import io.reactivex.internal.operators.single.a_2
import java.io.File
import kotlin.jvm.internal.Ref
import payload.VerifyQrPayload
import request.GarroRoRequest
import request.ValidateQrRequest
import submit.SubmitPayload
import trusteddevice.request.TrustedDeviceRequest

/**
 * Shared callback object: [kind] selects which request or action runs,
 * [first] and [second] hold the values it works on.
 */
class RequestDispatcher(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Deferrable, SwipeRefreshLayout.OnRefreshListener, OnFailureListener {

    /**
     * Needs first to be a BaseUpdateActivity and second a SplashActivity, whatever kind holds. The
     * error is passed to EventAndErrorLog before proceedToApp is called, so a failed update check
     * still leads into the app once both casts succeed.
     */
    override fun onFailure(e: Exception) {
        val updateChecker = first as BaseUpdateActivity
        val appUpdateListener = second as UpdateCheckCallback
        // The runtime class of the activity is used, so a SplashActivity instance gives
        // "SplashActivity" here, even if first was stored under a wider type.
        val simpleName = updateChecker.javaClass.simpleName
        EventAndErrorLog.c(simpleName, "checkForAppUpdate", e.toString())
        (appUpdateListener as SplashActivity).proceedToApp()
    }

    /**
     * Needs first to be a WebViewFragment and second a Ref.ObjectRef whose element is a String.
     */
    override fun onRefresh() {
        val fragment = first as WebViewFragment
        val url = second as Ref.ObjectRef<*>
        // element is read when the refresh happens, not when this object is built. A caller that
        // reassigns the captured variable afterwards therefore gets the newer URL reloaded.
        fragment.loadWebView(url.element as String)
        // Clears the pull-to-refresh spinner as soon as loadWebView returns. Without this line,
        // SwipeRefreshLayout keeps showing the indicator after the gesture.
        fragment.swipeRefresh.isRefreshing = false
    }

    /**
     * Kind selects the request, and each request gets an ApbResponseListener built around the
     * emitter, each with its own fixed integer. Kind 13 has no branch, so it falls through to the
     * else case like any other unlisted kind, and there first must be a SubmitPayload.
     */
    override fun subscribe(emitter: a_2) {
        // subscribe never calls the emitter itself. Whatever happens to it happens through the
        // ApbResponseListener each branch creates.
        when (kind) {
            0 -> {
                val info = first as RequestAccountInfo
                // The integer is passed unchanged to the listener. The same value 1 is also used
                // by kind 10, so the integer alone does not tell the two requests apart.
                val callback = ApbResponseListener(emitter, 1)
                AddAccountRequest(info, callback).execute()
            }
            1 -> {
                // The cast is to non-null String, so a null first fails here before any request is
                // built.
                val custCodeId = first as String
                val callback = ApbResponseListener(emitter, 2)
                GetAccountRequest(custCodeId, callback).execute()
            }
            2 -> {
                val dto = first as VerifyQrPayload
                val callback = ApbResponseListener(emitter, 4)
                VerifyQrStringRequest(dto, callback).execute()
            }
            3 -> {
                val req = first as AgentVisitorRequest
                val callback = ApbResponseListener(emitter, 8)
                AddVisitorsRequest(req, callback).execute()
            }
            4 -> {
                val input = first as String
                val callback = ApbResponseListener(emitter, 5)
                DesignationRequest(input, callback).execute()
            }
            5 -> {
                val req = first as SaveAccountRequest
                val callback = ApbResponseListener(emitter, 10)
                EmployerRequest(req, callback).execute()
            }
            6 -> {
                val req = first as SaveEmpRequest
                val callback = ApbResponseListener(emitter, 17)
                CustomerRegistrationRequest(req, callback).execute()
            }
            7 -> {
                val dto = first as RequestMoneyRequest
                val callback = ApbResponseListener(emitter, 22)
                MoneyRequest(dto, callback).execute()
            }
            8 -> {
                val dto = first as UpiModeRequest
                val callback = ApbResponseListener(emitter, 23)
                PaymentRequestsRequest(dto, callback).execute()
            }
            9 -> {
                val dto = first as ManageDeviceRequestDto
                val callback = ApbResponseListener(emitter, 25)
                TrustedDeviceRequest(dto, callback).execute()
            }
            10 -> {
                val dto = first as TotalCommissionBody
                val listener = ApbResponseListener(emitter, 1)
                TotalCommissionRequest(dto, listener).execute()
            }
            11 -> {
                val req = first as StatusConstants
                val listener = ApbResponseListener(emitter, 7)
                SaveDocumentUploadRequest(req, listener).execute()
            }
            12 -> {
                val file = first as File
                // Reuses 8, the same integer kind 3 passes for AddVisitorsRequest.
                val listener = ApbResponseListener(emitter, 8)
                FileUploadRequest(file, listener).execute()
            }
            14 -> {
                val dto = first as ValidateQrRequestDTO
                val listener = ApbResponseListener(emitter, 12)
                ValidateQrRequest(dto, listener).execute()
            }
            15 -> {
                val dto = first as GarroRoRequestDTO
                val listener = ApbResponseListener(emitter, 11)
                GarroRoRequest(dto, listener).execute()
            }
            16 -> {
                // This is one of only two branches that cast to a nullable type. A null first is
                // passed straight to PincodeRequest instead of failing at the cast.
                val value = first as String?
                val listener = ApbResponseListener(emitter, 13)
                PincodeRequest(value, listener).execute()
            }
            17 -> {
                val dto = first as FetchDeviceDataRequest
                val listener = ApbResponseListener(emitter, 20)
                DeviceDetailsRequest(dto, listener).execute()
            }
            18 -> {
                val dto = first as RetAddressRequest
                // Uses 17, the same integer kind 6 passes for CustomerRegistrationRequest.
                val listener = ApbResponseListener(emitter, 17)
                RetailerDetailsUpdateRequest(dto, listener).execute()
            }
            19 -> {
                // Casts to a nullable type, so a null first reaches ValidateDocumentsRequest
                // unchecked.
                val dto = first as RegisterRetailerRequestDTO?
                val listener = ApbResponseListener(emitter, 19)
                ValidateDocumentsRequest(dto, listener).execute()
            }
            20 -> {
                val dto = first as BiometricRequest
                val listener = ApbResponseListener(emitter, 16)
                AuaRequest(dto, listener).execute()
            }
            21 -> {
                val dto = first as ESignRequest
                val listener = ApbResponseListener(emitter, 15)
                RetailerDocumentsRequest(dto, listener).execute()
            }
            22 -> {
                val req = first as SendOtpRequest
                val listener = ApbResponseListener(emitter, 23)
                // Uses 23, the same integer kind 8 passes for PaymentRequestsRequest.
                OtpSendRequest(req, listener).execute()
            }
            else -> {
                // Handles 13, any negative kind and any kind above 22. A non-SubmitPayload first
                // in any of these cases throws ClassCastException.
                val dto = first as SubmitPayload
                // Uses 25, the same integer kind 9 passes for TrustedDeviceRequest.
                val listener = ApbResponseListener(emitter, 25)
                SubmitRequest(dto, listener).execute()
            }
        }
    }
}

/*
 * Reports push-notification delivery analytics to the merchant server, with a second endpoint as
 * fallback. sendAnalyticsWithSession posts a payload authenticated by the session token. When the
 * unwrapped reply carries meta code "999998", it calls sendAnalyticsWithCustId, which posts a
 * similar payload identified by the decrypted customer id and sends no session token. A null reply
 * logs a local analytics event instead. Both subscriptions go into the shared disposables.
 */
package app.alert

import android.os.Build
import api3.MerchantApiService
import analytics.AppHelpers
import app.util4.CommonUtils2
import app.auth.session.ServerUrls
import app.callbacks4.CallbackConsumer
import app.fcm.FcmActionLambda
import app.functional.Function1Bridge
import app.prefs.PrefsHelper
import com.pridelor.merchant.core.network.NetworkManager
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.core.network.util.RxUtils
import crypto.CryptoUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class NotificationRepository {

    /**
     * FcmTokenViewModel also adds to this and clears it in onCleared, which cancels any send still
     * pending.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()


    fun sendAnalyticsWithSession(notificationAppSource: String, notificationDelaySource: String, txnTime: String, txnId: String, status: String, type: String) {
        val apiService = NetworkManager.getInstance().createMerchantRequest(
            MerchantApiService::class.java,
            NetworkRequest.Builder.RequestHelper()
                .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
                .build(),
            true, true
        )

        // The source fields concatenate their inputs, so source "FCM", type "Sale" and delay "5s"
        // give "Noti_App_FCMSale" and "Noti_Delay_FCM5s".
        val payload = Payload()
            .add("codCustId", PrefsHelper.getEmptyKeyValueAlt())
            .add("codAccNo", PrefsHelper.getEmptyKeyValue())
            .add("codAcctNo", PrefsHelper.getEmptyKeyValue())
            .add("custType", PrefsHelper.getDecryptedPref("custType", ""))
            .add("appVersion", "25.9.36")
            .add("androidVersion", Build.VERSION.SDK_INT.toString())
            .add("notificationAppSource","Noti_App_"+ notificationAppSource+type)
            .add("notificationDelaySource","Noti_Delay_"+ notificationAppSource+notificationDelaySource)
            .add("feSessionId", CommonUtils2.generateFeSessionId())
            .add("MAPP", "MAPP")
            .add("txnTime", txnTime)
            .add("txnId", txnId)
            .add("delay", notificationDelaySource)
            .add("status", status)

        val mediaType = "application/json".toMediaTypeOrNull()
        val json = payload.toString()
        val body = RequestBody.create(mediaType, json)

        val observable = apiService.sendFcmAnalytics(
            "application/json",
            "MAPP",
            CommonUtils2.generateFeSessionId(),
            PrefsHelper.getDecryptedPref("session_token", ""),
            body
        )
            .compose(RxUtils.compose())
            .map(Function1Bridge(NotifyAnalyticsDataAccessor, 28))

        // A result that is not a MetaAndData throws ClassCastException inside this consumer.
        val onResult: (Any?) -> Unit = { result ->
            val data = result as MetaAndData<*>?
            if (data == null) {

                // A null reply produces only a local event; it is not resent.
                val bundle = AppHelpers.createBundle("Noti_App_API_v1_fcmAnalytics_null_RES", "eventType", "Noti_App_API_v1_fcmAnalytics_null_RES","eventName")
                val eventName = "Noti_App_API_v1_fcmAnalytics_null_RES".replace("[ -]".toRegex(), "_")
                bundle.putString("version_name", "25.9.36")
                androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
            }else{
                // Code 999998: resend the event through the customer-id endpoint
                if (data.meta?.code != null){
                // Only this exact code triggers the fallback, and other codes are ignored. The
                // fallback method never calls back here, so each call resends at most once.
                if (data.meta?.code == "999998") {
                    sendAnalyticsWithCustId(notificationAppSource, notificationDelaySource, txnTime, txnId, status, type)
                }
            }}
        }

        // Success goes to onResult and errors go to FcmActionLambda.instanceCase26.
        val disposable = observable.subscribe(
            CallbackConsumer(onResult, 12),
            CallbackConsumer(FcmActionLambda.instanceCase26, 13)
        )

        disposables.add(disposable)
    }

    /**
     * Takes the same inputs as sendAnalyticsWithSession and builds the source and delay fields the
     * same way, but identifies the merchant by customer id.
     */
    fun sendAnalyticsWithCustId(notificationAppSource: String, notificationDelaySource: String, txnTime: String, txnId: String, status: String, type: String) {
        val apiService = NetworkManager.getInstance().createMerchantRequest(
            MerchantApiService::class.java,
            NetworkRequest.Builder.RequestHelper()
                .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
                .build(),
            true, true
        )

        // userType "MER" and the decrypted customer id replace the account fields sent by the
        // session variant.
        val payload = Payload()
            .add("userType", "MER")
            .add("codCustId", try {
                // Any decryption failure sends an empty id rather than aborting the request.
                CryptoUtils.decrypt(PrefsHelper.prefs?.getString("COD_CUST_ID", ""), PrefsHelper.secretKey, PrefsHelper.ivSpec)
            } catch (e: Exception) {
                ""
            })
            .add("appVersion", "25.9.36")
            .add("androidVersion", Build.VERSION.SDK_INT.toString())
            .add("notificationAppSource","Noti_App_"+ notificationAppSource+type)
            .add("notificationDelaySource","Noti_Delay_"+ notificationAppSource+notificationDelaySource)
            .add("feSessionId", CommonUtils2.generateFeSessionId())
            .add("MAPP", "MAPP")
            .add("txnTime", txnTime)
            .add("txnId", txnId)
            .add("delay", notificationDelaySource)
            .add("status", status)

        val mediaType = "application/json".toMediaTypeOrNull()
        val json = payload.toString()
        val body = RequestBody.create(mediaType, json)

        // This endpoint gets no session token header, unlike sendFcmAnalytics.
        val observable = apiService.sendFcmAnalyticsV2(
            "application/json",
            "MAPP",
            CommonUtils2.generateFeSessionId(),
            body
        )
            .compose(RxUtils.compose())
            .map(Function1Bridge(CodCustDataAccessor, 29))

        // The reply is not inspected here; both outcomes go to FcmActionLambda handlers.
        val disposable = observable.subscribe(
            CallbackConsumer(FcmActionLambda.instanceCase24, 14),
            CallbackConsumer(FcmActionLambda.instanceCase28, 15)
        )

        disposables.add(disposable)
    }
}

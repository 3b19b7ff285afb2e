/*
 * Starts one of two requests for a transaction when the view is clicked. actionType 0 initiates a
 * refund with a JSON body, and any other value asks for the receipt to be resent. Both paths need
 * paymentReqId and customerId, show the activity's progress and read and decrypt the session token
 * from prefs. Each subscribes on the matching view model's repository composite, so the result
 * reaches that view model through a CallbackAdapter. Success and error each go to their own
 * ViewCallbackHandler.
 */
package app.bbps.txn

import android.view.View
import api3.MerchantApiService
import app.functional.Function1Bridge
import app.network.response2.ViewCallbackHandler
import app.holder.HttpResponseDataProperty2
import app.prefs.PrefsHelper
import app.profile.merchant.CallbackAdapter
import app.util4.CommonUtils2.buildBasePayload
import app.util4.CommonUtils2.generateFeSessionId
import base.BaseUpdateActivity
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.ui.bbpsTxns.BbpsTxnDetailsActivity
import crypto.CryptoUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * The ids and activity are fixed when the listener is built, so one listener serves one
 * transaction and one action.
 */
class TxnActionClickListener(
    val paymentReqId: String?,
    val customerId: String?,
    val activity: BbpsTxnDetailsActivity,
    val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                // With either id null nothing happens: no progress is shown and no request is
                // sent.
                if (paymentReqId != null && customerId != null) {
                    activity.showProgress(activity)
                    // The adapter wraps initiateRefundViewModel, so the refund result is delivered
                    // there and not to this listener.
                    val callback = CallbackAdapter(activity.initiateRefundViewModel, 22)
                    val repository = activity.initiateRefundViewModel.repository
                    val apiService = NetworkManager.getInstance().createMerchantRequest(
                        MerchantApiService::class.java,
                        NetworkRequest.Builder.RequestHelper().baseUrl("https://ecom.payments.example/").build(),
                        true,
                        true
                    )
                    // The base payload is extended with both ids, a generated feSessionId and
                    // fixed values; otp and verToken are each sent as a single space.
                    val payload = buildBasePayload()
                    payload.add("langId", "001")
                    payload.add("customerId", customerId)
                    payload.add("otp", " ")
                    payload.add("verToken", " ")
                    payload.add("ver", "1.0")
                    payload.add("feSessionId", generateFeSessionId())
                    payload.add("paymentReqId", paymentReqId)
                    val requestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), payload.toString())
                    val feSessionId = generateFeSessionId()
                    val rawSessionToken = PrefsHelper.prefs?.getString("session_token", "")
                    // Any exception from decrypt leaves an empty session token, and the request is
                    // still sent with it.
                    val sessionToken = try {
                        CryptoUtils.decrypt(rawSessionToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                    } catch (e: Exception) { "" }
                    // Keeping the subscription in the repository's composite lets it be disposed
                    // together with that repository's other subscriptions.
                    repository.compositeDisposable.add(
                        apiService.fetchSoaJson(
                            "https://ecom.payments.example/merchant/utl/frontend/merchant/payment/initiaterefund",
                            feSessionId,
                            sessionToken,
                            requestBody
                        )
                        .compose(RxUtils.compose())
                        .map(HttpResponseDataProperty2)
                        .subscribe(Function1Bridge(ViewCallbackHandler(callback, 21), 0), Function1Bridge(ViewCallbackHandler(callback, 22), 1))
                    )
                }
            }
            else -> {
                if (paymentReqId != null && customerId != null) {
                    activity.showProgress(activity)
                    // Resend results go to mResendReceiptViewModel, and this request carries no
                    // JSON body.
                    val callback = CallbackAdapter(activity.mResendReceiptViewModel, 24)
                    val repository = activity.mResendReceiptViewModel.repository
                    val apiService = NetworkManager.getInstance().createMerchantRequest(
                        MerchantApiService::class.java,
                        NetworkRequest.Builder.RequestHelper().baseUrl("https://ecom.payments.example/").build(),
                        true,
                        false
                    )
                    val rawSessionToken = PrefsHelper.prefs?.getString("session_token", "")
                    val sessionToken = try {
                        CryptoUtils.decrypt(rawSessionToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                    } catch (e: Exception) { "" }
                    // The token, customerId prefixed with 91 and paymentReqId are passed as
                    // arguments to resendReceiptData, after the fixed application/json value.
                    repository.compositeDisposable.add(
                        apiService.resendReceiptData(
                            "application/json",
                            sessionToken,
                            "91$customerId",
                            paymentReqId
                        )
                        .compose(RxUtils.compose())
                        .map(HttpResponseDataProperty2)
                        .subscribe(Function1Bridge(ViewCallbackHandler(callback, 25), 0), Function1Bridge(ViewCallbackHandler(callback, 26), 1))
                    )
                }
            }
        }
    }
}

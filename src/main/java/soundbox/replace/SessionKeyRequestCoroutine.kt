/*
 * Sends the replacement-status enquiry for a session key. It builds a SoundBoxApi service for the
 * repository's edit-merchant URL and posts a JSON body carrying the device ID, MSISDN and session
 * key. The mapped result goes to the view model through a MultiViewModelCallback, and the
 * subscription is kept in repository.lock.
 */
package soundbox.replace

import android.util.Log
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils

import app.merchant.http.ResponseDataRefB
import app.merchant.http.MerchantEditConfig
import app.network.ApiServiceFactory
import app.network.SoundBoxApi
import app.holder.ResultCallbackLambda
import collect.MultiViewModelCallback
import app.callback.Function1Callback
import app.consent.ConsumerAdapter
import app.bridge3.AppUtil
import session.SessionManager
import app.log.DialogUtils2

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Does nothing when the fragment has no view model. Nothing here suspends: subscribe returns at
 * once, and the outcome arrives later on the two ConsumerAdapter handlers.
 */
suspend fun requestSessionKey(target: ReplaceResultFragment, sessionKey: String) {
    val viewModel = target.viewModel
    if (viewModel != null) {
        val callback = MultiViewModelCallback(viewModel, 2)
        val repository = viewModel.repository
        val request = NetworkRequest.Builder.RequestHelper().baseUrl(repository.editMerchantUrl).build()
        val api = ApiServiceFactory.instance.createService(request, true) as SoundBoxApi
        // If building the JSON throws, the exception is logged, Unit takes the place of the body,
        // and the request is still sent.
        val body: Any = try {
            AppUtil.getBaseJson().put("deviceId", SessionManager.getDeviceId()).put("msisdn", SessionManager.getMsisdn())
                .put("soundboxReplacementSessionKey", sessionKey)
        } catch (e: Exception) {
            DialogUtils2.log(Log.ERROR, MerchantEditConfig::class.java.simpleName, "[EXCEPTION]", e)
            Unit
        }
        val disposable = api.enquireReplacementStatus(
            "application/json",
            body.toString().toRequestBody("application/json".toMediaTypeOrNull())
        )
            .compose(RxUtils.compose())
            .map(Function1Callback(ResponseDataRefB.INSTANCE as (Any?) -> Any?, 12))
            .subscribe(
                ConsumerAdapter(ResultCallbackLambda(callback, 11), 17),
                ConsumerAdapter(ResultCallbackLambda(callback, 12), 18)
            )
        // The disposable is added to repository.lock; this function keeps no reference to it.
        repository.lock.add(disposable)
    }
}

package soundbox.replace

import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils

import app.merchant.http.SessionStatusResponseParser
import app.merchant.http.SoundBoxReplaceRepository
import app.network.ApiServiceFactory
import app.network.SoundBoxApi
import app.callback.CallbackFunction
import collect.MultiViewModelCallback
import app.mapper.ResponseMapFunction
import app.consent.ConsumerAdapter
import app.json.JsonObjectFactory
import session.SessionManager2
import app.log.DialogUtils2

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends one replacement status request for sessionKey and returns once subscribed. The result
 * reaches the view model only through the callback, and nothing happens without a view model.
 */
suspend fun requestSessionKey(target: ReplaceResultFragment, sessionKey: String) {
    val viewModel = target.viewModel
    if (viewModel != null) {
        val callback = MultiViewModelCallback(viewModel, 2)
        val repository = viewModel.repository
        val request = NetworkRequest.Builder.RequestHelper().baseUrl(repository.baseUrl).build()
        val api = ApiServiceFactory.instance.createService(request, true) as SoundBoxApi
        // If building the JSON throws, the exception is logged and body becomes Unit. The request
        // still goes out with Unit's string form.
        val body: Any = try {
            JsonObjectFactory.create().put("deviceId", SessionManager2.getDeviceId()).put("msisdn", SessionManager2.getMsisdn())
                .put("soundboxReplacementSessionKey", sessionKey)
        } catch (e: Exception) {
            DialogUtils2.log(6, SoundBoxReplaceRepository::class.java.simpleName, "[EXCEPTION]", e)
            Unit
        }
        val disposable = api.checkReplacementStatus(
            "application/json",
            body.toString().toRequestBody("application/json".toMediaTypeOrNull())
        )
            .compose(RxUtils.compose())
            .map(ResponseMapFunction(SessionStatusResponseParser, 12))
            .subscribe(
                ConsumerAdapter(CallbackFunction(callback, 11), 17),
                ConsumerAdapter(CallbackFunction(callback, 12), 18)
            )
        // The repository's composite disposable owns this subscription.
        repository.compositeDisposable.add(disposable)
    }
}

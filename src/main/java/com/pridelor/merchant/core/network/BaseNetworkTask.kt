/*
 * Base for network tasks that run as Callables: executeTask submits the task to ExecutorUtils, and
 * call runs onPreExecute, stops if termination was requested, then runs the subclass's
 * executeNetworkRequest and onPostExecute. When a JSON reply arrives through onNetworkResponse,
 * parseResponse builds an HttpResponse from the status and the data object, and subclasses turn
 * that object into D through parseData. The result goes to the task listener, tagged with taskId.
 */
package com.pridelor.merchant.core.network

import com.pridelor.merchant.core.network.http.HttpResponse
import com.pridelor.merchant.core.network.http.HttpResponseStatus
import com.pridelor.merchant.core.network.interface_.ITaskListener
import com.pridelor.merchant.core.network.interface_.NetworkResponseListener
import com.pridelor.merchant.core.network.interface_.Response
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.core.network.request.Request
import com.pridelor.merchant.core.network.util.NetworkUtils
import com.pridelor.merchant.core.network.util.ResponseConfig
import com.google.android.play.core.appupdate.EventAndErrorLog
import app.util4.LogoutRequests
import org.json.JSONException
import org.json.JSONObject

abstract class BaseNetworkTask<D>(listener: ITaskListener<HttpResponse<D>>) :
    BaseTask<HttpResponse<D>>(), NetworkResponseListener<JSONObject> {

    // Falls back to 60 seconds when no timeout has been set.
    var timeout: Int = 0
        get() {
            // The getter stores the default back into the field, so later reads return 60000
            // without the check; assigning 0 again restores the default on the next read.
            if (field == 0) {
                field = 60000
            }
            return field
        }

    var isUseDummyResponse: Boolean = false

    private var executionMode: Int = 0

    fun setExecutionMode(mode: Int) {
        executionMode = mode
    }

    var queryParams: MutableMap<String, String>? = null

    var payload: Payload? = null

    private var isTerminate = false

    private var spoofRequest = false

    init {
        setTaskListener(listener)
    }

    interface ExecutionMode {
        companion object {
            val NORMAL: Int = 0

            val INVALIDATE_HARD: Int = 1
        }
    }

    override fun executeTask() {
        ExecutorUtils.submitNetworkTask(this)
    }

    abstract fun getUrl(): String

    private fun getCacheKey(): String? {
        return if (getRequest() != null) getRequest()!!.cacheKey else null
    }

    val dummyResponseFile: String
        get() = ""

    fun isMoneyRequest(): Boolean {
        return false
    }

    fun updateStatus(status: HttpResponseStatus, data: JSONObject) {
    }

    fun getData(json: JSONObject): JSONObject? {
        // optJSONObject returns null when the data key is missing or holds something other than an
        // object, and parseResponse treats that like an empty payload.
        return json.optJSONObject(ResponseConfig.RESPONSE_KEY_DATA)
    }

    abstract fun parseData(data: JSONObject): D?

    fun getRequest(): Request? {
        return null
    }

    fun isTerminateRequest(terminate: Boolean) {
        isTerminate = terminate
    }

    override fun onNetworkResponse(response: Response<JSONObject?>) {
        // The !! throws if the response carries a null body, so the listener is not called in that
        // case.
        getTaskListener()?.taskResponseReceived(parseResponse(response.response!!), taskId())
    }

    abstract fun executeNetworkRequest()

    fun parseResponse(json: JSONObject): HttpResponse<D> {
        if (isMoneyRequest()) {
            try {
                json.put(MoneyKeys.isMoneyRequest, true)
            } catch (e: JSONException) {
                EventAndErrorLog.c(
                    this.javaClass.getSimpleName(),
                    "parseResponse",
                    e.toString()
                )
            }
        }
        val response = HttpResponse<D>()
        val status =
            HttpResponseStatus(json)

        // Logout is triggered before parsing, but parsing continues and the caller still receives
        // the response with its status.
        if (NetworkUtils.isAuthFailure(status)) {
            LogoutRequests.logout()
        }
        val data: JSONObject? = getData(json)
        // A missing or empty data object leaves response.data unset, so listeners get only the
        // status; for example, a reply whose data is an empty object skips both updateStatus and
        // parseData.
        if (data != null && data.length() != 0) {
            updateStatus(status, data)
            response.data = parseData(data)
        }
        response.status = status

        return response
    }

    /**
     * Runs at the start of [call].
     */
    fun onPreExecute() {
    }

    /**
     * Runs at the end of [call].
     */
    fun onPostExecute() {
    }

    override fun call(): Void? {
        onPreExecute()
        // The termination check comes after onPreExecute, so onPreExecute still runs for a
        // terminated task while onPostExecute does not.
        if (isTerminate) {
            return null
        }
        isUseDummyResponse =  isUseDummyResponse
        executeNetworkRequest()
        onPostExecute()
        return null
    }

    interface MoneyKeys {
        companion object {
            val isMoneyRequest: String = "isMoneyRequest"
        }
    }
}

/*
 * Sends one paged recharge-history request to the merchant server and reports the outcome through
 * an IViewCallback. getRechargeHistory builds a service for the merchant domain and fills a
 * Payload with fixed session fields plus date and paging values. It serialises that Payload as a
 * JSON body, decrypts the stored session token and subscribes to the call. Each subscription is
 * added to compositeDisposable. Failures while adding payload fields or decrypting are swallowed,
 * so the request still goes out with whatever was gathered.
 */
package com.pridelor.merchant.feature.recharge.model

import api3.MerchantApiService
import com.pridelor.merchant.core.network.HttpNetworkException
import com.pridelor.merchant.core.network.NetworkManager
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.core.network.http.HttpResponse
import com.pridelor.merchant.core.network.listener.IViewCallback
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.core.network.util.RxUtils
import app.auth.session.ServerUrls
import crypto.CryptoUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import app.prefs.PrefsHelper
import io.reactivex.disposables.CompositeDisposable
import app.util4.CommonUtils2

class RechargeHistoryRepo {
    /**
     * Holds the subscription made by each getRechargeHistory call.
     */
    private val compositeDisposable = CompositeDisposable()

    companion object {
        // The result and success consumers of a history subscription: each hands the value to
        // its handler as it is.
        @JvmStatic
        fun acceptResult(value: Any?, handler: (Any?) -> Any?) {
            handler(value)
        }

        @JvmStatic
        fun acceptSuccess(value: Any?, handler: (Any?) -> Any?) {
            handler(value)
        }
    }
    /**
     * Requests one page of successful recharges between fromDate and toDate. Results arrive only
     * through callback: a null body triggers no callback.
     */
    fun getRechargeHistory(
        fromDate: String,
        toDate: String,
        pageNo: Int,
        pageSize: Int,
        callback: IViewCallback<MetaAndData<RechargeHistoryResponseDto>>
    ) {
        // A new request setup and service are created on every call, both aimed at
        // ServerUrls.DOMAIN_MERCHANT_APP.
        val localRetrofit = NetworkRequest.Builder.RequestHelper()
            .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP).build()
        val mApService = NetworkManager.getInstance().createMerchantRequest(
            MerchantApiService::class.java,
            localRetrofit,
            true,
            true
        )
        val payload = Payload()
        // If any add in this chain throws, the later fields of the chain are skipped and the body
        // is still sent.
        try {
            payload.add("ver", "2.0")
                .add("feSessionId", CommonUtils2.generateFeSessionId())
                .add("contentId", CommonUtils2.generateFeSessionId())
                .add("channel", "RAPP")
                .add("languageId", "001")
        } catch (e: Exception) {
        }

        // The stored number is decrypted here, but the result is not used
        val number = PrefsHelper.prefs?.getString("NUMBER", "")
        try {
            CryptoUtils.decrypt(number, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
        }

        // Paging: pageNo becomes "page" and pageSize becomes "noOfRecords"; "filters" is sent with
        // a null value.
        payload
            .add("fromDate", fromDate)
            .add("toDate", toDate)
            .add("status", "success")
            .add("noOfRecords", pageSize)
            .add("page", pageNo)
            .add("filters", null)

        // The body is the Payload's string form, labelled application/json.
        val requestBody = payload.toString().toRequestBody("application/json".toMediaTypeOrNull())

        var token = ""
        // The token stays empty when nothing is stored or decryption throws, and the call still
        // proceeds with it.
        try {
            token = CryptoUtils.decrypt(
                PrefsHelper.prefs?.getString("session_token", ""),
                PrefsHelper.secretKey,
                PrefsHelper.ivSpec
            )
        } catch (e: Exception) {
        }

        compositeDisposable.add(
            mApService.getRechargeHistory(
                "RAPP",
                CommonUtils2.generateFeSessionId(),
                CommonUtils2.generateFeSessionId(),
                token, requestBody
            )
                .compose(RxUtils.compose<HttpResponse<MetaAndData<RechargeHistoryResponseDto>>>())
                .map(HttpResponse<MetaAndData<RechargeHistoryResponseDto>>::data)
                .subscribe(
                    { result ->
                        if (result != null) {
                            callback.onSuccess(result)
                        }
                    },
                    { throwable ->
                        val exception = throwable as HttpNetworkException
                        // Every error reaches the callback, together with the exception's code; a
                        // missing message is passed as an empty string.
                        val message = exception.errorMessage
                        callback.onError(message ?: "", exception.code, null)
                    }
                )
        )

    }

}

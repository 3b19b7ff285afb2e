/*
 * Fetches an hourly sales snapshot for a date range and routes the outcome to a ResponseHandler.
 * fetchSalesAmount fills a SalesAmountRequestDto and decrypts customer type and session token from
 * preferences, using empty strings if decryption fails. It tags the call with a timestamped
 * request id and unwraps the reply through SalesResponseDataAccessor for the two subscribed
 * consumers. fetchTodaySales calls it with today's date as both bounds, and onCleared disposes
 * whatever is still pending.
 */
package sales

import androidx.compose.ui.graphics.colorspace.FunctionAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api3.MerchantApiService
import app.auth.session.ServerUrls
import app.core.ResponseHandler
import app.prefs.PrefsHelper
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.feature.sales.model.SalesAmountRequestDto
import crypto.CryptoUtils
import app.faq.ViewCallbackLambda
import consumer.ConsumerDisposables
import telemetry2.SalesResponseDataAccessor
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Both requests reuse this one ResponseHandler, so success and error callbacks reach the same
 * handler object.
 */
class SalesViewModel : ViewModel() {

    val repository = ConsumerDisposables()

    val salesData = MutableLiveData<Any?>()
    val errorData = MutableLiveData<Any?>()

    fun fetchSalesAmount(fromDate: String?, toDate: String?) {

        // A new handler is made per call and given this ViewModel; success and error each wrap it
        // in a ViewCallbackLambda.
        val callBackHandler = ResponseHandler(this, 2)

        val requestHelper =
            NetworkRequest.Builder.RequestHelper().baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
                .build()

        val apiService = NetworkManager.getInstance().createMerchantRequest(
            MerchantApiService::class.java, requestHelper, true, true
        )

        val request = SalesAmountRequestDto()
        request.aggregationType = "HOURLY"
        request.fromDate = fromDate
        request.toDate = toDate
        request.mobNumber = ""
        request.noOfRecords = 10
        request.page = 0
        request.filters = Any()

        // Stays empty if decryption throws, and the request is still sent.
        var custType = ""

        try {
            custType = CryptoUtils.decrypt(
                PrefsHelper.prefs?.getString("custType", ""),
                PrefsHelper.secretKey,
                PrefsHelper.ivSpec
            )
        } catch (e: Exception) {
        }

        request.custType = custType

        val sdf = SimpleDateFormat("ssSSS", Locale.ENGLISH)

        // The id is "AN" plus 15 digits running from two-digit year down to milliseconds, 17
        // characters in all, so two calls in the same millisecond get equal ids.
        val requestId = "AN" + SimpleDateFormat(
            "yyMMddHHmmssSSS", Locale.ENGLISH
        ).format(Date())

        // As with custType, a decryption failure leaves this empty and the call goes ahead without
        // a usable token.
        var sessionToken = ""

        try {
            sessionToken = CryptoUtils.decrypt(
                PrefsHelper.prefs?.getString("session_token", ""),
                PrefsHelper.secretKey,
                PrefsHelper.ivSpec
            )
        } catch (e: Exception) {
        }

        // The subscription is added so onCleared can dispose it; map unwraps the response before
        // either consumer sees it.
        repository.disposables.add(
            apiService.fetchSalesSnapshot("RAPP", requestId, sessionToken, request)
                .compose(RxUtils.compose())
                .map(FunctionAdapter(SalesResponseDataAccessor, 4))
                .subscribe(
                    FunctionAdapter(ViewCallbackLambda(callBackHandler, 6), 19),
                    FunctionAdapter(ViewCallbackLambda(callBackHandler, 7), 20)
                )
        )
    }

    override fun onCleared() {
        // Disposing here cancels a sales request still running when the ViewModel is destroyed.
        repository.disposables.clear()
        super.onCleared()
    }

    fun fetchTodaySales() {
        val fromDate = SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().time)

        // Each bound reads the clock on its own, so they are the same day unless midnight passes
        // between the two reads.
        val calendar = Calendar.getInstance()
        val toDate = SimpleDateFormat("yyyy-MM-dd").format(calendar.time)

        fetchSalesAmount(fromDate, toDate)
    }
}

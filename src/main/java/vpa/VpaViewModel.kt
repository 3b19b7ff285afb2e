/*
 * Checks a merchant's UPI status for a given VPA and publishes the enquiry's steps or the error
 * through LiveData. verifyVpa builds a JSON body from the VPA and the stored mobile number, run
 * through CryptoUtils with the prefs key and IV. It sends that body with a content-type header, a
 * generated timestamp id, the "MAPP" literal and a transformed session token. Each subscription
 * goes into the shared disposables, which onCleared clears.
 */
package vpa

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.core.network.util.RxUtils
import app.auth.session.ServerUrls
import consumer.ConsumerDisposables
import app.holder.HttpResponseDataProperty2
import crypto.CryptoUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import api3.MerchantApiService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.prefs.PrefsHelper
import com.pridelor.merchant.core.models.MerchantEnquiryResponseDto
import com.ralbevex.onboarding.data.MetaAndData

class VpaViewModel : ViewModel() {

    val repository = ConsumerDisposables()
    val resultLiveData = MutableLiveData<Any?>()
    val errorLiveData = MutableLiveData<Any?>()

    /**
     * The VPA is sent exactly as given, with no check for empty input.
     */
    fun verifyVpa(vpa: String) {
        val requestOptions = NetworkRequest.Builder.RequestHelper()
            .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
            .build()

        val service = NetworkManager.getInstance()
            .createMerchantRequest(MerchantApiService::class.java, requestOptions, true, true)

        SimpleDateFormat("ssSSS", Locale.ENGLISH)
        // The id is "AN" plus 15 digits from yyMMddHHmmssSSS, 17 characters in all.
        val timestamp = "AN" + SimpleDateFormat("yyMMddHHmmssSSS", Locale.ENGLISH).format(Date())

        val payload = Payload()
        // The outer catch swallows any failure from add, so the body may end up without the vpa or
        // mobileNumber field and is still sent.
        try {
            payload.add("vpa", vpa)
            payload.add(
                "mobileNumber",
                try {
                    // A missing or untransformable number becomes an empty string, so mobileNumber
                    // is still present in the body.
                    CryptoUtils.transform(
                        PrefsHelper.prefs?.getString("NUMBER", ""),
                        PrefsHelper.secretKey,
                        PrefsHelper.ivSpec
                    )
                } catch (_: Exception) {
                    ""
                }
            )
        } catch (_: Exception) {
        }

        val body = RequestBody.create(
            "application/json".toMediaTypeOrNull(),
            payload.toString()
        )

        // The session token uses the same empty-string fallback as the mobile number.
        val headerToken = try {
            CryptoUtils.transform(
                PrefsHelper.prefs?.getString("session_token", ""),
                PrefsHelper.secretKey,
                PrefsHelper.ivSpec
            )
        } catch (_: Exception) {
            ""
        }

        // Unlike the payload path, this call passes the content type as its own argument, and the
        // timestamp appears once.
        val disposable = service
            .getMerchantUpiStatus(
                "application/json",
                timestamp,
                "MAPP",
                headerToken,
                body
            )
            .compose(RxUtils.compose())
            .map { HttpResponseDataProperty2(it) }
            .subscribe(
                // the screen reads the enquiry's steps, the answer's data
                { response -> resultLiveData.setValue(((response as MetaAndData<*>).data as MerchantEnquiryResponseDto?)?.steps) },
                { error -> errorLiveData.setValue(error) }
            )

        // Each verifyVpa call keeps its subscription until onCleared.
        repository.disposables.add(disposable)
    }

    /**
     * The disposables are cleared before the superclass cleanup.
     */
    override fun onCleared() {
        repository.disposables.clear()
        super.onCleared()
    }
}

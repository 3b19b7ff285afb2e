/*
 * Sends an onboarding-update enquiry for the merchant's stored number and updated reference
 * number, and publishes the outcome through two LiveData fields. fetchEnquiry builds the merchant
 * service, a request id and a JSON body, then subscribes: success writes the response data to
 * enquiryResult, failure writes the throwable to enquiryError. The subscription is kept in
 * disposables.client so that onCleared can drop it.
 */
package app.profile.enquiry

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api3.MerchantApiService
import app.auth.session.ServerUrls
import app.holder.ApiHolder
import app.prefs.PrefsHelper
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.feature.profile.viewprofile.model.EnquiryRequestDto
import com.pridelor.merchant.feature.profile.viewprofile.model.Requester
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class EnquiryViewModel : ViewModel() {
    val disposables = ApiHolder()
    val enquiryResult = MutableLiveData<Any?>()
    val enquiryError = MutableLiveData<Any?>()
    
    fun fetchEnquiry() {
        val service = NetworkManager.getInstance().createMerchantRequest(
            MerchantApiService::class.java,
            NetworkRequest.Builder.RequestHelper().baseUrl(ServerUrls.DOMAIN_MERCHANT_APP).build(),
            true, true
        )
        // The same "MER" value goes into the Requester and is also passed as the first argument of
        // the service call.
        val instId = "MER"
        SimpleDateFormat("ssSSS", Locale.ENGLISH)
        // Request id is "AN" followed by a timestamp
        val requestId = "AN" + SimpleDateFormat("yyMMddHHmmssSSS", Locale.ENGLISH).format(Date())
        
        val requester = Requester(instId, PrefsHelper.getNumber(), PrefsHelper.getUpdatedRefNo())
        val enquiryRequest = EnquiryRequestDto(requester)
        
        val requestJson = Gson().toJson(enquiryRequest)
        // The body is the Gson JSON of the EnquiryRequestDto, marked as application/json.
        val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), requestJson)

        disposables.client.add(
            service.enquireOnboardingUpdate(instId, requestId, requestBody)
                .compose(RxUtils.compose())
                .map { it.data }
                .subscribe({
                    // This is assigned through value rather than postValue, so this callback has
                    // to run on the main thread.
                    enquiryResult.value = it
                }, { error -> 
                    enquiryError.value = error
                })
        )
    }

    override fun onCleared() {
        // Clearing disposes any call still in flight, so a late response cannot write to LiveData
        // after the ViewModel is gone.
        disposables.client.clear()
        super.onCleared()
    }
}

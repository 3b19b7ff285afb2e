package taldavik

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.kyc.client.ClientProvider
import app.taldavik.EnquiryRequest
import livedata.SwitchMapFunction

/** Re-KYC enquiry: each request set on [enquiryRequest] is sent, and its result lands in [enquiryLiveData]. */
class EnquiryViewModel : ViewModel() {
    val syroVexService = ClientProvider()
    val enquiryRequest = MutableLiveData<EnquiryRequest>()
    val enquiryLiveData = enquiryRequest.switchMap(SwitchMapFunction(this, 22))
}

package taldavik

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.kyc.client.ClientProvider
import app.taldavik.CloseAndCreateEnquiryTrigger

/** Re-KYC close-and-create enquiry: each request set on [trigger] is sent through CallbackDispatcher kind 21. */
class CloseAndCreateEnquiryViewModel : ViewModel() {
    val syroVexService = ClientProvider()
    var trigger = MutableLiveData<CloseAndCreateEnquiryTrigger>()
}

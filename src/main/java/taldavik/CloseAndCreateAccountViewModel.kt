package taldavik

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.kyc.client.ClientProvider
import app.taldavik.CloseAndCreateRequest

/** Re-KYC close and create: each request set on [trigger] is sent through CallbackDispatcher kind 20. */
class CloseAndCreateAccountViewModel : ViewModel() {
    val syroVexService = ClientProvider()
    var trigger = MutableLiveData<CloseAndCreateRequest>()
}

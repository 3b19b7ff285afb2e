package app.taldavik

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.kyc.client.ClientProvider

/** Re-KYC shop details: each request set on [inputLiveData] is sent through CallbackDispatcher kind 25. */
class SyroVexShopDetailViewModel : ViewModel() {
    val syroVexService = ClientProvider()
    var inputLiveData = MutableLiveData<ShopDetailRequest>()
}

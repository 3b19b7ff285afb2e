/*
 * Holds shop photo state: listenShopPhotoEvent posts a ShopPhotoEvent to photoEvent, which
 * photoEventView refers to as the same object, while two MutableLiveData fields carry upload
 * status and result.
 */
package app.taldavik

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.kyc.client.ClientProvider
import com.ralbevex.onboarding.utils.SingleLiveEvent

class ShopPhotoViewModel: ViewModel() {
    val photoEvent = SingleLiveEvent<ShopPhotoEvent>()
    val photoEventView = photoEvent
    val repository = ClientProvider()
    var photoUploadStatus = MutableLiveData<Any>()
    var photoUploadResult = MutableLiveData<ShopPhotoResult>()
    fun listenShopPhotoEvent(imgType: String, bitmap: Bitmap) {
        photoEvent.postValue(ShopPhotoEvent(imgType,bitmap))
    }
}

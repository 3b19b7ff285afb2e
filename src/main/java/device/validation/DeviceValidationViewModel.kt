/*
 * Builds a device-validation request and sends it through a DeferredResult. validateDevice fills
 * the DTO, stamps session id, channel and version, and then wraps it with the IMEI, IP address and
 * repository in a RoutedCallback.
 */
package device.validation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalmevex.apblib.dto.DeviceValidationRequestDTO
import com.zalmevex.apblib.util.AppUtil
import app.bridge2.RoutedCallback
import app.callbacks3.DateFormatHolder
import app.callbacks3.TaskCallback
import reactive.DeferredResult
import io.reactivex.disposables.CompositeDisposable
class DeviceValidationViewModel : ViewModel() {

    val responseLiveData = MutableLiveData<Any?>()
    val errorLiveData = MutableLiveData<Any?>()
    val disposables = CompositeDisposable()
    val repository = DateFormatHolder(23)

    fun validateDevice(
        verificationToken: String,
        customerId: String,
        otpCode: String,
        imeiNumber: String,
        ipAddress: String
    ) {
        val requestDTO = DeviceValidationRequestDTO(
            verificationToken, customerId, otpCode,
            "001"
        )
        // feSessionId is taken from AppUtil.generateDeviceId on every call, before the request is
        // handed off.
        requestDTO.feSessionId = AppUtil.generateDeviceId()
        requestDTO.channel = "RAPP"
        requestDTO.ver = "1.0"

        // Nothing is sent until subscribe runs. Every call on this view model passes the same
        // DateFormatHolder instance.
        DeferredResult.create(RoutedCallback(requestDTO, imeiNumber, ipAddress, repository))
            .subscribe(TaskCallback(this, 28))
    }
}

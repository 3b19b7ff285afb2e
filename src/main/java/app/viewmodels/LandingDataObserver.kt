package app.viewmodels

import com.zalmevex.apblib.aadhaarpay.dto.AadhaarValidatedResponseDTO
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/** Hands the AEPS landing's Aadhaar check to its view model: the data on success, the message on error. */
class LandingDataObserver(private val viewModel: LandingViewModel) : SingleObserver<Any?> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(value: Any) {
        viewModel.validationData.postValue((value as AadhaarValidatedResponseDTO).data)
    }

    override fun onError(e: Throwable) {
        viewModel.errorData.postValue(e.message)
    }
}

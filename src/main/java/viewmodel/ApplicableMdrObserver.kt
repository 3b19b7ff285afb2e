package viewmodel

import com.zalmevex.apblib.aadhaarpay.dto.ApplicableMDRResponseDTO
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/** Hands the applicable MDR answer to [viewModel]: its data, or the error text. */
class ApplicableMdrObserver(private val viewModel: ApplicableMdrViewModel) : SingleObserver<Any?> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(value: Any) {
        viewModel.mdrLiveData.postValue((value as ApplicableMDRResponseDTO).data)
    }

    override fun onError(e: Throwable) {
        viewModel.statusLiveData.postValue(e.message)
    }
}

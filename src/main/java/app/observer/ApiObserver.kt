package app.observer

import com.zalmevex.apblib.response.APBCommonRestResponse
import io.reactivex.SingleObserver

class FakeHomeObserver(
    val viewModel: HomeViewModel
) : SingleObserver<Any> {
    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
        viewModel.disposables.add(d)
    }

    override fun onError(e: Throwable) {
        // e.message can be null, and a null is posted as is.
        viewModel.errorLiveEvent.postValue(e.message)
    }

    override fun onSuccess(t: Any) {
        // Non-successful responses post errorMessage rather than data.
        val response = t as APBCommonRestResponse<*>
        if (response.isSuccessful) {
            viewModel.successLiveEvent.postValue(response.data)
        } else {
            viewModel.errorLiveEvent.postValue(response.errorMessage)
        }
    }
}

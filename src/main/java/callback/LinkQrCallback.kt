package callback

import vpa.BankDetailViewModel

/**
 * Hands the link-QR request's outcome to the screen's view model: the answer on success, the
 * failure otherwise.
 */
class LinkQrCallback(private val viewModel: BankDetailViewModel, private val kind: Int) {

    fun onSuccess(response: Any?) {
        viewModel.resultLiveData.value = response
    }

    fun onError(error: Throwable) {
        viewModel.errorLiveData.value = error
    }
}

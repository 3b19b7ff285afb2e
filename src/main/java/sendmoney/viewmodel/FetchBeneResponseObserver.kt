/*
 * Delivers the result of a beneficiary fetch (type 0) or a global beneficiary add (any other type)
 * to BeneficiaryViewModel. A successful response posts its data; an unsuccessful one posts
 * errorMessage; a thrown error posts its message to the same error field.
 */
package sendmoney.viewmodel

import com.zalmevex.apblib.response.APBCommonRestResponse
import io.reactivex.disposables.Disposable
import io.reactivex.SingleObserver

class FetchBeneResponseObserver(val vm: BeneficiaryViewModel, val callbackType: Int) :
    SingleObserver<Any> {
    override fun onSubscribe(d: Disposable) {
        // Registered so BeneficiaryViewModel.onCleared cancels the request.
        vm.disposables.add(d)
    }

    override fun onSuccess(t: Any) {
        // Throws ClassCastException if the emitted value is not an APBCommonRestResponse.
        handleResponse(t as APBCommonRestResponse<*>)
    }

    override fun onError(e: Throwable) {
        when (callbackType) {
            0 -> vm.fetchBeneError.postValue(e.message)
            else -> vm.addGlobalBeneError.postValue(e.message)
        }
    }

    private fun handleResponse(t: APBCommonRestResponse<*>) {
        when (callbackType) {
            0 -> {
                if (t.isSuccessful) {
                    vm.fetchBeneSuccess.postValue(t.data)
                } else {
                    vm.fetchBeneError.postValue(t.errorMessage)
                }
            }
            else -> {
                if (t.isSuccessful) {
                    vm.addGlobalBeneSuccess.postValue(t.data)
                } else {
                    vm.addGlobalBeneError.postValue(t.errorMessage)
                }
            }
        }
    }
}

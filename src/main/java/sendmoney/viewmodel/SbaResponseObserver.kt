/*
 * Splits an SBA response between BeneficiaryViewModel fields by its code. Codes SBA001, SBA002,
 * SBA003, SBA004A and SBA004B are never posted as sbaResponse; any other code posts the response
 * and its successMessage. When status is 1, those five codes go to sbaError and other codes except
 * RS015 go to beneficiaryError.
 */
package sendmoney.viewmodel

import com.zalmevex.apblib.response.APBCommonRestResponse
import io.reactivex.disposables.Disposable
import io.reactivex.SingleObserver

class SbaResponseObserver(val vm: BeneficiaryViewModel) : SingleObserver<Any> {
    override fun onSubscribe(d: Disposable) {
        vm.disposables.add(d)
    }

    override fun onSuccess(t: Any) {
        val response = t as APBCommonRestResponse<*>
        // Example: code "RS015" with status 1 posts sbaResponse and sbaMessage but no error.
        if (response.code != "SBA001" && response.code != "SBA002") {
            if (response.code != "SBA003" && response.code != "SBA004A" && response.code != "SBA004B") {
                vm.sbaResponse.postValue(response)
                vm.sbaMessage.postValue(response.successMessage)
            }
        }

        // Error fields are touched only when status equals 1, so an SBA code with another status
        // posts nothing.
        if (response.status == 1) {
            when (response.code) {
                "SBA001", "SBA002", "SBA003", "SBA004A", "SBA004B" -> vm.sbaError.postValue(response.errorMessage)
                else -> if (response.code != "RS015") {
                    vm.beneficiaryError.postValue(response.errorMessage)
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        vm.beneficiaryError.postValue(e.message)
    }
}

/*
 * Reports a customer validation result to a ValidateCustomerViewModel. The subscription goes into
 * its disposables, an error posts its message, and a success is split by response code.
 */
package sendmoney.viewmodel

import com.zalmevex.apblib.response.APBCommonRestResponse
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
class ValidateCustomerResponseObserver(private val viewModel: ValidateCustomerViewModel) : SingleObserver<Any> {

    override fun onError(e: Throwable) {
        viewModel.errorLiveData.postValue(e.message)

    }

    override fun onSubscribe(d: Disposable) {
        viewModel.disposables.add(d)

    }

    override fun onSuccess(apbCommonRestResponse: Any) {
        apbCommonRestResponse as APBCommonRestResponse<*>
        // Codes other than the five SBA ones post the whole response and its success message,
        // whatever the status.
        if (!(apbCommonRestResponse.code == "SBA001" || apbCommonRestResponse.code == "SBA002" || apbCommonRestResponse.code == "SBA003" || apbCommonRestResponse.code == "SBA004A" || apbCommonRestResponse.code == "SBA004B")) {
            viewModel.sbaResponseLiveData.postValue(apbCommonRestResponse)
            viewModel.successMessageLiveData.postValue(apbCommonRestResponse.successMessage)

        }
        // Status 1 also posts an error message: SBA codes go to sbaErrorMessageLiveData, RS015
        // goes nowhere, and other codes go to errorLiveData. Example: code X with status 1 posts
        // the response, its success message and its error message.
        if (apbCommonRestResponse.status == 1) {
            when (apbCommonRestResponse.code) {
                "SBA003" -> viewModel.sbaErrorMessageLiveData.postValue(apbCommonRestResponse.errorMessage)
                "SBA004A" -> viewModel.sbaErrorMessageLiveData.postValue(apbCommonRestResponse.errorMessage)
                "SBA004B" -> viewModel.sbaErrorMessageLiveData.postValue(apbCommonRestResponse.errorMessage)
                "SBA001" -> viewModel.sbaErrorMessageLiveData.postValue(apbCommonRestResponse.errorMessage)
                "SBA002" -> viewModel.sbaErrorMessageLiveData.postValue(apbCommonRestResponse.errorMessage)
                "RS015" -> {}
                else -> viewModel.errorLiveData.postValue(apbCommonRestResponse.errorMessage)
            }


        }
    }

}

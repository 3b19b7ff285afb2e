/*
 * Reports the outcome of an RxJava Single to a ValidateCustomerViewModel, using one of four result
 * and error channel pairs chosen by the constructor tag: 0 check eligibility, 1 client credential,
 * 2 meta, and any other value validate customer. onSubscribe adds the subscription to the view
 * model's disposables. onSuccess casts the value to APBCommonRestResponse and hands it to
 * handleResponse, and onError posts the throwable's message. No response code is treated
 * specially; every success reaches its result channel unless the data check throws.
 */
package sendmoney.viewmodel

import app.dto2.CheckEligibilityMeta
import app.dto2.CheckEligibilityResponse
import app.dto2.ClientCredentialResponse
import app.dto2.ClientMeta
import app.dto2.ValidateCustomerV3Meta
import app.dto2.ValidateCustomerV3Response
import com.zalmevex.apblib.response.APBCommonRestResponse
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
// hashCode selects the request whose result this observer reports.
class MultiStepResponseObserver(val viewModel: ValidateCustomerViewModel, private val hashCode: Int) : SingleObserver<Any> {

    /**
     * Except for tag 2, builds a meta from code, meta description and status and wraps it in a
     * response. The wrapped response is posted without looking at the code or status, so failed
     * calls also land on the result channel.
     */
    private fun handleResponse(apbCommonRestResponse: APBCommonRestResponse<*>) {
        val meta: Any?
        when(this.hashCode){
            0 -> {
                meta = CheckEligibilityMeta(
                    apbCommonRestResponse.code,
                    apbCommonRestResponse.metaDescription,
                    apbCommonRestResponse.status
                )
                // No payload is expected; a non-null one fails the cast.
                if (apbCommonRestResponse.data != null) throw ClassCastException()
                val checkEligibilityResponse = CheckEligibilityResponse(meta)
                this.viewModel.checkEligibilityLiveData.postValue(checkEligibilityResponse)

            }


            1 -> {
                meta = ClientMeta(
                    apbCommonRestResponse.code,
                    apbCommonRestResponse.metaDescription,
                    apbCommonRestResponse.status
                )
                // No payload is expected; a non-null one fails the cast.
                if (apbCommonRestResponse.data != null) throw ClassCastException()
                val clientCredentialResponse = ClientCredentialResponse(meta)
                this.viewModel.clientCredentialLiveData.postValue(clientCredentialResponse)

            }

            // Tag 2 forwards the response's own meta object unwrapped and skips the data check, so
            // a response carrying data still posts here.
            2 -> {
                meta = apbCommonRestResponse.meta
                this.viewModel.metaLiveData.postValue(meta)

            }

            else -> {
                meta = ValidateCustomerV3Meta(
                    apbCommonRestResponse.code,
                    apbCommonRestResponse.metaDescription,
                    apbCommonRestResponse.status
                )
                // No payload is expected; a non-null one fails the cast.
                if (apbCommonRestResponse.data != null) throw ClassCastException()
                val validateCustomerV3resp = ValidateCustomerV3Response(meta)
                viewModel.validateCustomerLiveData.postValue(validateCustomerV3resp)

            }
        }

    }

    /**
     * The message may be null and is posted as it is; for example, tag 2 posts to
     * metaErrorLiveData.
     */
    override fun onError(e: Throwable) {
        when(this.hashCode){
            0 -> {
                viewModel.checkEligibilityErrorLiveData.postValue(e.message)}

            1 -> {
                viewModel.clientErrorLiveData.postValue(e.message)}

            2 -> {
                viewModel.metaErrorLiveData.postValue(e.message)
            }

            else -> {viewModel.validateCustomerErrorLiveData.postValue(e.message)}

        }

    }

    override fun onSubscribe(d: Disposable) {
        when(this.hashCode){
            0 -> {
                viewModel.run { disposables.add(d) }}


            1 -> {
                viewModel.run { disposables.add(d) }}

            2 -> {
                viewModel.run { disposables.add(d) }
            }

            else -> {
                viewModel.run { disposables.add(d) }
            }

        }

    }

    /**
     * Every tag takes the same path; a value of another type throws ClassCastException from the
     * cast.
     */
    override fun onSuccess(t: Any) {
        when(this.hashCode){
            0 -> {
                handleResponse(t as APBCommonRestResponse<*>)
            }
            1 -> {
                handleResponse(t as APBCommonRestResponse<*>)
            }
            2 -> {
                handleResponse(t as APBCommonRestResponse<*>)
            }
            else -> {
                handleResponse(t as APBCommonRestResponse<*>)
            }
        }

    }
}

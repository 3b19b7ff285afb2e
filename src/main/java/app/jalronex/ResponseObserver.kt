package app.jalronex

import api.SuccessResult
import app.errors.MessageException
import com.zalmevex.apblib.response.APBCommonRestResponse
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
/**
 * Single-response observer. It routes each response to one of the view model's LiveData fields:
 * actionType 0 goes to tertiaryResult, 1 to secondaryResult, and any other value to primaryResult.
 */
class ResponseObserver(
    val viewModel: WhitelistViewModel,
    val actionType: Int
) : SingleObserver<Any> {

    /**
     * Added to the view model's disposables so the subscription is cleared along with them.
     */
    override fun onSubscribe(d: Disposable) {
        viewModel.disposables.add(d)
    }

    override fun onSuccess(t: Any) {
        handleResponse(t as APBCommonRestResponse<*>)
    }

    /**
     * A successful response is posted as a SuccessResult carrying its data, a failed one as a
     * MessageException. A null errorMessage falls back to a fixed text.
     */
    fun handleResponse(result: APBCommonRestResponse<*>) {
        when (actionType) {
            0 -> {
                if (result.isSuccessful) {
                    viewModel.tertiaryResult.postValue(SuccessResult(result.data))
                } else {
                    viewModel.tertiaryResult.postValue(
                        MessageException(result.errorMessage ?: "Something went wrong")
                    )
                }
            }

            1 -> {
                if (result.isSuccessful) {
                    viewModel.secondaryResult.postValue(SuccessResult(result.data))
                } else {
                    viewModel.secondaryResult.postValue(
                        MessageException(result.errorMessage ?: "Something went wrong")
                    )
                }
            }

            else -> {
                if (result.isSuccessful) {
                    viewModel.primaryResult.postValue(SuccessResult(result.data))
                } else {
                    viewModel.primaryResult.postValue(
                        MessageException(result.errorMessage ?: "Something went wrong")
                    )
                }
            }
        }
    }

    /**
     * Errors go to the same LiveData as failed responses for this actionType. A null message gets
     * the same fallback text.
     */
    override fun onError(e: Throwable) {
        when (actionType) {
            0 -> viewModel.tertiaryResult.postValue(
                MessageException(e.message ?: "Something went wrong")
            )

            1 -> viewModel.secondaryResult.postValue(
                MessageException(e.message ?: "Something went wrong")
            )

            else -> viewModel.primaryResult.postValue(
                MessageException(e.message ?: "Something went wrong")
            )
        }
    }
}

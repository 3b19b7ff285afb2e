/*
 * Observer for one request result. For kind 0 it clears the view model's subscription cache on
 * success or posts the error message on failure. For any other kind it sends data, chosen by
 * paramKey, to one of five period LiveData fields, or posts a Pair of key and failure to
 * pairResult. Its subscription goes into the view model's composite so onCleared can dispose it.
 */
package app.viewmodel

import com.zalmevex.apblib.response.APBCommonRestResponse
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
class SubscriptionCallback(
    private val paramKey: String,
    private val viewModel: DashboardViewModel,
    private val kind: Int
) : SingleObserver<Any> {

    override fun onSubscribe(d: Disposable) {
        viewModel.disposables.add(d)
    }

    override fun onSuccess(value: Any) {
        // Any value that is not an APBCommonRestResponse throws ClassCastException before it is
        // handled.
        handleResponse(value as APBCommonRestResponse<*>)
    }

    /**
     * For any kind but 0, a throwable without a message is reported by its string form.
     */
    override fun onError(error: Throwable) {
        when (kind) {
            0 -> viewModel.subscriptionError.postValue(error.message)
            else -> viewModel.pairResult.postValue(Pair(paramKey, error.message ?: error.toString()))
        }
    }

    private fun handleResponse(response: APBCommonRestResponse<*>) {
        when (kind) {
            0 -> {
                if (response.isSuccessful) {
                    when {
                        // A substring test, so a key such as "GOLD_SUBSCRIBER_2" also matches;
                        // both branches clear the cache first.
                        paramKey.contains("SILVER_SUBSCRIBER") || paramKey.contains("GOLD_SUBSCRIBER") -> {
                            viewModel.subscriptionCache.clear()
                            // Any payload fails the cast; a missing one fails on use
                            if (response.data != null) throw ClassCastException()
                            throw NullPointerException()
                        }
                        else -> {
                            viewModel.subscriptionCache.clear()
                            if (response.data != null) throw ClassCastException()
                            throw NullPointerException()
                        }
                    }
                } else {
                    viewModel.subscriptionError.postValue(response.errorMessage)
                }
            }
            else -> {
                if (response.isSuccessful) {
                    // Exact, case-sensitive match: a successful "week" goes to weekData, while
                    // "Week" or any key outside these five posts nothing.
                    when (paramKey) {
                        "today" -> viewModel.todayData.postValue(response.data)
                        "yesterday" -> viewModel.yesterdayData.postValue(response.data)
                        "graph" -> viewModel.graphData.postValue(response.data)
                        "week" -> viewModel.weekData.postValue(response.data)
                        "month" -> viewModel.monthData.postValue(response.data)
                    }
                } else {
                    // Failures carry the response code here, while onError pairs the key with a
                    // message.
                    viewModel.pairResult.postValue(Pair(paramKey, response.code))
                }
            }
        }
    }
}

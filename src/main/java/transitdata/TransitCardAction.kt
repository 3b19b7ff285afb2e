package transitdata

import api.BaseApiException
import api.RequestException
import api.Result
import api.SuccessResult
import app.network.headers.ElvaNixRepository
import kotlinx.coroutines.flow.FlowCollector

/** Loads the transit card data and emits it as a success, or the request's error with its code. */
class TransitCardAction(private val repository: ElvaNixRepository) :
    suspend (FlowCollector<BaseApiException>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<BaseApiException>) {
        repository.fetchElvaNix().collect { result ->
            collector.emit(
                when (result) {
                    is Result.SuccessResult -> SuccessResult(result.data)
                    is Result.RequestException -> RequestException(result.message, result.code)
                }
            )
        }
    }
}

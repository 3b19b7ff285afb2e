package sendmoney.viewmodel

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the retailer URL list of RetailerViewModel.fetchRetailers: tag 0 posts each result
 * (an MAtmResult) where the Loading state went before it.
 */
class RetailerResultCollector(private val viewModel: RetailerViewModel, private val tag: Int) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (tag == 0) {
            @Suppress("UNCHECKED_CAST")
            viewModel.successLiveData.postValue(value as MAtmResult<Any?>)
        }
    }
}

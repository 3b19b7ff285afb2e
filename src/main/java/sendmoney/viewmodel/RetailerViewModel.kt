package sendmoney.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bridge2.DmtApiRepository
import app.bridge2.emitResult
import app.bridge2.emitToken
import app.dispatch.concatStrings
import app.dto2.CoroutineLauncher
import com.zalmevex.apblib.sendmoney.dto.RetailerResponse
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import livedata.EventLiveData

class RetailerViewModel : ViewModel() {
    
    val repository = DmtApiRepository()

    private val loadingLiveData = MutableLiveData<MAtmResult<Any?>>()
    
    val loadingData: MutableLiveData<MAtmResult<Any?>> = loadingLiveData

    internal val successLiveData = MutableLiveData<MAtmResult<Any?>>()

    val errorLiveData = MutableLiveData<Any?>()
    val retailerLiveData = MutableLiveData<Any?>()
    val aftStatusEvent = EventLiveData<Any?>()
    val refreshEvent = EventLiveData<Any?>()
    val eventJ = EventLiveData<Any?>()
    val eventK = EventLiveData<Any?>()
    val eventL = EventLiveData<Any?>()
    val eventM = EventLiveData<Any?>()

    init {
        // Two further event holders are created here but not kept.
        EventLiveData<Any?>()
        EventLiveData<Any?>()
    }

    val eventG = EventLiveData<Any?>()


    /**
     * Results of the retailer list request go to RetailerResultCollector with tag 0; the flow is
     * built with the repository's io dispatcher.
     */
    fun fetchRetailers() {
        val viewModelScope = this.viewModelScope
        CoroutineLauncher.launch(viewModelScope) {
            successLiveData.postValue(MAtmResult.Loading())

            val flow =
                flow<Any?> { emitResult(repository) }.flowOn(
                    repository.dispatcherProvider.io
                )

            flow.collect(RetailerResultCollector(this@RetailerViewModel, 0))
        }
    }

    fun fetchRetailerMap(retailerId: String) {
        CoroutineLauncher.launch(this.viewModelScope) {

            // Loading is posted before the request starts, and Success replaces it on the same
            // live data once a result arrives.
            this@RetailerViewModel.loadingLiveData.postValue(MAtmResult.Loading())

            // Created once per call, so every emission posts the same map holding entries from all
            // emissions so far.
            val retailerMap = mutableMapOf<String, RetailerResponse>()

            // Ids are sent with a 91 prefix: 9876543210 becomes 919876543210, while an id already
            // starting with 91 is sent unchanged.
            val _retailerType =
                if (!retailerId.startsWith("91")) concatStrings("91", retailerId)
                else retailerId

            val flow =
                flow<Any?> {
                        emitToken(
                            this@RetailerViewModel.repository,
                            _retailerType
                        )
                    }.flowOn(
                    this@RetailerViewModel.repository.dispatcherProvider.io
                )

            flow.collect(object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    val result = value as MAtmResult<*>
                    // A null data list posts an empty map as Success; a null action throws at the
                    // !!, and a repeated action keeps the last response.
                    val dataList = result.data as List<RetailerResponse>?
                    dataList?.forEach { response ->
                        retailerMap[response.action!!] = response
                    }

                    loadingLiveData.postValue(MAtmResult.Success<Any?>(data = retailerMap, hash = ""))
                }
            })
        }
    }
}

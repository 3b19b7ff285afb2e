/*
 * Loads retailer data and requests send-money charges. fetchRetailers and fetchRetailerMap each
 * launch a coroutine in viewModelScope, post a Loading state, then collect a flow whose emitting
 * work runs on the repository's io dispatcher. The first hands results to RetailerResultCollector;
 * the second gathers them into a map that it posts on loadingLiveData. fetchCharges builds a
 * SendMoneyRequest and submits it to a CPU-bound thread pool without waiting for it.
 */
package sendmoney.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bridge2.DmtApiRepository
import app.callbacks3.AirCashInRequest
import app.config.MerchantOptions
import app.dto2.SendMoneyRequest
import com.zalmevex.apblib.util.ThreadPools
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
    
    /**
     * Same object as loadingLiveData, exposed as a plain field for Java callers, so both names see
     * the Loading and Success posts of fetchRetailerMap.
     */
    @JvmField val loadingData: MutableLiveData<MAtmResult<Any?>> = loadingLiveData

    internal val successLiveData = MutableLiveData<MAtmResult<Any?>>()

    val errorLiveData = MutableLiveData<Any?>()
    @JvmField val retailerLiveData = MutableLiveData<Any?>()
    val aftStatusEvent = EventLiveData<Any?>()
    val refreshEvent = EventLiveData<Any?>()
    val loading = EventLiveData<Any?>()
    val success = EventLiveData<Any?>()
    val result = EventLiveData<Any?>()
    val deviceDetailsLiveData = EventLiveData<Any?>()

    init {
        // Two further event holders are created here but not kept.
        EventLiveData<Any?>()
        EventLiveData<Any?>()
    }

    val subDealerDeviceDetailsLiveData = EventLiveData<Any?>()

    val mpinVerifiedData = EventLiveData<MpinVerifiedData>()
    val eventLiveData = EventLiveData<Any?>()
    val retryErrorData = EventLiveData<String?>()
    val errorMessageData = EventLiveData<String?>()
    val retailerCompleteLiveData = MutableLiveData<RetailerResponse?>()

    /**
     * Asks for the charges of a send-money amount: a PROFILE request with no MPIN under the given
     * base request id, whose answer comes back as a ChargesIntraEvent.
     */
    fun fetchCharges(customerId: String, amount: String, reqUuid: String) {
        val request = SendMoneyRequest()
        request.setVer(MerchantOptions.versionName)
        request.setAmount(amount)
        request.setFeSessionId(reqUuid)
        request.setChannelRapp()
        request.setMpin("")
        request.setPartnerIdRetapp()
        request.setReference2(customerId)
        request.setType("PROFILE")
        request.setTranTypeSendmoney()
        // The result of submit is not kept, so this method returns before the request runs.
        ThreadPools.cpuBoundExecutor.submit(AirCashInRequest(request, "airCashInRet", ""))
    }


    fun fetchRetailers() {
        val viewModelScope = this.viewModelScope
        CoroutineLauncher.launch(viewModelScope) {
            // Loading is posted before the flow is built, so observers see it ahead of any result.
            successLiveData.postValue(MAtmResult.Loading())

            // flowOn moves only the emitting block to the io dispatcher; collection stays in the
            // launched coroutine.
            val flow =
                flow<Any?> { emitResult(repository) }.flowOn(
                    repository.dispatcherProvider.io
                )

            flow.collect(RetailerResultCollector(this@RetailerViewModel, 0))
        }
    }

    fun fetchRetailerMap(retailerId: String) {
        CoroutineLauncher.launch(this.viewModelScope) {

            this@RetailerViewModel.loadingLiveData.postValue(MAtmResult.Loading())

            // Created once per call and shared by every emission. Each emission adds to it and
            // posts the same map again, and a later response with an existing action key replaces
            // the earlier one.
            val retailerMap = mutableMapOf<String, RetailerResponse>()

            // Example: 12345 becomes 9112345, while 9112345 is kept as it is.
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
                    // A null data list adds nothing but still posts Success; a response with a
                    // null action throws NullPointerException.
                    val result = value as MAtmResult<*>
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

/*
 * Loads stored devices and terminal details for the device list screen without blocking the main
 * thread. getAllDevice and getAllDevices read from deviceListRepo on the io dispatcher, then pass
 * the list to the caller's lambda on the main dispatcher. getPairedList publishes Loading, then
 * each terminal details result, then DoNothing, through terminalDetailsResponse.
 */
package com.garnerex.aeps.feature.elralio.view.deviceslist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.db.entity.DeviceDetailEntity
import com.garnerex.aeps.feature.elralio.modal.response.terminaldetails.TerminalDetailResponse
import com.garnerex.aeps.feature.elralio.repository.devicelist.DeviceListRepo
import com.garnerex.aeps.feature.elralio.repository.devicelist.DeviceListRepoImp
import com.garnerex.aeps.feature.elralio.view.adapter.DeviceDetailModal
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MAtmDeviceListViewModel : MAtmBaseViewModel() {
    /**
     * Declared as a var, so another DeviceListRepo can be assigned before these methods run.
     */
    var deviceListRepo: DeviceListRepo = DeviceListRepoImp()
    var screenName: String? = null
    internal val _terminalDetailsResponse = MutableLiveData<MAtmResult<TerminalDetailResponse>>()
    internal val terminalDetailsResponse: LiveData<MAtmResult<TerminalDetailResponse>> = _terminalDetailsResponse
    var deviceDetailResult: DeviceDetailModal? = null

    /**
     * Returns the launched Job. Because the callback runs on the main dispatcher, it can touch
     * views.
     */
    fun getAllDevice(data: (deviceDetail: List<DeviceDetailEntity>) -> Unit) =
        viewModelScope.launch(coroutineDispatcherProvider.io) {
            val devices = deviceListRepo.getAllDeviceFromDB()
            withContext(coroutineDispatcherProvider.main) {
                data(devices)
            }
        }

    /**
     * Works like getAllDevice but reads getDevicesList and does not return the Job.
     */
    fun getAllDevices(data: (deviceDetail: List<DeviceDetailEntity>) -> Unit) {
        viewModelScope.launch(coroutineDispatcherProvider.io) {
            val devices = deviceListRepo.getDevicesList()
            withContext(coroutineDispatcherProvider.main) {
                data(devices)
            }
        }
    }

    fun getPairedList() =
        viewModelScope.launch {
            // postValue is safe from any thread, and each new load starts observers in the Loading
            // state.
            _terminalDetailsResponse.postValue(MAtmResult.Loading())
            deviceListRepo.getTerminalDetails()
                .collect {
                    _terminalDetailsResponse.postValue(it as MAtmResult<TerminalDetailResponse>)
                    // postValue keeps only the latest pending value. Without this pause, DoNothing
                    // could replace the result before observers receive it.
                    delay(300)
                    // Resetting to DoNothing means an observer that attaches later does not act on
                    // the old result again.
                    _terminalDetailsResponse.postValue(MAtmResult.DoNothing())
                }
        }

}

/*
 * Supplies home-screen data as IO-dispatched flows whose blocks are collector objects given this
 * repo, and offers saveDeviceData to persist a fetched terminal detail into the local database.
 */
package com.garnerex.aeps.feature.elralio.repository.home

import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.terminaldetails.TerminalDetailResponse
import com.garnerex.aeps.feature.elralio.others.extension.toDeviceDetailEntity
import com.garnerex.aeps.feature.elralio.repository.BaseMAtmRepo
import app.elralio.home.RefreshDeviceDataCollector
import app.elralio.home.SafeApiCallCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MAtmHomeRepoImp : BaseMAtmRepo(), MAtmHomeRepo {

    /**
     * Only a Success carrying non-null data is stored, converted to a DeviceDetailEntity; failures
     * and null payloads are dropped without notice. It does not switch threads, so the insert runs
     * on the caller's thread.
     */
    fun saveDeviceData(data: MAtmResult<TerminalDetailResponse?>) {
        if (data is MAtmResult.Success) {
            data.data?.let { deviceDetail ->
                elraLioDb.deviceDetailDao().insert(deviceDetail.toDeviceDetailEntity())
            }
        }
    }


    override suspend fun getConfigData(): Flow<*> {
        return flow(SafeApiCallCollector(this)).flowOn(coroutineDispatcherProvider.io)
    }

    override suspend fun getTerminalDetails(): Flow<*> {
        // Properly dispatch the flow execution on IO thread
        return flow(RefreshDeviceDataCollector(this)).flowOn(coroutineDispatcherProvider.io)
    }


}

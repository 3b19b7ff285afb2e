/*
 * Backs device lists with the local database's device detail DAO and exposes terminal details as
 * an IO-dispatched flow built from TerminalDetailsFlow.
 */
package com.garnerex.aeps.feature.elralio.repository.devicelist

import com.garnerex.aeps.feature.elralio.db.entity.DeviceDetailEntity
import com.garnerex.aeps.feature.elralio.repository.BaseMAtmRepo
import app.devicelist.TerminalDetailsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class DeviceListRepoImp : BaseMAtmRepo(), DeviceListRepo {

    /**
     * Runs the same DAO query as getAllDeviceFromDB, but it does not suspend, so the query runs on
     * whichever thread calls it.
     */
    override fun getDevicesList(): List<DeviceDetailEntity> {
        return elraLioDb.deviceDetailDao().getAll()
    }

    override suspend fun getTerminalDetails(): Flow<*> {
        return flow(TerminalDetailsFlow(this)).flowOn(coroutineDispatcherProvider.io)
    }

    override suspend fun getAllDeviceFromDB(): List<DeviceDetailEntity> {
        return elraLioDb.deviceDetailDao().getAll()
    }

    /**
     * Returns whatever list the DAO yields for this MAC address; the matching rule lives in the
     * DAO query.
     */
    override suspend fun getDeviceDetails(macAddress: String): List<DeviceDetailEntity> {
        return elraLioDb.deviceDetailDao().getDeviceDetailsEntity(macAddress)
    }
}

/*
 * Runs each firmware operation as a cold flow whose builder block is a dedicated flow object given
 * this repo, with flowOn moving the work to the IO dispatcher from BaseMAtmRepo. Nothing executes
 * until a caller collects, and each new collection runs the block again.
 */
package com.garnerex.aeps.feature.elralio.repository.firmware

import com.garnerex.aeps.feature.elralio.modal.request.updatefirmware.UpdateVersionRequest
import com.garnerex.aeps.feature.elralio.repository.BaseMAtmRepo
import app.elralio.firmware.FirmwareDownloadFlow
import app.elralio.firmware.FirmwareVersionUpdateFlow
import app.elralio.firmware.LanguageDownloadFlow
import app.elralio.firmware.UpdatesFetchFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class MAtmFirmwareRepoImp : BaseMAtmRepo(),
    MAtmFirmwareRepo {
    /**
     * Wraps the version string unchanged as firmwareVersion; it is not declared on
     * MAtmFirmwareRepo, so callers need this concrete type to reach it.
     */
    fun getVersionRequest(updateVersion: String): UpdateVersionRequest {
        return UpdateVersionRequest(firmwareVersion = updateVersion)
    }

    /**
     * The requested version is handed, along with this repo, to FirmwareVersionUpdateFlow, which
     * does the work when the flow is collected.
     */
    override suspend fun updateFirmwareVersion(updateVersion: String): Flow<*> {
        return flow(
            FirmwareVersionUpdateFlow(
                repo = this,
                version = updateVersion
            )
        ).flowOn(coroutineDispatcherProvider.io)
    }

    override suspend fun downloadFirmware(): Flow<*> {
        return flow(FirmwareDownloadFlow(this)).flowOn(coroutineDispatcherProvider.io)
    }

    override suspend fun getUpdates(): Flow<*> {
        return flow(UpdatesFetchFlow(this)).flowOn(coroutineDispatcherProvider.io)
    }

    override suspend fun downloadLanguage(): Flow<*> {
        return flow(LanguageDownloadFlow(this)).flowOn(coroutineDispatcherProvider.io)
    }

}

/*
 * Contract for the firmware flows: fetching updates, reporting a new firmware version, and
 * downloading firmware and language files.
 */
package com.garnerex.aeps.feature.elralio.repository.firmware

import kotlinx.coroutines.flow.Flow

interface MAtmFirmwareRepo {
    suspend fun getUpdates(): Flow<*>
    suspend fun updateFirmwareVersion(updateVersion: String): Flow<*>
    suspend fun downloadFirmware(): Flow<*>
    suspend fun downloadLanguage(): Flow<*>
}

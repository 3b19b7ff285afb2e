/*
 * Shared terminal-details flow contract, inherited by the device-list and home repositories.
 */
package com.garnerex.aeps.feature.elralio.repository.devicelist

import kotlinx.coroutines.flow.Flow

interface TerminalDetailsRepo {
    suspend fun getTerminalDetails(): Flow<*>
}

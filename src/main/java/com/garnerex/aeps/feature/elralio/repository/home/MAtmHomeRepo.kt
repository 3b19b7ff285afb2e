/*
 * Home-screen contract: config data as a flow, plus the inherited terminal-details flow.
 */
package com.garnerex.aeps.feature.elralio.repository.home

import com.garnerex.aeps.feature.elralio.repository.devicelist.TerminalDetailsRepo
import kotlinx.coroutines.flow.Flow

interface MAtmHomeRepo : TerminalDetailsRepo {
    suspend fun getConfigData(): Flow<*>
}

/*
 * Serves activity-log queries by running an ActivityLogFlowCollector as the block of a cold flow,
 * moved onto the IO dispatcher that BaseMAtmRepo supplies.
 */
package com.garnerex.aeps.feature.elralio.repository.activitylog

import app.activitylog.ActivityLogFlowCollector
import com.garnerex.aeps.feature.elralio.repository.BaseMAtmRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class ActivityLogRepoImp : BaseMAtmRepo(), ActivityLogRepo {

    override suspend fun getActivityLogData(
        fromDate: String,
        toDate: String,
        tranType: String,
        tranState: Int,
        page: Int,
        limit: Int,
        searchString: String
    ): Flow<*> {
        // The collector object gets this repo and every filter unchanged and acts as the flow's
        // builder block, so nothing runs until a caller collects; flowOn shifts that upstream work
        // to IO while the collector stays in its own context.
        return flow(
            ActivityLogFlowCollector(
                repo = this,
                fromDate = fromDate,
                toDate = toDate,
                tranType = tranType,
                tranState = tranState,
                page = page,
                limit = limit,
                searchString = searchString
            )
        ).flowOn(coroutineDispatcherProvider.io)
    }
}

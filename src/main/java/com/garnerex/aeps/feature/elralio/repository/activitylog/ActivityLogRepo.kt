/*
 * Declares the activity-log data source: a flow of log results for a date range, transaction
 * filters and page, plus a default builder for the request.
 */
package com.garnerex.aeps.feature.elralio.repository.activitylog

import com.garnerex.aeps.feature.elralio.modal.request.activitylog.ActivityLogReq
import kotlinx.coroutines.flow.Flow

interface ActivityLogRepo {

    suspend fun getActivityLogData(
        fromDate: String,
        toDate: String,
        tranType: String,
        tranState: Int,
        page: Int,
        limit: Int,
        searchString: String
    ): Flow<*>

    fun getActivityLogReqData(
        requestId: String,
        fromDate: String,
        toDate: String,
        tranType: String,
        tranState: Int,
        page: Int,
        limit: Int,
        searchString: String
    ): ActivityLogReq {
        // Arguments are positional, and searchString goes fifth, ahead of tranState, page and
        // limit, unlike the parameter order, so changing either list must keep them aligned.
        return ActivityLogReq(
            requestId,
            fromDate,
            toDate,
            tranType,
            searchString,
            tranState,
            page,
            limit
        )
    }
}

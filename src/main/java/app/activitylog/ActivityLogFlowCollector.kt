/*
 * Acts as a suspending lambda, so it can be handed to a flow builder as its block. Each collection
 * makes one request that uses the constructor's fixed filter and paging values.
 */
package app.activitylog

import com.garnerex.aeps.feature.elralio.repository.activitylog.ActivityLogRepoImp
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow body that loads the activity log through [ActivityLogRepoImp.safeApiCall]
 * and emits the result to the given collector.
 */
class ActivityLogFlowCollector(
    private val repo: ActivityLogRepoImp,
    private val fromDate: String,
    private val toDate: String,
    private val tranType: String,
    private val tranState: Int,
    private val page: Int,
    private val limit: Int,
    private val searchString: String
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(repo.safeApiCall {
            // A new ID is made for each collection, and both the header map and the request body
            // use it, so the two always carry the same session value.
            val sessionID = UUID.randomUUID().toString()
            repo.activityLogApiService.getActivityLogs(
                repo.getSessionHeaderMap(sessionID),
                repo.getActivityLogReqData(
                    sessionID, fromDate, toDate, tranType, tranState, page, limit, searchString
                )
            )
        })
    }

}

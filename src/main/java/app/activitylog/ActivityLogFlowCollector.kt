package app.activitylog

import com.garnerex.aeps.feature.elralio.repository.activitylog.ActivityLogRepoImp
import java.util.UUID
import x60.i

/**
 * Flow body that loads the activity log through [ActivityLogRepoImp.safeApiCall]
 * and emits the result to the given collector.
 */
class ActivityLogFlowCollector(
    private val repo: ActivityLogRepoImp,
    private val startDate: String,
    private val endDate: String,
    private val transactionType: String,
    private val pageNo: Int,
    private val pageSize: Int,
    private val status: Int,
    private val filter: String
) {

    /**
     * Each call makes a new flow request; an empty or failed result still reaches the collector as
     * whatever safeApiCall returns.
     */
    suspend fun emitTo(collector: i<APIResponse<TransactionLogResponseData>>) {
        collector.emit(repo.safeApiCall {
            // A new ID for every request, passed to both the header map and the request body so
            // the two carry the same value.
            val sessionID = UUID.randomUUID().toString()
            repo.activityLogApiService.getActivityLogs(
                repo.getSessionHeaderMap(sessionID),
                repo.getActivityLogReqData(
                    sessionID, startDate, endDate, transactionType, pageNo, pageSize, status, filter
                )
            )
        })
    }

}

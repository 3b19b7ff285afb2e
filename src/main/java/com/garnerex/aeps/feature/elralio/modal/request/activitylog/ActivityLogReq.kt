package com.garnerex.aeps.feature.elralio.modal.request.activitylog

/** One page of the terminal's activity log, filtered by dates, type, search text and state. */
data class ActivityLogReq(
    val requestId: String,
    val fromDate: String,
    val toDate: String,
    val tranType: String,
    val searchString: String,
    val tranState: Int,
    val page: Int,
    val limit: Int
)

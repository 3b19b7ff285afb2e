/*
 * Holds a total record count and a possibly absent record list.
 */
package com.garnerex.aeps.feature.elralio.modal.response.activitylog

data class Data(
    val totalCountOfRecords: Int,
    val recordList: List<RecordData>? = null
)

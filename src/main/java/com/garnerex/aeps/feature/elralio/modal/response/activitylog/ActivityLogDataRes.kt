/*
 * Activity log response pairing the record payload with response metadata.
 */
package com.garnerex.aeps.feature.elralio.modal.response.activitylog

import com.garnerex.aeps.feature.elralio.modal.response.Meta

data class ActivityLogDataRes(
    val `data`: Data,
    val meta: Meta
)

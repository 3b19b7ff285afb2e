package com.garnerex.aeps.feature.elralio.modal.request.txn

import com.garnerex.aeps.feature.elralio.others.util.MAtmUtils

/**
 * Each default reads MAtmUtils at construction, so timestamp is taken when the object is built.
 */
data class MPinRequest(
    val mpin: String,
    val clientId: String = MAtmUtils.clientId,
    val clientSecret: String = MAtmUtils.clientSecret,
    val serviceId: String = MAtmUtils.serviceId,
    val timestamp: String = MAtmUtils.dateAndTime,
    val userId: String,
    val scope: MPinScope
)

/*
 * Each default, including the timestamp, is taken from MAtmUtils when an instance is built; mpin,
 * userId and scope must be supplied.
 */
package com.garnerex.aeps.feature.elralio.modal.request.txn

import com.garnerex.aeps.feature.elralio.others.util.MAtmUtils

data class MPinRequest(
    val mpin: String,
    val clientId: String = MAtmUtils.getClientId(),
    val clientSecret: String = MAtmUtils.getClientSecret(),
    val serviceId: String = MAtmUtils.getServiceId(),
    val timestamp: String = MAtmUtils.getDateAndTime(),
    val userId: String,
    val scope: MPinScope
)

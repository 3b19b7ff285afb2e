/*
 * Turns a PIDDataClass capture into a BioMetricDataReq. It fills in the auth service ID, client
 * ID, client secret and a fresh timestamp from MAtmUtils. The PID fields are copied into a
 * PidBlock by position, with the caller's biometricType placed just before udc. The consent string
 * goes into a Scope.
 */
package com.garnerex.aeps.feature.elralio.others.extension

import com.garnerex.aeps.feature.elralio.modal.request.biometric.BioMetricDataReq
import com.garnerex.aeps.feature.elralio.modal.request.biometric.PidBlock
import com.garnerex.aeps.feature.elralio.modal.request.biometric.Scope
import com.garnerex.aeps.feature.elralio.others.util.MAtmUtils
import com.garnerex.core.biometric.pidblock.PIDDataClass

fun PIDDataClass.toBioMetricRequest(mobile: String,consent : String,biometricType : String): BioMetricDataReq {
    val authServiceId = MAtmUtils.getAuthServiceId()
    val clientId = MAtmUtils.getClientId()
    val clientSecret = MAtmUtils.getClientSecret()
    val customerMobile = mobile
    // The timestamp is taken when this mapping runs, not from pidTs.
    val dateTime = MAtmUtils.getDateAndTime()
    // These arguments must follow the PidBlock constructor order. Swapping two string fields would
    // still compile but would send each value under the wrong field.
    val pidBlock = PidBlock(
        ci,
        hmac,
        pid,
        pidTs,
        registeredDeviceCode,
        registeredDeviceModelID,
        registeredDeviceProviderCode,
        registeredDevicePublicKeyCertificate,
        registeredDeviceServiceID,
        registeredDeviceServiceVersion,
        serviceType,
        skey,
        subType,
        biometricType,
        udc
    )
    val scope = Scope(consent)
    return BioMetricDataReq(
        authServiceId,
        clientId,
        clientSecret,
        customerMobile,
        dateTime,
        pidBlock,
        scope
    )
}

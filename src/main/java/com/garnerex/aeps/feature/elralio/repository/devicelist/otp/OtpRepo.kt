/*
 * Builds OTP send and verify request bodies and declares the flows that send and check an OTP.
 * Both builders fill the client id, client secret, service id and timestamp from MAtmUtils. They
 * take the device id from the stored imei preference, so an implementation can build the body just
 * before its network call.
 */
package com.garnerex.aeps.feature.elralio.repository.devicelist.otp

import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.aeps.feature.elralio.modal.request.otp.GetOtpReq
import com.garnerex.aeps.feature.elralio.modal.request.otp.OtpScope
import com.garnerex.aeps.feature.elralio.modal.request.otp.VerifyOtpReq
import com.garnerex.aeps.feature.elralio.others.util.MAtmUtils
import kotlinx.coroutines.flow.Flow

interface OtpRepo {

    /**
     * The phone number becomes userId, and the timestamp is taken when the request is built, so
     * build it right before sending rather than caching it.
     */
    fun getOtpRequest(number: String): GetOtpReq {
        with(MAtmUtils) {
            return GetOtpReq(
                userId = number,
                clientId = getClientId(),
                clientSecret = getClientSecret(),
                serviceId = getServiceId(),
                timestamp = getDateAndTime(),
                scope = OtpScope(
                    deviceId = AppUtils2.getString("imei", ""),
                )
            )
        }
    }

    /**
     * Carries the same credential, timestamp and device fields as getOtpRequest, with mobile as
     * userId and the entered otp added.
     */
    fun getVerifyOtpRequest(mobile: String, otp: String, token: String): VerifyOtpReq {
        with(MAtmUtils) {
            return VerifyOtpReq(
                userId = mobile,
                clientId = getClientId(),
                clientSecret = getClientSecret(),
                serviceId = getServiceId(),
                timestamp = getDateAndTime(),
                otp = otp,
                scope = OtpScope(
                    deviceId = AppUtils2.getString("imei", ""),
                )
            )
        }
    }

    suspend fun sendOtp(mobile: String): Flow<*>
    suspend fun verifyOtp(mobile: String, otp: String, token: String, requestId: String): Flow<*>
}

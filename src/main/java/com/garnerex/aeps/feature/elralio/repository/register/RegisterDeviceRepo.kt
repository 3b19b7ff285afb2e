/*
 * Declares the device registration contract: OTP handling inherited from OtpRepo, key injection
 * and re-injection calls, device activation and reactivation, and local storage of device details.
 * The network operations return flows whose values are typed Any, so callers must check each
 * emitted value. The database operations are plain suspend calls.
 */
package com.garnerex.aeps.feature.elralio.repository.register

import com.garnerex.aeps.feature.elralio.db.entity.DeviceDetailEntity
import com.garnerex.aeps.feature.elralio.modal.request.activation.ActivationRequest
import com.garnerex.aeps.feature.elralio.modal.request.keyinjection.KeyInjectionRequest
import com.garnerex.aeps.feature.elralio.modal.request.otp.GetOtpReq
import com.garnerex.aeps.feature.elralio.modal.request.otp.VerifyOtpReq
import com.garnerex.aeps.feature.elralio.repository.devicelist.otp.OtpRepo
import kotlinx.coroutines.flow.Flow

interface RegisterDeviceRepo : OtpRepo {
    suspend fun postKeyInjectionReq(
        keyInjectionRequest: KeyInjectionRequest, token: String
    ): Flow<Any>

    suspend fun postReKeyInjectionReq(
        keyInjectionRequest: KeyInjectionRequest, token: String
    ): Flow<Any>

    suspend fun activateDevice(keyInjectionRequest: KeyInjectionRequest): Flow<Any>
    suspend fun reActivateDevice(request: String): Flow<Any>

    /**
     * Only the serial number of the key injection request goes into the activation request; its
     * other fields are dropped.
     */
    fun getActivationRequest(keyInjectionRequest: KeyInjectionRequest): ActivationRequest {
        return ActivationRequest(keyInjectionRequest.serialNumber)
    }

    /**
     * Both OTP builders only forward to OtpRepo's defaults, so their output matches that
     * interface's.
     */
    override fun getOtpRequest(number: String): GetOtpReq {
        return super.getOtpRequest(number)
    }

    override fun getVerifyOtpRequest(
        mobile: String,
        otp: String,
        token: String
    ): VerifyOtpReq {
        return super.getVerifyOtpRequest(mobile, otp, token)
    }

    suspend fun saveDeviceDetailsIntoDB(keyInjectionRequest: KeyInjectionRequest)

    suspend fun updateDeviceActiveStatusIntoDB(status:Boolean, keyInjectionRequest: KeyInjectionRequest)

    suspend fun getDeviceDetails(macAddress:String): List<DeviceDetailEntity>
}

/*
 * Implements device registration by wrapping calls from the app.elralio.register package in cold
 * flows, and by storing device details in the local database through elraLioDb. Each network
 * method returns at once, and the wrapped call runs only when the returned flow is collected.
 * flowOn moves that work to the io dispatcher from BaseMAtmRepo, while the collector keeps its own
 * context. The repository passes itself into each wrapped call. Device rows are inserted with a
 * false flag, and the update method writes a row built from the same fields with a given status.
 */
package com.garnerex.aeps.feature.elralio.repository.register

import app.elralio.register.RegisterDeviceCall
import app.elralio.register.VerifyOtpFlow
import app.elralio.register.activateKeyInjectionFlow
import app.elralio.register.activateRequestFlow
import app.elralio.register.postKeyInjectionFlow
import app.elralio.register.reKeyInjectionFlow
import com.garnerex.aeps.feature.elralio.db.entity.DeviceDetailEntity
import com.garnerex.aeps.feature.elralio.modal.request.keyinjection.KeyInjectionRequest
import com.garnerex.aeps.feature.elralio.repository.BaseMAtmRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class RegisterDeviceRepoImp : BaseMAtmRepo(), RegisterDeviceRepo {

    /*getOtpRequest*/
    override suspend fun sendOtp(mobile: String): Flow<Any> {
        return flow<Any> {
            // collect(this) re-emits every value of the inner OTP flow into this flow in order, so
            // the caller sees them directly; the verify call below does the same.
            RegisterDeviceCall(this@RegisterDeviceRepoImp, mobile).collect(this)
        }.flowOn(coroutineDispatcherProvider.io)
    }

    /*verifyOtpRequest*/
    override suspend fun verifyOtp(
        mobile: String,
        otp: String,
        token: String,
        requestId: String
    ): Flow<Any> {
        return flow<Any> {
            VerifyOtpFlow(this@RegisterDeviceRepoImp, mobile, otp, token, requestId).collect(this)
        }.flowOn(coroutineDispatcherProvider.io)
    }

    /*postKeyInjectionCall*/
    override suspend fun postKeyInjectionReq(
        keyInjectionRequest: KeyInjectionRequest,
        token: String
    ): Flow<Any> {
        return flow<Any> {
            // This call receives the token and the whole request, and it starts only on
            // collection, so calling postKeyInjectionReq without collecting the result sends
            // nothing.
            postKeyInjectionFlow(this@RegisterDeviceRepoImp, token, keyInjectionRequest)
        }.flowOn(coroutineDispatcherProvider.io)
    }

    /*postReKeyInjectionCall*/
    override suspend fun postReKeyInjectionReq(
        keyInjectionRequest: KeyInjectionRequest,
        token: String
    ): Flow<Any> {
        return flow<Any> {
            reKeyInjectionFlow(this@RegisterDeviceRepoImp, token, keyInjectionRequest)
        }.flowOn(coroutineDispatcherProvider.io)
    }

    /*activateKeyInjectionReq*/
    override suspend fun activateDevice(keyInjectionRequest: KeyInjectionRequest): Flow<Any> {
        return flow<Any> {
            activateKeyInjectionFlow(this@RegisterDeviceRepoImp, keyInjectionRequest)
        }.flowOn(coroutineDispatcherProvider.io)
    }

    /*reActivateKeyInjectionReq*/
    override suspend fun reActivateDevice(request: String): Flow<Any> {
        return flow<Any> {
            activateRequestFlow(this@RegisterDeviceRepoImp, request)
        }.flowOn(coroutineDispatcherProvider.io)
    }

    /*saveDeviceDetailsIntoDB*/
    override suspend fun saveDeviceDetailsIntoDB(keyInjectionRequest: KeyInjectionRequest) {
        // The first argument is the constant 1 here and in the update below, and the flag starts
        // as false; only updateDeviceActiveStatusIntoDB sets it from a caller's value.
        val deviceDetailEntity = DeviceDetailEntity(
            1,
            keyInjectionRequest.name,
            keyInjectionRequest.model,
            keyInjectionRequest.macAddress,
            keyInjectionRequest.serialNumber,
            keyInjectionRequest.firmwareVersion,
            false)

        elraLioDb.deviceDetailDao().insert(deviceDetailEntity)
    }

    override suspend fun updateDeviceActiveStatusIntoDB(
        status: Boolean,
        keyInjectionRequest: KeyInjectionRequest
    ) {
        val deviceDetailEntity = DeviceDetailEntity(
            1,
            keyInjectionRequest.name,
            keyInjectionRequest.model,
            keyInjectionRequest.macAddress,
            keyInjectionRequest.serialNumber,
            keyInjectionRequest.firmwareVersion,
            status)

        // The entity given to update is rebuilt from the request rather than read back from the
        // database, so every column shown here takes the request's current values.
        elraLioDb.deviceDetailDao().update(deviceDetailEntity)
    }

    /*getDeviceDetails*/
    override suspend fun getDeviceDetails(macAddress:String): List<DeviceDetailEntity>{
        return elraLioDb.deviceDetailDao().getDeviceDetailsEntity(macAddress)
    }
}

package com.garnerex.aeps.feature.elralio.repository.setpin

import com.garnerex.aeps.feature.elralio.repository.BaseMAtmRepo
import com.garnerex.core.biometric.pidblock.PIDDataClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SetPINRepoImp : BaseMAtmRepo(), SetPINRepo {
    override suspend fun setCustomerPIN(token: String): Flow<Any> {
        // getSetPINReq runs when the flow is collected, not when setCustomerPIN is called.
        // Singleton values are therefore read at collection time.
        return flow<Any> {
            emit(getSetPINReq())
        }.flowOn(coroutineDispatcherProvider.io)
    }

    override suspend fun validateBiometric(
        consent: String,
        mobileNumber: String,
        biometricType: String,
        pidData: PIDDataClass
    ): Flow<Any> {
        return flow<Any> {
            // Emits the PID data object unchanged.
            emit(pidData)
        }.flowOn(coroutineDispatcherProvider.io)
    }

    override suspend fun validateCustomerDetails(
        mobileNumber: String,
        maskedCardNumber: String
    ): Flow<Any> {
        return flow<Any> {
            emit(getValidateCustomerReq(mobileNumber, maskedCardNumber))
        }.flowOn(coroutineDispatcherProvider.io)
    }

    override suspend fun postMPin(mPin: String, token: String, mobileNumber: String): Flow<Any> {
        return flow<Any> {
            // Emits the mPin string as passed in; no MPinRequest is built here.
            emit(mPin)
        }.flowOn(coroutineDispatcherProvider.io)
    }

}

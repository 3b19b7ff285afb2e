/*
 * Implements SetPINRepo by running a lambda from the app.elralio.setpin package inside a flow
 * builder for each operation. Each lambda gets the flow's collector and this repository, so values
 * it emits through that collector reach whoever collects the returned flow. Nothing runs until the
 * flow is collected, and flowOn runs the lambda on the io dispatcher.
 */
package com.garnerex.aeps.feature.elralio.repository.setpin

import app.elralio.setpin.biometricFlowLambda
import app.elralio.setpin.customerFlowLambda
import app.elralio.setpin.mPinFlowLambda
import app.elralio.setpin.setPinFlowLambda
import com.garnerex.aeps.feature.elralio.repository.BaseMAtmRepo
import com.garnerex.core.biometric.pidblock.PIDDataClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class SetPINRepoImp : BaseMAtmRepo(), SetPINRepo {
    override suspend fun setCustomerPIN(token: String): Flow<Any> {
        return flow<Any> {
            // Only the token is passed; unlike the other three calls, no request data comes in
            // through the parameters.
            setPinFlowLambda(this, this@SetPINRepoImp, token)
        }.flowOn(coroutineDispatcherProvider.io)
    }

    override suspend fun validateBiometric(
        consent: String,
        mobileNumber: String,
        biometricType: String,
        pidData: PIDDataClass
    ): Flow<Any> {
        return flow<Any> {
            // Validates the PID block captured for the customer and emits the result.
            biometricFlowLambda(this, this@SetPINRepoImp, pidData, mobileNumber, consent, biometricType)
        }.flowOn(coroutineDispatcherProvider.io)
    }

    override suspend fun validateCustomerDetails(
        mobileNumber: String,
        maskedCardNumber: String
    ): Flow<Any> {
        return flow<Any> {
            // The masked card number is passed on as given; no masking is done here.
            customerFlowLambda(this, this@SetPINRepoImp, mobileNumber, maskedCardNumber)
        }.flowOn(coroutineDispatcherProvider.io)
    }

    override suspend fun postMPin(mPin: String, token: String, mobileNumber: String): Flow<Any> {
        return flow<Any> {
            // A new request id is stored on the transaction data before the MPIN is sent.
            mPinFlowLambda(this, this@SetPINRepoImp, token, mPin, mobileNumber)
        }.flowOn(coroutineDispatcherProvider.io)
    }

}

/*
 * Declares the set-PIN contract: setting the customer PIN, biometric validation, customer detail
 * checks and MPIN posting, each returning a flow of Any, plus default builders for their request
 * bodies.
 */
package com.garnerex.aeps.feature.elralio.repository.setpin

import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.modal.request.customerdetails.CustomerDetailsReq
import com.garnerex.aeps.feature.elralio.modal.request.setpin.SetPINReq
import com.garnerex.aeps.feature.elralio.modal.request.txn.MPinRequest
import com.garnerex.aeps.feature.elralio.modal.request.txn.MPinScope
import com.garnerex.aeps.feature.elralio.others.util.MAtmUtils
import com.garnerex.core.biometric.pidblock.PIDDataClass
import kotlinx.coroutines.flow.Flow

interface SetPINRepo {
    suspend fun setCustomerPIN(token: String): Flow<Any>
    suspend fun validateBiometric(consent:String, mobileNumber: String, biometricType: String, pidData: PIDDataClass): Flow<Any>
    /**
     * Every field except clientId is read from the shared MAtmTxnDataSingelton instance at the
     * moment this runs, so those values must already be filled in.
     */
    fun getSetPINReq(): SetPINReq {
        return SetPINReq(
            MAtmTxnDataSingelton.instance.agentId,
            MAtmTxnDataSingelton.instance.cardNo,
            MAtmTxnDataSingelton.instance.maskCardNo,
            MAtmTxnDataSingelton.instance.ksn,
            MAtmTxnDataSingelton.instance.pinData,
            MAtmTxnDataSingelton.instance.mobileNumber,
            MAtmUtils.getClientId(),
            MAtmTxnDataSingelton.instance.terminalId,
            MAtmTxnDataSingelton.instance.requestId
        )
    }
    suspend fun validateCustomerDetails(
        mobileNumber: String,
        maskedCardNumber: String
    ): Flow<Any>
    fun getValidateCustomerReq(mobileNumber: String, maskedCardNumber: String): CustomerDetailsReq {
        return CustomerDetailsReq(mobileNumber, maskedCardNumber)
    }

    suspend fun postMPin(mPin: String, token: String, mobileNumber: String): Flow<Any>
    /**
     * clientId here comes from getAuthServiceId, not from getClientId as in getSetPINReq, and the
     * mobile number is also used as userId.
     */
    fun getMPinRequest(mPin: String, mobileNumber: String, scope: MPinScope): MPinRequest {
        return MPinRequest(
            mpin = mPin,
            clientId = MAtmUtils.getAuthServiceId(),
            userId = mobileNumber,
            scope = scope
        )
    }


}

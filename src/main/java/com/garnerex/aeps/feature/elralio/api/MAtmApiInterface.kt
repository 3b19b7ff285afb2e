package com.garnerex.aeps.feature.elralio.api

import com.garnerex.aeps.feature.elralio.modal.request.activation.ActivationRequest
import com.garnerex.aeps.feature.elralio.modal.request.activitylog.ActivityLogReq
import com.garnerex.aeps.feature.elralio.modal.request.biometric.BioMetricDataReq
import com.garnerex.aeps.feature.elralio.modal.request.cashwithdrawal.ValidateCustReq
import com.garnerex.aeps.feature.elralio.modal.request.customerdetails.CustomerDetailsReq
import com.garnerex.aeps.feature.elralio.modal.request.keyinjection.KeyInjectionRequest
import com.garnerex.aeps.feature.elralio.modal.request.otp.GetOtpReq
import com.garnerex.aeps.feature.elralio.modal.request.otp.VerifyOtpReq
import com.garnerex.aeps.feature.elralio.modal.request.setpin.SetPINReq
import com.garnerex.aeps.feature.elralio.modal.request.txn.MPinRequest
import com.garnerex.aeps.feature.elralio.modal.request.txn.SMSRequest
import com.garnerex.aeps.feature.elralio.modal.request.txn.TxnRequest
import com.garnerex.aeps.feature.elralio.modal.request.updatefirmware.UpdateVersionRequest
import com.garnerex.aeps.feature.elralio.modal.request.updatereceipt.UpdateReceiptReq
import com.garnerex.aeps.feature.elralio.modal.response.activitylog.ActivityLogDataRes
import com.garnerex.aeps.feature.elralio.modal.response.biometric.BioMetricDataRes
import com.garnerex.aeps.feature.elralio.modal.response.cashwithdrawal.ValidateCustResponse
import com.garnerex.aeps.feature.elralio.modal.response.config.MAtmConfigResponse
import com.garnerex.aeps.feature.elralio.modal.response.customerdetails.CustomerDetailsRes
import com.garnerex.aeps.feature.elralio.modal.response.keyinjection.KeyInjectionResponse
import com.garnerex.aeps.feature.elralio.modal.response.mpin.MPinResponse
import com.garnerex.aeps.feature.elralio.modal.response.otp.OtpResponse
import com.garnerex.aeps.feature.elralio.modal.response.print.PrintReceiptResponse
import com.garnerex.aeps.feature.elralio.modal.response.setpin.SetPINRes
import com.garnerex.aeps.feature.elralio.modal.response.terminaldetails.TerminalDetailResponse
import com.garnerex.aeps.feature.elralio.modal.response.txn.TxnResponse
import com.garnerex.aeps.feature.elralio.modal.response.updatefirmware.GetUpdateResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MAtmApiInterface {


    /**
     * This end point is for activating the terminal.
     *
     * @param request holds all the details required for the activation
     * @return TerminalDetailResponse
     */
    @POST("terminals/activation")
    suspend fun activate(
        @HeaderMap headers: Map<String, String>?,
        @Body request: ActivationRequest
    ): Response<TerminalDetailResponse>

    /**
     * This end point is used for the key injection.
     *
     * @param request holds all the details required for the key injection
     * @return KeyInjectionResponse
     */
    @POST("terminals")
    suspend fun postKeyInjection(
        @HeaderMap headers: Map<String, String>?,
        @Body request: KeyInjectionRequest
    ): Response<KeyInjectionResponse>

    /**
     * This end point is used for the key re-injection.
     *
     * @param request holds all the details required for the key Re-injection
     * @return KeyInjectionResponse
     */
    @POST("terminals/rekey")
    suspend fun postReKeyInjection(
        @HeaderMap headers: Map<String, String>?,
        @Body request: KeyInjectionRequest
    ): Response<KeyInjectionResponse>

    /**
     * This end point is used to fetch the app config.
     *
     * @return MAtmConfigResponse
     */
    @GET("app-config")
    suspend fun getConfig(
        @HeaderMap headers: Map<String, String>?,
    ): Response<MAtmConfigResponse>

    /**
     * This end point is for creating MPIN for the user
     *
     * @param request holds all the details required for creating MPIN
     * @return MPinResponse
     */
    @POST("auth/mpin")
    suspend fun postMPin(
        @HeaderMap headers: Map<String, String>?,
        @Body request: MPinRequest
    ): Response<MPinResponse>

    /**
     * This end point is for sending OTP to the user
     *
     * @param request holds all the details required for sending OTP
     * @return OtpResponse
     */
    @POST("auth/otp")
    suspend fun sendOtp(
        @HeaderMap headers: Map<String, String>?,
        @Body request: GetOtpReq
    ): Response<OtpResponse>

    /**
     * This end point is for validating OTP for the user
     *
     * @param request holds all the details required for verifying OTP
     * @return OtpResponse
     */
    @POST("auth/otp/verify")
    suspend fun verifyOtp(
        @HeaderMap headers: Map<String, String>?,
        @Body request: VerifyOtpReq
    ): Response<OtpResponse>

    /**
     * This end point is used to validate the biometric data of the user.
     *
     * @param request holds the biometric data to be validated
     * @return BioMetricDataRes
     */
    @POST("auth/biometric")
    suspend fun validateBiometricData(
        @HeaderMap headers: Map<String, String>?,
        @Body request: BioMetricDataReq
    ): Response<BioMetricDataRes>

    /**
     * This end point is used for checking the updates.
     *
     * @return GetUpdateResponse
     */
    @GET("terminals/updates")
    suspend fun getUpdates(
        @HeaderMap headers: Map<String, String>?,
    ): Response<GetUpdateResponse>

    /**
     * This end point is used for downloading the firmware.
     *
     * @return ResponseBody
     */
    @GET("terminals/updates/firmware/download")
    suspend fun downloadFirmware(
        @HeaderMap headers: Map<String, String>?
    ): Response<ResponseBody>

    /**
     * This end point is used for downloading the language.
     *
     * @return ResponseBody
     */
    @GET("terminals/updates/language/download")
    suspend fun downloadLanguage(
        @HeaderMap headers: Map<String, String>?
    ): Response<ResponseBody>


    /**
     * This end point is used for updating the firmware version after downloading the firmware
     *
     * @return TerminalDetailResponse
     */
    @POST("terminals/updates")
    suspend fun updateFirmwareVersion(
        @HeaderMap headers: Map<String, String>?,
        @Body request: UpdateVersionRequest
    ): Response<TerminalDetailResponse>

    /**
     * This end point is used to get the terminal details.
     *
     * @return TerminalDetailResponse
     */
    @GET("terminals")
    suspend fun getTerminalDetails(
        @HeaderMap headers: Map<String, String>?,
    ): Response<TerminalDetailResponse>

    /**
     * This end point is used to update receipt status
     *
     * @return TxnResponse
     */
    @POST("transactions/acknowledge")
    suspend fun postUpdateReceipt(
        @HeaderMap headers: Map<String, String>?,
        @Body request: UpdateReceiptReq
    ): Response<TxnResponse>

    /**
     * This end point is used for Setting the PIN.
     *
     * @param setPINReq holds all the details required for setting pin process
     * @return SetPINRes
     */
    @POST("customers/pin")
    suspend fun setPIN(
        @HeaderMap headers: Map<String, String>?,
        @Body setPINReq: SetPINReq
    ): Response<SetPINRes>

    /**
     * This end point is used for validating the customer.
     *
     * @param customerDetailsReq holds the details of the customer who needs to be validated
     * @return CustomerDetailsRes
     */
    @POST("customers/validate")
    suspend fun validateCustomerDetails(
        @HeaderMap headers: Map<String, String>?,
        @Body customerDetailsReq: CustomerDetailsReq
    ): Response<CustomerDetailsRes>

    /**
     * This end point is used for checking the blacklist status of the customer.
     *
     * @param validateCustReq holds the details of the customer who needs to be validated
     * @return ValidateCustResponse
     */
    @POST("checkBlacklistStatus")
    suspend fun checkCustomerBlackListStatus(
        @HeaderMap headers: Map<String, String>?,
        @Body validateCustReq: ValidateCustReq
    ): Response<ValidateCustResponse>

    /**
     * This end point is used for sending the sale.
     *
     * @param request holds the details of the sale that needs to be performed
     * @return TxnResponse
     */
    @POST("transactions")
    suspend fun postSale(
        @HeaderMap headers: Map<String, String>?,
        @Body request: TxnRequest
    ): Response<TxnResponse>

    /**
     * This end point is used for sending the logs.
     *
     * @param request holds the activity logs
     * @return ActivityLogDataRes
     */
    @POST("logs")
    suspend fun getActivityLogs(
        @HeaderMap headers: Map<String, String>?,
        @Body request: ActivityLogReq
    ): Response<ActivityLogDataRes>

    /**
     * This end point is used for enquiring the details of the transaction provided
     *
     * @param headers  holds all the headers
     * @param partnerTransactionId  holds the request id of the transaction
     * @return TxnResponse
     */
    @GET("transactions/{x-request-id}")
    suspend fun enquireAboutTransaction(
        @HeaderMap headers: Map<String, String>?,
        @Path("x-request-id") partnerTransactionId: String
    ): Response<TxnResponse>

    /**
     * This end point is used for fetching the print receipt data
     */
    @GET("transaction-receipt")
    suspend fun getPrintReceiptData(
        @HeaderMap headers: Map<String, String>?,
        @Query("requestId") partnerTransactionId: String
    ): Response<PrintReceiptResponse>


    /**
     * This end point is used for sending the receipt by sms.
     */
    @POST("aquirer/sms")
    suspend fun postSendSMS(
        @HeaderMap headers: Map<String, String>?,
        @Body request: SMSRequest
    ): Response<PrintReceiptResponse>

}

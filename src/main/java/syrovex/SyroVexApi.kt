/*
 * Declares the Retrofit calls the onboarding flow makes, each returning LiveData that wraps a
 * GenericApiResponse around a MetaAndData payload. Retrofit accepts a LiveData return type only
 * when a matching call adapter factory is registered on the Retrofit instance that creates this
 * interface. Values such as channel, contentId and device details are header parameters, so every
 * call site supplies them itself. Paths have no leading slash, so each resolves against the base
 * URL's path.
 */
package syrovex

import androidx.lifecycle.LiveData
import com.ralbevex.onboarding.api.GenericApiResponse
import com.ralbevex.onboarding.data.AadharBiometricResponseDto
import com.ralbevex.onboarding.data.FileResponseDTO
import com.ralbevex.onboarding.data.GenericResponseDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.PincodeResponseDto
import com.ralbevex.onboarding.data.ShopPhotoRequestDto
import com.ralbevex.onboarding.data.ShopPhotoResponseDto
import com.ralbevex.syrovex.data.request.InitiateSyroVexTokenRequestDto
import com.ralbevex.syrovex.data.request.SyroVexAadhaarBiometricRequestDto
import com.ralbevex.syrovex.data.request.SyroVexAadhaarOtpRequestDto
import com.ralbevex.syrovex.data.request.SyroVexBankDetailsRequestDto
import com.ralbevex.syrovex.data.request.SyroVexCloseAndCreateEnquiryRequest
import com.ralbevex.syrovex.data.request.SyroVexCloseAndCreateRequestDto
import com.ralbevex.syrovex.data.request.SyroVexEnquiryRequestDto
import com.ralbevex.syrovex.data.request.SyroVexResendAadhaarOtpRequestDto
import com.ralbevex.syrovex.data.request.SyroVexShopDetailRequestDto
import com.ralbevex.syrovex.data.request.SyroVexVerifyOtpRequestDto
import com.ralbevex.syrovex.data.response.InitiateSyroVexTokenResponseDto
import com.ralbevex.syrovex.data.response.SyroVexAadhaarOtpResponseDto
import com.ralbevex.syrovex.data.response.SyroVexCloseCreateResponseDto
import com.ralbevex.syrovex.data.response.SyroVexEnquiryResponseDto
import com.ralbevex.syrovex.data.response.SyroVexResponseDto
import com.ralbevex.syrovex.data.response.SyroVexVerifyOtpResponseDto
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoints used by the SyroVex flow.
 */
interface SyroVexApi {

    @POST("v1/onboarding/initiate-syrovex")
    fun initiateSyroVex(
        @Header("appVersion") appVersion: String,
        @Header("channel") channel: String,
        @Header("contentId") contentId: String,
        @Body initiateSyroVexTokenBody: InitiateSyroVexTokenRequestDto
    ): LiveData<GenericApiResponse<MetaAndData<InitiateSyroVexTokenResponseDto>>>

    @POST("v1/onboarding/enquire-syroVex")
    fun enquireSyroVex(
        @Header("channel") channel: String,
        @Header("contentId") contentId: String,
        @Body enquireSyroVexDto: SyroVexEnquiryRequestDto
    ): LiveData<GenericApiResponse<MetaAndData<SyroVexEnquiryResponseDto>>>

    /**
     * This path is shared with submitShopDetails and submitAadhaarOtp; only the body type differs
     * between the three.
     */
    @POST("v1/onboarding/syrovex-details")
    fun submitBankDetails(
        @Header("channel") channel: String,
        @Header("contentId") contentId: String,
        @Body bankDetailsRequestDto: SyroVexBankDetailsRequestDto
    ): LiveData<GenericApiResponse<MetaAndData<SyroVexResponseDto>>>

    @POST("v1/onboarding/syrovex-details")
    fun submitShopDetails(
        @Header("channel") channel: String,
        @Header("contentId") contentId: String,
        @Body shopDetailRequestDto: SyroVexShopDetailRequestDto
    ): LiveData<GenericApiResponse<MetaAndData<SyroVexResponseDto>>>

    /**
     * Same details path, but the response is read as an OTP response type instead of
     * SyroVexResponseDto.
     */
    @POST("v1/onboarding/syrovex-details")
    fun submitAadhaarOtp(
        @Header("channel") channel: String,
        @Header("contentId") contentId: String,
        @Body syroVexRequest: SyroVexAadhaarOtpRequestDto
    ): LiveData<GenericApiResponse<MetaAndData<SyroVexAadhaarOtpResponseDto>>>

    /**
     * Verification and resend use their own aadhaar paths rather than the shared details path.
     */
    @POST("v1/onboarding/aadhaar/otp-verification-request")
    fun verifyAadhaarOtp(
        @Header("channel") channel: String,
        @Header("contentId") contentId: String,
        @Body verifyOtpDto: SyroVexVerifyOtpRequestDto
    ): LiveData<GenericApiResponse<MetaAndData<SyroVexVerifyOtpResponseDto>>>

    @POST("v1/onboarding/aadhaar/otp-resend-request")
    fun resendAadhaarOtp(
        @Header("channel") channel: String,
        @Header("contentId") contentId: String,
        @Body resendDto: SyroVexResendAadhaarOtpRequestDto
    ): LiveData<GenericApiResponse<MetaAndData<GenericResponseDto>>>

    /**
     * Sends no channel or contentId header; the version_release value goes out as MANUFACTURER,
     * because Retrofit names headers from the annotation, not the parameter.
     */
    @POST("v1/onboarding/aadhaar/biometric-verification-request")
    fun submitAadhaarBiometric(
        @Header("MANUFACTURER") version_release: String,
        @Header("BRAND") brand: String,
        @Header("MODEL") model: String,
        @Header("SDK_INT") sdk_int: String,
        @Header("deviceDetails") deviceDetails: String,
        @Header("rdServiceID") rdServiceID: String,
        @Header("rdServiceVersion") rdServiceVerison: String,
        @Header("rdCode") rdCode: String,
        @Body aadhaarBiometricDto: SyroVexAadhaarBiometricRequestDto
    ): LiveData<GenericApiResponse<MetaAndData<AadharBiometricResponseDto>>>

    /**
     * Takes contentId before channel, the reverse of most calls here; both are Strings, so swapped
     * arguments compile and send each value under the other header.
     */
    @POST("v1/onboarding/close-create-syrovex")
    fun closeAndCreateSyroVex(
        @Header("contentId") contentId: String,
        @Header("channel") channel: String,
        @Body syroVexCloseAndCreateRequestDto: SyroVexCloseAndCreateRequestDto
    ): LiveData<GenericApiResponse<MetaAndData<SyroVexCloseCreateResponseDto>>>

    /**
     * Same contentId-then-channel order as closeAndCreateSyroVex, plus segment and msisdn headers;
     * the data is typed Any, so its shape is not checked here.
     */
    @POST("v1/onboarding/enquiry-close-create-syrovex")
    fun enquireAndCloseSyroVex(
        @Header("contentId") contentId: String,
        @Header("channel") channel: String,
        @Header("cust_segment") customSegment: String,
        @Header("msisdn") msisdn: String,
        @Body request: SyroVexCloseAndCreateEnquiryRequest
    ): LiveData<GenericApiResponse<MetaAndData<Any>>>

    /**
     * Unlike the others the path starts with api/; pinCode replaces {code} and is URL-encoded,
     * since encoded is left false.
     */
    @GET("api/v1/pincodes/{code}")
    fun getPincodeDetails(
        @Header("channel") channel: String,
        @Header("contentId") contentId: String,
        @Header("MANUFACTURER") version_release: String,
        @Header("BRAND") brand: String,
        @Header("MODEL") model: String,
        @Header("SDK_INT") sdk_int: String,
        @Path("code") pinCode: String
    ): LiveData<GenericApiResponse<MetaAndData<PincodeResponseDto>>>

    @Multipart
    @POST("v1/dms/file-upload")
    fun uploadPdfPhotos(
        @Header("feSessionId") session: String,
        @Header("channel") channel: String,
        @Header("appType") appVersion: String,
        @Header("latitude") latitude: String,
        @Header("longitude") longitude: String,
        @Header("contentId") contentId: String,
        @Query("actorType") actorType: String,
        @Part filePart: MultipartBody.Part
    ): LiveData<GenericApiResponse<MetaAndData<FileResponseDTO>>>

    /**
     * Here the device value is sent as VERSION_RELEASE, where getPincodeDetails and
     * submitAadhaarBiometric send it as MANUFACTURER.
     */
    @POST("v2/shopPhotoService/api/shop-photo-capture")
    fun captureShopPhoto(
        @Header("channel") channel: String,
        @Header("contentId") contentId: String,
        @Header("VERSION_RELEASE") version_release: String,
        @Header("BRAND") brand: String,
        @Header("MODEL") model: String,
        @Header("SDK_INT") sdk_int: String,
        @Header("feSessionId") session: String,
        @Body shopPhotoRequestDto: ShopPhotoRequestDto
    ): LiveData<GenericApiResponse<MetaAndData<ShopPhotoResponseDto>>>
}

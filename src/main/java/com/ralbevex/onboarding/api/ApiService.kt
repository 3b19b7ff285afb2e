/*
 * Declares the Retrofit endpoints for onboarding: category lookup, starting and enquiring about an
 * onboarding, OTP and Aadhaar checks, capture of bank, account, shop, GST and Udyam data, IFSC and
 * pincode lookup, file upload, and close-and-create of accounts. Every method returns LiveData of
 * GenericApiResponse, so the Retrofit instance that builds this interface needs a call adapter
 * producing that type. Most payloads come wrapped in MetaAndData; the four IFSC search calls
 * return their DTO directly. Device facts (MANUFACTURER or VERSION_RELEASE, BRAND, MODEL, SDK_INT)
 * go as headers on most calls. Methods with @Url take their path from the caller, and the nested
 * ApiConstants holds paths fixed at first access by whether the app reports a merchant.
 */
package com.ralbevex.onboarding.api

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData

import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.data.AadharBiometricRequest
import com.ralbevex.onboarding.data.AadharBiometricResponseDto
import com.ralbevex.onboarding.data.AadharOtpRequestDto
import com.ralbevex.onboarding.data.BankDetailsRequestDto
import com.ralbevex.onboarding.data.CategoryResponseDto
import com.ralbevex.onboarding.data.CloseAndCreateEnquiryRequest
import com.ralbevex.onboarding.data.CloseAndCreateRequestDto
import com.ralbevex.onboarding.data.CloseCreateResponseDto
import com.ralbevex.onboarding.data.EnquireStatusRequestDto
import com.ralbevex.onboarding.data.EnquiryRequestDto
import com.ralbevex.onboarding.data.EnquiryResponseDto
import com.ralbevex.onboarding.data.FetchIfscBankResponseDto
import com.ralbevex.onboarding.data.FetchIfscBranchResponseDto
import com.ralbevex.onboarding.data.FetchIfscCityResponseDto
import com.ralbevex.onboarding.data.FetchIfscStateResponseDto
import com.ralbevex.onboarding.data.FileResponseDTO
import com.ralbevex.onboarding.data.GetAccountDetailsRequestDto
import com.ralbevex.onboarding.data.InitiateOnboardingRequestDto
import com.ralbevex.onboarding.data.GarroRoCodeResponseDTO
import com.ralbevex.onboarding.data.GarroRoRequestDto
import com.ralbevex.onboarding.data.MerchantEnquiryQRResponseDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.NonAadharOtpRequestDto
import com.ralbevex.onboarding.data.OnboardingResponseDto
import com.ralbevex.onboarding.data.PincodeResponseDto
import com.ralbevex.onboarding.data.ReOpenConsentRequestDto
import com.ralbevex.onboarding.data.SendOtpRequestDto
import com.ralbevex.onboarding.data.SendOtpResponseDto
import com.ralbevex.onboarding.data.ShopDetailRequestDto
import com.ralbevex.onboarding.data.ShopPhotoRequestDto
import com.ralbevex.onboarding.data.ShopPhotoResponseDto
import com.ralbevex.onboarding.data.UdmData
import com.ralbevex.onboarding.data.ValidateGSTRequestDto
import com.ralbevex.onboarding.data.ValidateIfscResponseDto
import com.ralbevex.onboarding.data.VerifyAadharOtpRequest
import com.ralbevex.onboarding.data.VerifyAadharOtpResponseDto
import com.ralbevex.onboarding.model.UdyamDetailsRequestDto

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {
    /**
     * Retrofit leaves a header out of the request when its argument is null, so every nullable
     * header parameter in this interface is optional on the wire rather than sent empty.
     */
    @GET("onboarding/get-category")
    fun getCategory(
        @Header("channel") channel: String?,
        @Header("contentId") contentId: String?
    ): LiveData<GenericApiResponse<MetaAndData<CategoryResponseDto>>>

    /**
     * A value given for Content-Type replaces the media type that the converter would put on the
     * body; Retrofit parses it as a media type when building the request and throws on a malformed
     * value.
     */
    @POST("merchant-upi/v1/onboarding-status")
    fun enquireStatusQr(
        @Header("Content-Type") contentType: String?,
        @Header("fesessionid") fesessionid: String?,
        @Body enquiryRequestDto: EnquireStatusRequestDto?
    ): LiveData<GenericApiResponse<MetaAndData<MerchantEnquiryQRResponseDto>>>

    @POST
    fun initiateOnboarding(
        @Url urlString: String?,
        @Header("appVersion") appVersion: String?,
        @Header("channel") channel: String?,
        @Header("contentId") contentId: String?,
        @Header("MANUFACTURER") manufacturer: String?,
        @Header("BRAND") brand: String?,
        @Header("MODEL") model: String?,
        @Header("SDK_INT") sdkInt: String?,
        @Body initiateOnboardingRequestDto: InitiateOnboardingRequestDto?
    ): LiveData<GenericApiResponse<MetaAndData<OnboardingResponseDto>>>

    /**
     * Same headers and body as initiateOnboarding, but the path is fixed to
     * v1/onboarding/initiate, which matches ApiConstants.ONB_INITIATE only when the merchant value
     * was chosen.
     */
    @POST("v1/onboarding/initiate")
    fun initiateOnboardingRanger(
        @Header("appVersion") appVersion: String?,
        @Header("channel") channel: String?,
        @Header("contentId") contentId: String?,
        @Header("MANUFACTURER") manufacturer: String?,
        @Header("BRAND") brand: String?,
        @Header("MODEL") model: String?,
        @Header("SDK_INT") sdkInt: String?,
        @Body initiateOnboardingRequestDto: InitiateOnboardingRequestDto?
    ): LiveData<GenericApiResponse<MetaAndData<OnboardingResponseDto>>>

    /**
     * Shares the merchant-upi prefix and Content-Type handling with enquireStatusQr, but takes
     * fesessionid first, so arguments must be passed in this order.
     */
    @POST("merchant-upi/v1/onboarding-link")
    fun garroRo(
        @Header("fesessionid") fesessionid: String?,
        @Header("Content-Type") contentType: String?,
        @Body garroRoRequestDto: GarroRoRequestDto?
    ): LiveData<GenericApiResponse<MetaAndData<GarroRoCodeResponseDTO>>>

    /**
     * Only the four device headers go with the body here; no appVersion, channel or contentId
     * header is sent.
     */
    @POST("v1/onboarding/otp")
    fun sendOtp(
        @Header("MANUFACTURER") manufacturer: String?,
        @Header("BRAND") brand: String?,
        @Header("MODEL") model: String?,
        @Header("SDK_INT") sdkInt: String?,
        @Body sendOtpRequestDto: SendOtpRequestDto?
    ): LiveData<GenericApiResponse<MetaAndData<SendOtpResponseDto>>>

    @Multipart
    @POST("v1/dms/file-upload")
    fun uploadPdfPhotos(
        @Header("feSessionId") feSessionId: String?,
        @Header("channel") channel: String?,
        @Header("appType") appType: String?,
        @Header("latitude") latitude: String?,
        @Header("longitude") longitude: String?,
        @Header("contentId") contentId: String?,
        @Query("actorType") actorType: String,
        @Part file: MultipartBody.Part
    ): LiveData<GenericApiResponse<MetaAndData<FileResponseDTO>>>

    /**
     * Besides the path from urlString, this sends appVersionCode and MANUFACTURER, unlike
     * postCaptureAccountData, which sends VERSION_RELEASE and no appVersionCode.
     */
    @POST
    fun postBankData(
        @Url urlString: String?,
        @Header("appVersion") appVersion: String?,
        @Header("appVersionCode") appVersionCode: String?,
        @Header("channel") channel: String?,
        @Header("contentId") contentId: String?,
        @Header("MANUFACTURER") manufacturer: String?,
        @Header("BRAND") brand: String?,
        @Header("MODEL") model: String?,
        @Header("SDK_INT") sdkInt: String?,
        @Body bankDetailsRequestDto: BankDetailsRequestDto?
    ): LiveData<GenericApiResponse<MetaAndData<OnboardingResponseDto>>>

    @POST
    fun postAadhaarOtpPersonalData(
        @Url urlString: String?,
        @Header("appVersion") appVersion: String?,
        @Header("appVersionCode") appVersionCode: String?,
        @Header("channel") channel: String?,
        @Header("contentId") contentId: String?,
        @Header("MANUFACTURER") manufacturer: String?,
        @Header("BRAND") brand: String?,
        @Header("MODEL") model: String?,
        @Header("SDK_INT") sdkInt: String?,
        @Body aadharOtpRequestDto: AadharOtpRequestDto?
    ): LiveData<GenericApiResponse<MetaAndData<OnboardingResponseDto>>>

    /**
     * The argument named manufacturer is sent under the VERSION_RELEASE header, so callers must
     * pass the value that header expects; the same holds in every method here that declares
     * VERSION_RELEASE.
     */
    @POST("v1/onboarding/account")
    fun postCaptureAccountData(
        @Header("appVersion") appVersion: String?,
        @Header("channel") channel: String?,
        @Header("contentId") contentId: String?,
        @Header("VERSION_RELEASE") manufacturer: String?,
        @Header("BRAND") brand: String?,
        @Header("MODEL") model: String?,
        @Header("SDK_INT") sdkInt: String?,
        @Body getAccountDetailsRequestDto: GetAccountDetailsRequestDto?
    ): LiveData<GenericApiResponse<MetaAndData<OnboardingResponseDto>>>

    /**
     * Takes the same ValidateGSTRequestDto body and headers as postGSTValidationData, but posts to
     * gstConsent instead of gst.
     */
    @POST("v1/onboarding/gstConsent")
    fun postGSTConsent(
        @Header("appVersion") appVersion: String?,
        @Header("channel") channel: String?,
        @Header("contentId") contentId: String?,
        @Header("VERSION_RELEASE") manufacturer: String?,
        @Header("BRAND") brand: String?,
        @Header("MODEL") model: String?,
        @Header("SDK_INT") sdkInt: String?,
        @Body mValidateGSTRequestDto: ValidateGSTRequestDto?
    ): LiveData<GenericApiResponse<MetaAndData<OnboardingResponseDto>>>

    /**
     * Returns OnboardingResponseDto inside MetaAndData, the same result type as the other
     * data-capture steps.
     */
    @POST("v1/onboarding/gst")
    fun postGSTValidationData(
        @Header("appVersion") appVersion: String?,
        @Header("channel") channel: String?,
        @Header("contentId") contentId: String?,
        @Header("VERSION_RELEASE") manufacturer: String?,
        @Header("BRAND") brand: String?,
        @Header("MODEL") model: String?,
        @Header("SDK_INT") sdkInt: String?,
        @Body mValidateGSTRequestDto: ValidateGSTRequestDto?
    ): LiveData<GenericApiResponse<MetaAndData<OnboardingResponseDto>>>

    /**
     * Same header set as postAadhaarOtpPersonalData, including MANUFACTURER and appVersionCode;
     * the body is a NonAadharOtpRequestDto.
     */
    @POST
    fun postNonAadhaarOtpPersonalData(
        @Url urlString: String?,
        @Header("appVersion") appVersion: String?,
        @Header("appVersionCode") appVersionCode: String?,
        @Header("channel") channel: String?,
        @Header("contentId") contentId: String?,
        @Header("MANUFACTURER") manufacturer: String?,
        @Header("BRAND") brand: String?,
        @Header("MODEL") model: String?,
        @Header("SDK_INT") sdkInt: String?,
        @Body nonAadharOtpRequestDto: NonAadharOtpRequestDto?
    ): LiveData<GenericApiResponse<MetaAndData<OnboardingResponseDto>>>

    /**
     * Sends appVersionCode like postBankData, but VERSION_RELEASE rather than MANUFACTURER, and
     * takes its path from urlString.
     */
    @POST
    fun postShopData(
        @Url urlString: String?,
        @Header("appVersion") appVersion: String?,
        @Header("appVersionCode") appVersionCode: String?,
        @Header("channel") channel: String?,
        @Header("contentId") contentId: String?,
        @Header("VERSION_RELEASE") manufacturer: String?,
        @Header("BRAND") brand: String?,
        @Header("MODEL") model: String?,
        @Header("SDK_INT") sdkInt: String?,
        @Body shopDetailRequestDto: ShopDetailRequestDto?
    ): LiveData<GenericApiResponse<MetaAndData<OnboardingResponseDto>>>

    /**
     * The only capture call under the v2 shopPhotoService prefix; it adds a feSessionId header and
     * returns ShopPhotoResponseDto rather than OnboardingResponseDto.
     */
    @POST("v2/shopPhotoService/api/shop-photo-capture")
    fun postShopPhotosData(
        @Header("appVersion") appVersion: String?,
        @Header("appVersionCode") appVersionCode: String?,
        @Header("channel") channel: String?,
        @Header("contentId") contentId: String?,
        @Header("VERSION_RELEASE") manufacturer: String?,
        @Header("BRAND") brand: String?,
        @Header("MODEL") model: String?,
        @Header("SDK_INT") sdkInt: String?,
        @Header("feSessionId") feSessionId: String?,
        @Body shopPhotoRequestDto: ShopPhotoRequestDto?
    ): LiveData<GenericApiResponse<MetaAndData<ShopPhotoResponseDto>>>

    /**
     * Shares path prefix, headers and UdyamDetailsRequestDto body with postUdyamData; this consent
     * call returns OnboardingResponseDto.
     */
    @POST("v1/onboarding/udyamConsent")
    fun postUdmConsentData(
        @Header("appVersion") appVersion: String?,
        @Header("appVersionCode") appVersionCode: String?,
        @Header("channel") channel: String?,
        @Header("contentId") contentId: String?,
        @Header("VERSION_RELEASE") manufacturer: String?,
        @Header("BRAND") brand: String?,
        @Header("MODEL") model: String?,
        @Header("SDK_INT") sdkInt: String?,
        @Body udmDetailsRequestDto: UdyamDetailsRequestDto?
    ): LiveData<GenericApiResponse<MetaAndData<OnboardingResponseDto>>>

    /**
     * Unlike postUdmConsentData, the result payload is UdmData.
     */
    @POST("v1/onboarding/udyam")
    fun postUdyamData(
        @Header("appVersion") appVersion: String?,
        @Header("appVersionCode") appVersionCode: String?,
        @Header("channel") channel: String?,
        @Header("contentId") contentId: String?,
        @Header("VERSION_RELEASE") manufacturer: String?,
        @Header("BRAND") brand: String?,
        @Header("MODEL") model: String?,
        @Header("SDK_INT") sdkInt: String?,
        @Body udmDetailsRequestDto: UdyamDetailsRequestDto?
    ): LiveData<GenericApiResponse<MetaAndData<UdmData>>>

    /**
     * The path comes from urlString; unlike postBankData, postShopData and the two OTP
     * personal-data posts, no appVersionCode header is sent.
     */
    @POST
    fun updateReOpenConsentData(
        @Url urlString: String?,
        @Header("appVersion") appVersion: String?,
        @Header("channel") channel: String?,
        @Header("contentId") contentId: String?,
        @Header("VERSION_RELEASE") manufacturer: String?,
        @Header("BRAND") brand: String?,
        @Header("MODEL") model: String?,
        @Header("SDK_INT") sdkInt: String?,
        @Body reOpenConsentRequestDto: ReOpenConsentRequestDto?
    ): LiveData<GenericApiResponse<MetaAndData<OnboardingResponseDto>>>

    /**
     * ifscCode fills the {code} segment; Retrofit percent-encodes it and throws when it is null,
     * so a code must be present before calling. Only device headers are sent.
     */
    @GET("api/v1/banks/ifsc/{code}")
    fun validateIfsc(
        @Header("MANUFACTURER") manufacturer: String?,
        @Header("BRAND") brand: String?,
        @Header("MODEL") model: String?,
        @Header("SDK_INT") sdkInt: String?,
        @Path("code") ifscCode: String?
    ): LiveData<GenericApiResponse<MetaAndData<ValidateIfscResponseDto>>>

    /**
     * Same {code} rules as validateIfsc; e.g. pinCode 560001 becomes GET api/v1/pincodes/560001.
     */
    @GET("api/v1/pincodes/{code}")
    fun validatePinCode(
        @Header("appVersion") appVersion: String?,
        @Header("channel") channel: String?,
        @Header("contentId") contentId: String?,
        @Header("MANUFACTURER") manufacturer: String?,
        @Header("BRAND") brand: String?,
        @Header("MODEL") model: String?,
        @Header("SDK_INT") sdkInt: String?,
        @Path("code") pinCode: String?
    ): LiveData<GenericApiResponse<MetaAndData<PincodeResponseDto>>>

    /**
     * The path nests a second version segment, aadhaar/v1, under v1/onboarding; only device
     * headers go with the body.
     */
    @POST("v1/onboarding/aadhaar/v1/otp-verification-request")
    fun verifyAadhaarOtp(
        @Header("MANUFACTURER") manufacturer: String?,
        @Header("BRAND") brand: String?,
        @Header("MODEL") model: String?,
        @Header("SDK_INT") sdkInt: String?,
        @Body verifyAadharOtpRequest: VerifyAadharOtpRequest?
    ): LiveData<GenericApiResponse<MetaAndData<VerifyAadharOtpResponseDto>>>

    /**
     * for get banks
     */
    @GET("api/v1/banks")
    fun searchIfscBank(
    ): LiveData<GenericApiResponse<FetchIfscBankResponseDto>>

    /**
     * for get states
     */
    @GET("api/v1/banks/{bank}/states")
    fun searchIfscState(
            @Path("bank") bank: String?,
    ): LiveData<GenericApiResponse<FetchIfscStateResponseDto>>

    /**
     * for get cities
     */
    @GET("api/v1/banks/{bank}/states/{state}/districts")
    fun searchIfscDistrict(
            @Path("bank") bank: String?,
            @Path("state") state: String?,
    ): LiveData<GenericApiResponse<FetchIfscCityResponseDto>>

    /**
     * for get branch
     */
    @GET("api/v1/banks/{bank}/states/{state}/districts/{districts}/branches")
    fun searchIfscBranch(
            @Path("bank") bank: String?,
            @Path("state") state: String?,
            @Path("districts") districts: String?
    ): LiveData<GenericApiResponse<FetchIfscBranchResponseDto>>

    /**
     * Besides the device headers, the capture device's details and its RD service id, version and
     * code travel as headers, not in the body. The body parameter is named verifyAadharOtpRequest
     * but has type AadharBiometricRequest.
     */
    @POST("v1/onboarding/aadhaar/biometric-verification-request")
    fun verifyAadhaarBiometric(
        @Header("MANUFACTURER") manufacturer: String?,
        @Header("BRAND") brand: String?,
        @Header("MODEL") model: String?,
        @Header("SDK_INT") sdkInt: String?,
        @Header("deviceDetails") deviceDetails: String?,
        @Header("rdServiceID") rdServiceID: String?,
        @Header("rdServiceVersion") rdServiceVersion: String?,
        @Header("rdCode") rdCode: String?,
        @Body verifyAadharOtpRequest: AadharBiometricRequest?,
    ): LiveData<GenericApiResponse<MetaAndData<AadharBiometricResponseDto>>>

    /**
     * The -mer close-and-create calls send an x-access-token header, while closeAndCreateAccount
     * and closeAndCreateEnquiry send cust_segment and msisdn instead, so callers must choose the
     * variant whose headers they can supply.
     */
    @POST("v1/onboarding/close-create-mer")
    fun closeAndCreateAccountMer(
        @Header("contentId") contentId: String?,
        @Header("channel") channel: String?,
        @Header("x-access-token") xAuthToken: String?,
        @Header("appVersionCode") appVersionCode: String?,
        @Body request: CloseAndCreateRequestDto?
    ): LiveData<GenericApiResponse<MetaAndData<CloseCreateResponseDto>>>

    /**
     * appVersionCode is a non-null String here, so a null is rejected at the call site and the
     * header is always sent; in closeAndCreateAccountMer it may be null and is then left out.
     */
    @POST("v1/onboarding/close-create")
    fun closeAndCreateAccount(
        @Header("contentId") contentId: String?,
        @Header("channel") channel: String?,
        @Header("cust_segment") custSegment: String?,
        @Header("msisdn") msisdn: String?,
        @Header("appVersionCode") appVersionCode: String,
        @Body request: CloseAndCreateRequestDto?
    ): LiveData<GenericApiResponse<MetaAndData<CloseCreateResponseDto>>>

    /**
     * The body is non-null, unlike most requests here, and the payload is typed as Any, so callers
     * receive it untyped and must inspect it themselves.
     */
    @POST("v1/onboarding/enquiry-close-create-mer")
    fun closeAndCreateEnquiryMer(
        @Header("contentId") contentId: String?,
        @Header("channel") channel: String?,
        @Header("x-access-token") xAuthToken: String?,
        @Body request: CloseAndCreateEnquiryRequest
    ): LiveData<GenericApiResponse<MetaAndData<Any>>>

    /**
     * Counterpart of closeAndCreateEnquiryMer that identifies the customer by cust_segment and
     * msisdn headers instead of an access token; the payload is also untyped.
     */
    @POST("v1/onboarding/enquiry-close-create")
    fun closeAndCreateEnquiry(
        @Header("contentId") contentId: String?,
        @Header("channel") channel: String?,
        @Header("cust_segment") custSegment: String?,
        @Header("msisdn") msisdn: String?,
        @Body request: CloseAndCreateEnquiryRequest
    ): LiveData<GenericApiResponse<MetaAndData<Any>>>

    /**
     * The argument named versionRelease goes out as the MANUFACTURER header and channelCode as
     * channel; the path comes from urlString.
     */
    @POST
    fun enquire(
        @Url urlString: String?,
        @Header("appVersion") version: String?,
        @Header("channel") channelCode: String?,
        @Header("contentId") contentId: String?,
        @Header("MANUFACTURER") versionRelease: String?,
        @Header("BRAND") brand: String?,
        @Header("MODEL") model: String?,
        @Header("SDK_INT") sdkInt: String?,
        @Body enquiryRequestDto: EnquiryRequestDto?
    ): LiveData<GenericApiResponse<MetaAndData<EnquiryResponseDto>>>

    /**
     * Reuses EnquiryRequestDto as its body and returns an untyped payload, like the enquiry
     * close-and-create calls.
     */
    @POST("v1/onboarding/aadhaar/otp-resend-request")
    fun resendAadharOtp(
        @Header("appVersion") appVersion: String?,
        @Header("channel") channel: String?,
        @Header("contentId") contentId: String?,
        @Header("MANUFACTURER") manufacturer: String?,
        @Header("BRAND") brand: String?,
        @Header("MODEL") model: String?,
        @Header("SDK_INT") sdkInt: String?,
        @Body requester: EnquiryRequestDto?
    ): LiveData<GenericApiResponse<MetaAndData<Any>>>

    @StabilityInferred(parameters = 0)
    object ApiConstants {
        // These paths are evaluated once, when ApiConstants is first accessed. If
        // OnBoardingApp.getInstance() is still null at that moment, or isMerchant is not true, all
        // three take the non-merchant paths. They keep those values for the life of the process,
        // even if the app later reports a merchant. So the first access must come after the
        // instance is set.
        val ONB_ENQUIRE = if (OnBoardingApp.getInstance()?.isMerchant == true) "v2/onboarding/enquire" else "v1/onboarding/enquire"
        // The merchant value equals the fixed path of initiateOnboardingRanger; the other value
        // switches to the v1/common/onboarding prefix.
        val ONB_INITIATE = if (OnBoardingApp.getInstance()?.isMerchant == true) "v1/onboarding/initiate" else "v1/common/onboarding/initiate"
        // Here the two paths differ only in the version segment, v2 for a merchant and v1
        // otherwise.
        val ONB_COLLECT_DATA = if (OnBoardingApp.getInstance()?.isMerchant == true) "v2/onboarding/collect-data" else "v1/onboarding/collect-data"
    }
}

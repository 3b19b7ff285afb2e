/*
 * Declares the Retrofit contract for the merchant app's backend calls. Retrofit turns each
 * annotated method into an HTTP request, resolving its relative path against the base URL of the
 * Retrofit instance that creates it. A call adapter then hands the result back as an RxJava
 * Observable of HttpResponse, in most cases wrapping a MetaAndData payload. The interface keeps no
 * state, so request context such as the access token, session id, channel and content id is passed
 * as headers on each call. Bodies are either raw OkHttp RequestBody objects, passed through as the
 * caller built them, or DTOs that the configured converter serializes. Calls such as login,
 * requestOnboardingOtp, fetchAppConfig and validateIntegrityToken take no x-access-token, so they
 * can run before the caller holds one.
 */
package api3

import com.pridelor.common.SoundBoxQuesAnsDto
import com.pridelor.merchant.core.models.AvailablePopup
import com.pridelor.merchant.core.models.CashbackResponseDTO
import com.pridelor.merchant.core.models.ConsentRequest
import com.pridelor.merchant.core.models.GenericResponseDto
import com.pridelor.merchant.core.models.LastSettlementDetailsDto
import com.pridelor.merchant.core.models.MerchantEnquiryResponseDto
import com.pridelor.merchant.core.models.SettlementHistoryResponseDTO
import com.pridelor.merchant.core.models.SettlementReportResponseDTO
import com.pridelor.merchant.core.network.callerAdapter.model.Meta
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.core.network.http.HttpResponse
import com.pridelor.merchant.data.models.BbpsBillDetailsDTO
import com.pridelor.merchant.data.models.TxnReportResponseDTO
import com.pridelor.merchant.feature.fenmedor.model.CashBackDetailsDto
import com.pridelor.merchant.feature.home.model.SegmentsResponseDto
import com.pridelor.merchant.feature.login.model.GenerateOtpResponseDto
import com.pridelor.merchant.feature.login.model.VerifyOtpResponseDto
import com.pridelor.merchant.feature.torrarex.model.TorraRexResponseDto
import com.pridelor.merchant.feature.profile.upgradeprofile.model.UpgradeEnquireResponseDto
import com.pridelor.merchant.feature.profile.upgradeprofile.model.UpgradeProfileResponse
import com.pridelor.merchant.feature.profile.viewprofile.model.EditProfileResponseDto
import com.pridelor.merchant.feature.profile.viewprofile.model.VerifyProfileResponseDto
import com.pridelor.merchant.feature.profile.viewprofile.model.ViewProfileResponseDto
import com.pridelor.merchant.feature.qrcode.model.MerchantQRCodeResponseDto
import com.pridelor.merchant.feature.recharge.model.RechargeHistoryResponseDto
import com.pridelor.merchant.feature.sales.model.ExportSalesResponseDto
import com.pridelor.merchant.feature.sales.model.SalesAmountRequestDto
import com.pridelor.merchant.feature.sales.model.SalesAmountResponseDto
import com.pridelor.merchant.feature.settlement.report.model.ExportSettlementResponseDto
import com.pridelor.merchant.feature.settlement.summary.model.SettlementSummaryResponseDto
import com.pridelor.merchant.feature.soundbox.activation.models.EnquireRequestDto
import com.pridelor.merchant.feature.soundbox.activation.models.EnquireResponseDto
import com.pridelor.merchant.feature.soundbox.activation.models.LinkDeviceRequestDto
import com.pridelor.merchant.feature.soundbox.activation.models.LinkDeviceResponseDto
import com.pridelor.merchant.feature.soundbox.activation.models.SubmitImeiRequestDto
import com.pridelor.merchant.feature.soundbox.activation.models.SubmitImeiResponseDto
import com.pridelor.merchant.feature.soundbox.status.models.SoundBoxListDTO
import com.pridelor.merchant.feature.soundbox.subscription.models.SbBatterySimRequestDto
import com.pridelor.merchant.feature.soundbox.subscription.models.SbBatterySimResponseDto
import com.pridelor.merchant.feature.soundbox.subscription.models.SbChangeLanguageRequestDto
import com.pridelor.merchant.feature.soundbox.subscription.models.SbChangeLanguageResponseDto
import com.pridelor.merchant.feature.soundbox.subscription.models.SbRentalHistoryRequestDto
import com.pridelor.merchant.feature.soundbox.subscription.models.SbRentalHistoryResponseDto
import com.pridelor.merchant.feature.splash.model.ConfigNonceDto
import com.pridelor.merchant.feature.splash.model.ConsentMessageResponseDto
import com.pridelor.merchant.feature.splash.model.FetchMerchantResponseDto
import com.pridelor.merchant.feature.splash.model.IntegrityCheckDto
import com.pridelor.merchant.feature.staff.model.DisableStaffMemberRequestDTO
import com.pridelor.merchant.feature.staff.model.RegisterStaffMemberRequestDTO
import com.pridelor.merchant.feature.staff.model.SendOtpForStaffRequestDto
import com.pridelor.merchant.feature.staff.model.SendOtpForStaffResponseDto
import com.pridelor.merchant.feature.staff.model.StaffConfigResponsesDTO
import com.pridelor.merchant.feature.staff.model.StaffResponsesDTO
import com.pridelor.merchant.feature.transaction.history.model.TxnResponseDTO
import com.pridelor.merchant.feature.transaction.limitandcharges.model.CCStatusResponsesDTO
import com.pridelor.merchant.feature.transaction.limitandcharges.model.TxChargesResponsesDTO
import com.pridelor.merchant.ui.report.model.DownloadReportDTO
import com.pridelor.merchant.ui.report.model.GenerateReportDTO
import help.QuesAnsDto
import io.reactivex.Observable
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit builds the implementation as a runtime proxy, so every method needs exactly one HTTP
 * method annotation and every parameter needs a Retrofit annotation. A Kotlin default value on a
 * parameter is handled by Kotlin before the proxy is reached.
 */
interface MerchantApiService {

    //------------- OnBoarding ---------------------------------/
    @POST("v1/onboarding/otp")
    fun requestOnboardingOtp(@Body requestBody: RequestBody): Observable<HttpResponse<MetaAndData<GenerateOtpResponseDto>>>

    /**
     * A GET with no body, so latitude, longitude, channel, session and token all travel as
     * headers. The payload is a map from string keys to lists of question-and-answer entries,
     * which lets callers show the FAQs grouped under each key.
     */
    @GET("api/v1/faqs")
    fun fetchFaqs(
        @Header("latitude") latitude: String,
        @Header("longitude") longitude: String,
        @Header("channel") channel: String,
        @Header("feSessionId") feSessionId: String,
        @Header("x-access-token") jwtToken: String
    ): Observable<HttpResponse<MetaAndData<Map<String, List<QuesAnsDto>>>>>

    /**
     * Unlike fetchFaqs, the result is one flat list rather than a keyed map. It also adds custType
     * and appVersionCode headers, all declared non-null, so the caller must supply every value.
     */
    @GET("soundbox-infra/api/v1/fetchSoundboxFaqs")
   fun fetchSoundboxFaqs(
        @Header("latitude") latitude: String, @Header("longitude") longitude: String,
        @Header("channel") channel: String, @Header("feSessionId") feSessionId: String,
        @Header("x-access-token") jwtToken: String, @Header("custType") custType: String,
        @Header("appVersionCode") appVersionCode: String
    ): Observable<HttpResponse<MetaAndData<List<SoundBoxQuesAnsDto>>>>

    /**
     * The RequestBody goes out with its own media type, because no Content-Type header is declared
     * here. This call and upgradeMerchantDetails return the same UpgradeProfileResponse; this one
     * differs by its path and the extra appVersionCode header.
     */
    @POST("v1/onboarding/upgrade-aadhaar-mer")
    fun upgradeAadhaarMerchant(
        @Header("contentId") contentId: String, @Header("channel") channel: String,
        @Header("x-access-token") jwtToken: String, @Header("appVersionCode") appVersionCode: String,
        @Body requestBody: RequestBody
    ): Observable<HttpResponse<MetaAndData<UpgradeProfileResponse>>>

    /**
     * Sends contentId, channel and the token with a raw body. It shares its UpgradeProfileResponse
     * result with the Aadhaar upgrade and initiate-upgrade calls, so one response handler can
     * serve all three.
     */
    @POST("v1/onboarding/upgrade-details-mer")
    fun upgradeMerchantDetails(
        @Header("contentId") contentId: String,
        @Header("channel") channel: String,
        @Header("x-access-token") jwtToken: String,
        @Body requestBody: RequestBody
    ): Observable<HttpResponse<MetaAndData<UpgradeProfileResponse>>>

    /**
     * Carries only channel and contentId, with no x-access-token, so it can be called without a
     * session token. The reply is the generic response DTO rather than an upgrade-specific one.
     */
    @POST("v1/onboarding/enquire-update")
    fun enquireOnboardingUpdate(
        @Header("channel") channel: String,
        @Header("contentId") contentId: String,
        @Body requestBody: RequestBody
    ): Observable<HttpResponse<MetaAndData<GenericResponseDto>>>

    /**
     * Same header set and response type as upgradeMerchantDetails; only the path differs. The
     * mixed tab and space indentation of the parameters has no effect on the request.
     */
    @POST("v1/onboarding/initiate-upgrade-mer")
    fun initiateUpgradeMerchant(
        @Header("contentId") contentId: String,
		@Header("channel") channel: String,
		@Header("x-access-token") jwtToken: String,
		@Body requestBody: RequestBody
	): Observable<HttpResponse<MetaAndData<UpgradeProfileResponse>>>

    /**
     * Takes the same headers as initiateUpgradeMerchant but decodes into
     * UpgradeEnquireResponseDto, so its payload shape differs from the other upgrade calls.
     */
    @POST("v1/onboarding/enquire-upgrade-mer")
    fun enquireUpgradeMerchant(
        @Header("contentId") contentId: String,
        @Header("channel") channel: String,
        @Header("x-access-token") jwtToken: String,
        @Body requestBody: RequestBody
    ): Observable<HttpResponse<MetaAndData<UpgradeEnquireResponseDto>>>

    /**
     * The whole request context is inside the body, since no headers are declared. The result is
     * decoded as the profile-verification DTO.
     */
    @POST("merchant-auth/v1/login")
    fun login(@Body requestBody: RequestBody): Observable<HttpResponse<MetaAndData<VerifyProfileResponseDto>>>

//------------- CONFIG ----------------/

    @GET("merchant-auth/v1/getAppConfig")
    fun fetchAppConfig(
        @Header("app") app: String, @Header("Content-Type") contentType: String
    ): Observable<HttpResponse<MetaAndData<ConfigNonceDto>>>

    /**
     * Shares the config path family and ConfigNonceDto result with fetchAppConfig, but adds the
     * access token. The caller picks this variant once a token exists. Retrofit parses the
     * Content-Type header value as a media type even on this body-less GET, and fails the call if
     * the value is malformed.
     */
    @GET("merchant-auth/v1/getAppConfigLogin")
    fun fetchAppConfigLogin(
        @Header("app") app: String, @Header("Content-Type") contentType: String,
        @Header("x-access-token") jwtToken: String
    ): Observable<HttpResponse<MetaAndData<ConfigNonceDto>>>

    //------------- Authorization ----------------/

    @POST("merchant-auth/v1/otp")
    fun sendStaffOtp(
        @Header("channel") channel: String, @Header("contentId") contentId: String,
        @Header("feSessionId") feSessionId: String, @Header("x-access-token") jwtToken: String,
        @Body sendOtpForStaffRequestDto: SendOtpForStaffRequestDto
    ): Observable<HttpResponse<MetaAndData<SendOtpForStaffResponseDto>>>

    /**
     * Sends eight headers together with a raw body. Because every header parameter is a non-null
     * String, Kotlin rejects a null at the call site instead of letting Retrofit omit the header.
     */
    @POST("merchant-auth/v1/login-token")
    fun loginWithToken(
        @Header("channel") channel: String,
        @Header("feSessionId") feSessionId: String,
        @Header("x-access-token") jwtToken: String,
        @Header("consentChannel") consentChannel: String,
        @Header("appversion") appversion: String,
        @Header("mobNum") mobNum: String,
        @Header("flgCustTyp") flgCustTyp: String,
        @Header("custSegment") custSegment: String,
        @Body requestBody: RequestBody
    ): Observable<HttpResponse<MetaAndData<VerifyOtpResponseDto>>>

    /**
     * The payload is declared as Any, so the caller gets no typed data back. Success has to be
     * read from the HttpResponse and MetaAndData wrappers.
     */
    @POST("merchant-auth/v1/logout")
    fun logout(@Header("x-access-token") jwtToken: String, @Body requestBody: RequestBody):
            Observable<HttpResponse<MetaAndData<Any>>>

    /**
     * Shares the consentChannel, appversion, mobNum, flgCustTyp and custSegment headers with
     * loginWithToken, but takes no channel or feSessionId. The reply is decoded as
     * FetchMerchantResponseDto.
     */
    @POST("merchant-auth/v1/fetch-merchant")
    fun fetchMerchant(@Header("x-access-token") jwtToken: String,
                      @Header("consentChannel") consentChannel: String,
                      @Header("appversion") appversion: String,
                      @Header("mobNum") mobNum: String,
                      @Header("flgCustTyp") flgCustTyp: String,
                      @Header("custSegment") custSegment: String,
                      @Body requestBody: RequestBody):
            Observable<HttpResponse<MetaAndData<FetchMerchantResponseDto>>>

    //------------- Merchant Profile ----------------/

    @POST("merchant-auth/v1/merchant-profile")
    fun fetchMerchantProfile(
        @Header("channel") channel: String, @Header("contentId") contentId: String,
        @Header("feSessionId") feSessionId: String, @Header("x-access-token") jwtToken: String,
        @Body requestBody: RequestBody
    ): Observable<HttpResponse<MetaAndData<ViewProfileResponseDto>>>

    /**
     * Although grouped with the profile calls, the path sits under v1/onboarding. It uses the same
     * channel, contentId, feSessionId and token headers as fetchMerchantProfile, and returns the
     * edit-profile DTO.
     */
    @POST("v1/onboarding/mer-update-details")
    fun updateMerchantProfile(
        @Header("channel") channel: String, @Header("contentId") contentId: String,
        @Header("feSessionId") feSessionId: String, @Header("x-access-token") jwtToken: String,
        @Body requestBody: RequestBody
    ): Observable<HttpResponse<MetaAndData<EditProfileResponseDto>>>

    //------------- Transaction History ----------------/

    @POST("merchant-soa/v2/transactions/history")
    fun fetchTransactionHistory(
        @Header("x-access-token") jwtToken: String,
        @Body body: RequestBody
    ): Observable<HttpResponse<MetaAndData<TxnReportResponseDTO>>>

    @POST
    fun fetchTransactionDetails(
        @Url url: String,
        @Header("channel") channel: String,
        @Header("contentId") contentId: String,
        @Header("feSessionId") feSessionId: String,
        @Header("x-access-token") jwtToken: String,
        @Body body: RequestBody
    ): Observable<HttpResponse<MetaAndData<TxnResponseDTO>>>

    @GET("merchant/utl/frontend/merchant/transaction/detail/{id}")
    fun fetchBbpsBillDetails(
        @Header("content-type") channel: String,
        @Header("x-access-token") jwtToken: String,
        @Path("id") userId: String
    )
            : Observable<HttpResponse<MetaAndData<BbpsBillDetailsDTO>>>


    //-------------------- Report ---------------------------------------------/

    @POST("merchant/api/v2/settlement/view")
    fun fetchSettlementReport(
        @Header("x-access-token") jwtToken: String,
        @Header("feSessionId") feSessionId: String,
        @Header("contentId") contentId: String,
        @Header("channel") channel: String,
        @Body body: RequestBody
    ): Observable<HttpResponse<MetaAndData<SettlementReportResponseDTO>>>


    /**
     * Resolves its target from the url argument in the same way as fetchTransactionDetails. It
     * sends the same four headers as fetchSettlementReport and decodes the export response DTO.
     */
    @POST
    fun exportSettlementReport(
        @Url url: String,
        @Header("x-access-token") jwtToken: String,
        @Header("feSessionId") feSessionId: String,
        @Header("contentId") contentId: String,
        @Header("channel") channel: String,
        @Body body: RequestBody
    ): Observable<HttpResponse<MetaAndData<ExportSettlementResponseDto>>>

    //-------------------- Share Receipt ---------------------------------------------/
    @GET("utl/frontend/resendReceiptData/{id}")
    fun resendReceiptData(
        @Header("content-type") channel: String,
        @Header("x-access-token") jwtToken: String,
        @Header("mobileno") mobileno: String,
        @Path("id") userId: String
    ):
            Observable<HttpResponse<Any>>

    //-------------------- Virtual QR ---------------------------------------------/
    @POST("merchant-upi/merchant/fetch")
    fun fetchUpiMerchant(
        @Header("feSessionId") feSessionId: String,
        @Header("x-access-token") jwtToken: String,
        @Body requestBody: RequestBody
    ): Observable<HttpResponse<CCStatusResponsesDTO>>

    /**
     * Like fetchUpiMerchant, the body of the reply is decoded straight into CCStatusResponsesDTO,
     * with no MetaAndData envelope. Callers therefore read the status fields directly rather than
     * through a data wrapper.
     */
    @POST("merchant-upi/merchant/update")
    fun updateUpiMerchant(
        @Header("feSessionId") feSessionId: String,
        @Header("x-access-token") jwtToken: String,
        @Body requestBody: RequestBody
    ): Observable<HttpResponse<CCStatusResponsesDTO>>

    /**
     * A GET whose only inputs are headers. Retrofit sends the Content-Type value as an ordinary
     * header because there is no body, but still parses it as a media type. The trailing comma
     * after custType is valid Kotlin.
     */
    @GET("merchant-upi/v1/show-qr")
    fun showQrCode(
        @Header("Content-Type") contentType: String,
        @Header("feSessionId") feSessionId: String,
        @Header("channel") channel: String,
        @Header("x-access-token") jwtToken: String,
        @Header("custType") custType: String,
    ): Observable<HttpResponse<MetaAndData<MerchantQRCodeResponseDto>>>


    /**
     * Returns the same MerchantQRCodeResponseDto as showQrCode and requestVpa, so all three can
     * feed one QR display path. This one is a POST with a raw body and also sends contentId.
     */
    @POST("merchant-upi/v1/show-vpa")
    fun showVpa(
        @Header("feSessionId") feSessionId: String,
        @Header("channel") channel: String,
        @Header("x-access-token") jwtToken: String,
        @Header("contentId") contentId: String,
        @Body requestBody: RequestBody
    ): Observable<HttpResponse<MetaAndData<MerchantQRCodeResponseDto>>>


    /**
     * The headers, body and response type are identical to showVpa; only the path differs. Any
     * difference in behaviour between the two therefore comes from the server, not from this
     * declaration.
     */
    @POST("merchant-upi/v1/vpa")
    fun requestVpa(
        @Header("feSessionId") feSessionId: String,
        @Header("channel") channel: String,
        @Header("x-access-token") jwtToken: String,
        @Header("contentId") contentId: String,
        @Body requestBody: RequestBody
    ): Observable<HttpResponse<MetaAndData<MerchantQRCodeResponseDto>>>

    /**
     * When a body is present, Retrofit uses the Content-Type header to replace the RequestBody's
     * own media type, so the header value decides what the server is told about the body format.
     */
    @POST("merchant-upi/v1/status")
    fun getMerchantUpiStatus(
        @Header("Content-Type") contentType: String,
        @Header("feSessionId") feSessionId: String,
        @Header("channel") channel: String,
        @Header("x-access-token") jwtToken: String,
        @Body requestBody: RequestBody
    ): Observable<HttpResponse<MetaAndData<MerchantEnquiryResponseDto>>>

    /**
     * Sends no channel or contentId. Only the token, the session id and the Content-Type are
     * passed, and that Content-Type overrides the media type of the raw body.
     */
    @POST("merchant-upi/v1/link")
    fun linkUpi(
        @Header("x-access-token") jwtToken: String,
        @Header("feSessionId") feSessionId: String,
        @Header("Content-Type") contentType: String,
        @Body requestBody: RequestBody
    ): Observable<HttpResponse<MetaAndData<GenericResponseDto>>>


    /**
     * Has the same signature and generic response as linkUpi and differs only in path. The two are
     * interchangeable at the call site apart from the endpoint they reach.
     */
    @POST("merchant-upi/v1/link-virtual-qr")
    fun linkVirtualQr(
        @Header("x-access-token") jwtToken: String,
        @Header("feSessionId") feSessionId: String,
        @Header("Content-Type") contentType: String,
        @Body requestBody: RequestBody
    ): Observable<HttpResponse<MetaAndData<GenericResponseDto>>>


    //-------------------- Notification ---------------------------------------------/
    @POST("merchant-notification/api/v1/token")
    fun sendNotificationToken(
        @Header("Content-Type") contentType: String,
        @Header("channel") channel: String,
        @Header("feSessionId") feSessionId: String,
        @Header("x-access-token") jwtToken: String,
        @Header("appVersionCode") appVersionCode: String,
        @Body requestBody: RequestBody
    ): Observable<HttpResponse<MetaAndData<Any>>>

    /**
     * The v1 analytics call lives under merchant-notification and carries the access token. It
     * wraps its generic reply in MetaAndData, unlike sendFcmAnalyticsV2.
     */
    @POST("merchant-notification/api/v1/fcmAnalytics")
    fun sendFcmAnalytics(
        @Header("Content-Type") contentType: String,
        @Header("channel") channel: String,
        @Header("feSessionId") feSessionId: String,
        @Header("x-access-token") jwtToken: String,
        @Body requestBody: RequestBody
    ): Observable<HttpResponse<MetaAndData<GenericResponseDto>>>

    /**
     * Sends no x-access-token, so it can report analytics without a session token. Its path is
     * under notifications-service and the GenericResponseDto is decoded directly, without a
     * MetaAndData wrapper.
     */
    @POST("notifications-service/api/v2/fcmAnalytics")
    fun sendFcmAnalyticsV2(
        @Header("Content-Type") contentType: String,
        @Header("channel") channel: String,
        @Header("feSessionId") feSessionId: String,
        @Body requestBody: RequestBody
    ): Observable<HttpResponse<GenericResponseDto>>

    //-------------------- Consent ---------------------------------------------/
    @POST("notification-service/api/v1/consents")
    fun submitConsents(
        @Header("x-access-token") jwtToken: String,
        @Header("Content-Type") contentType: String,
        @Header("consentChannel") consentChannel: String,
        @Header("appversion") appversion: String,
        @Header("flgCustTyp") flgCustTyp: String,
        @Header("custSegment") custSegment: String,
        @Body requestBody: RequestBody
    ): Observable<HttpResponse<MetaAndData<ConsentRequest>>>

    //-------------------- Segmentation ---------------------------------------------/
    @POST("apb-segmentation/api/v1/get-segments")
    fun fetchSegments(
        @Header("channel") channel: String,
        @Header("contentId") contentId: String,
        @Header("feSessionId") feSessionId: String,
        @Header("x-access-token") jwtToken: String,
        @Header("appVersionCode") appVersionCode: String,
        @Header("custType") custType: String, @Body requestBody: RequestBody
    ): Observable<HttpResponse<MetaAndData<SegmentsResponseDto>>>

    //-------------------- Staff Member ---------------------------------------------/
    @POST("merchant-auth/v1/staff-list")
    fun fetchStaffList(
        @Header("Content-Type") contentType: String,
        @Header("channel") channel: String,
        @Header("contentId") contentId: String,
        @Header("feSessionId") feSessionId: String,
        @Header("x-access-token") jwtToken: String,
        @Body requestBody: RequestBody
    ): Observable<HttpResponse<MetaAndData<StaffResponsesDTO>>>


    /**
     * The body is a typed DTO, so the configured converter serializes it rather than sending
     * caller-built bytes. The reply payload is declared as Any.
     */
    @POST("merchant-auth/v1/store-staff")
    fun storeStaff(
        @Header("channel") channel: String, @Header("contentId") contentId: String,
        @Header("feSessionId") feSessionId: String, @Header("x-access-token") jwtToken: String,
        @Body registerStaffMemberRequestDTO: RegisterStaffMemberRequestDTO
    ): Observable<HttpResponse<MetaAndData<Any>>>

    /**
     * The path is a sub-path of store-staff. It takes its own DTO body, which the converter
     * serializes, and uses the same four headers as storeStaff.
     */
    @POST("merchant-auth/v1/store-staff/disable")
    fun disableStaffMember(
        @Header("channel") channel: String, @Header("contentId") contentId: String,
        @Header("feSessionId") feSessionId: String, @Header("x-access-token") jwtToken: String,
        @Body disableStaffMemberRequestDTO: DisableStaffMemberRequestDTO
    ): Observable<HttpResponse<MetaAndData<Any>>>


    //-------------------- Sound Box ---------------------------------------------/
    @POST("soundbox-infra/api/v1/enquireSoundboxActivationStatus")
    fun enquireSoundboxActivation(
        @Header("channel") channel: String, @Header("contentId") contentId: String,
        @Header("feSessionId") feSessionId: String, @Header("x-access-token") jwtToken: String,
        @Header("custType") custType: String,
        @Header("appVersionCode") appVersionCode: String? = null,
        @Body requestDto: EnquireRequestDto
    ): Observable<HttpResponse<MetaAndData<EnquireResponseDto>>>

    /**
     * appVersionCode is nullable with a default of null. A Kotlin caller may leave it out, and
     * Retrofit drops a header whose value is null, so the request then carries no appVersionCode
     * header at all.
     */
    @GET("soundbox-infra/api/v1/fetchSoundboxDetails")
    fun fetchSoundboxDetails(
        @Header("Content-Type") contentType: String,
        @Header("channel") channel: String,
        @Header("contentId") contentId: String,
        @Header("feSessionId") feSessionId: String,
        @Header("x-access-token") jwtToken: String,
        @Header("custType") custType: String,
        @Header("appVersionCode") appVersionCode: String? = null
    ): Observable<HttpResponse<MetaAndData<SoundBoxListDTO>>>

    /**
     * The null-defaulted appVersionCode comes before the required body. A caller that skips it
     * must therefore pass the body by name, as requestDto, for the call to compile.
     */
    @POST("soundbox-infra/api/v1/fetchBatteryAndSimInfo")
    fun fetchBatteryAndSimInfo(
        @Header("channel") channel: String, @Header("contentId") contentId: String,
        @Header("feSessionId") feSessionId: String, @Header("x-access-token") jwtToken: String,
        @Header("custType") custType: String,
        @Header("appVersionCode") appVersionCode: String? = null,
        @Body requestDto: SbBatterySimRequestDto
    ): Observable<HttpResponse<MetaAndData<SbBatterySimResponseDto>>>

    /**
     * Follows the same soundbox header pattern, but the body parameter is named
     * submitImeiRequestDto. That name is what a named-argument caller must use when skipping
     * appVersionCode.
     */
    @POST("soundbox-infra/api/v1/fetchSimDetailsFromDeviceImei")
    fun fetchSimDetailsByImei(
        @Header("channel") channel: String, @Header("contentId") contentId: String,
        @Header("feSessionId") feSessionId: String, @Header("x-access-token") jwtToken: String,
        @Header("custType") custType: String,
        @Header("appVersionCode") appVersionCode: String? = null,
        @Body submitImeiRequestDto: SubmitImeiRequestDto
    ): Observable<HttpResponse<MetaAndData<SubmitImeiResponseDto>>>

    /**
     * Same header set and nullable appVersionCode as the other soundbox POSTs. The body is
     * serialized from LinkDeviceRequestDto and the reply decoded as LinkDeviceResponseDto.
     */
    @POST("soundbox-infra/api/v1/linkDeviceAndActivateSim")
    fun linkDeviceAndActivateSim(
        @Header("channel") channel: String, @Header("contentId") contentId: String,
        @Header("feSessionId") feSessionId: String, @Header("x-access-token") jwtToken: String,
        @Header("custType") custType: String,
        @Header("appVersionCode") appVersionCode: String? = null,
        @Body requestDto: LinkDeviceRequestDto
    ): Observable<HttpResponse<MetaAndData<LinkDeviceResponseDto>>>

    /**
     * Sends the language change as a serialized DTO body, with the same header set as the other
     * soundbox calls. If appVersionCode is null, that header is omitted.
     */
    @POST("soundbox-infra/api/v1/changeSoundboxLanguage")
    fun changeSoundboxLanguage(
        @Header("channel") channel: String, @Header("contentId") contentId: String,
        @Header("feSessionId") feSessionId: String, @Header("x-access-token") jwtToken: String,
        @Header("custType") custType: String,
        @Header("appVersionCode") appVersionCode: String? = null,
        @Body requestDto: SbChangeLanguageRequestDto
    ): Observable<HttpResponse<MetaAndData<SbChangeLanguageResponseDto>>>

    /**
     * Uses the soundbox header set, but the path is under merchant-soa rather than soundbox-infra.
     * It therefore resolves to a different path prefix on the same base URL.
     */
    @POST("merchant-soa/v1/rental-history")
    fun fetchRentalHistory(
        @Header("channel") channel: String, @Header("contentId") contentId: String,
        @Header("feSessionId") feSessionId: String, @Header("x-access-token") jwtToken: String,
        @Header("custType") custType: String,
        @Header("appVersionCode") appVersionCode: String? = null,
        @Body requestDto: SbRentalHistoryRequestDto
    ): Observable<HttpResponse<MetaAndData<SbRentalHistoryResponseDto>>>

    //-------------------- Feature Control ---------------------------------------------/
    @GET("featurecontrol")
    fun fetchFeatureControl(): Observable<HttpResponse<ConsentMessageResponseDto>>


    //-------------------- Merchant Staff ---------------------------------------------/
    @GET("merchant/api/v3/configs")
    fun fetchStaffConfigs(
        @Header("Content-Type") contentType: String,
        @Header("channel") channel: String, @Header("contentId") contentId: String,
        @Header("feSessionId") feSessionId: String, @Header("x-access-token") jwtToken: String
    ): Observable<HttpResponse<MetaAndData<StaffConfigResponsesDTO>>>

    //-------------------- Last Settlement ---------------------------------------------/
    @POST("merchant/last-settlement-details")
    fun fetchLastSettlementDetails(
        @Header("feSessionId") feSessionId: String,
        @Header("channel") channel: String,
        @Header("x-access-token") auth: String,
        @Header("contentId") contentId: String,
        @Header("agentId") agentId: String,
        @Body body: RequestBody
    ): Observable<HttpResponse<MetaAndData<LastSettlementDetailsDto>>>

    /**
     * Sends only the token and a raw body. The payload is untyped Any, so the caller must judge
     * the outcome from the wrappers.
     */
    @POST("settleNow")
    fun settleNow(
        @Header("x-access-token") jwtToken: String,
        @Body body: RequestBody
    ): Observable<HttpResponse<MetaAndData<Any>>>

    //-------------------- Report ---------------------------------------------/

    @GET("merchant-soa/v1/download")
    fun downloadReport(
        @Header("x-access-token") jwtToken: String,
        @Header("feSessionId") feSessionId: String,
        @Header("referenceNumber") referenceNumber: String?,
    ): Observable<HttpResponse<MetaAndData<DownloadReportDTO>>>

    /**
     * referenceNumber is nullable but has no default, so callers must pass it explicitly. A null
     * value makes Retrofit leave the header out, and downloadReport behaves the same way. The
     * payload type here is Meta itself.
     */
    @GET("merchant-soa/v1/enquire")
    fun enquireSoa(
        @Header("x-access-token") jwtToken: String,
        @Header("feSessionId") feSessionId: String,
        @Header("referenceNumber") referenceNumber: String?,
    ): Observable<HttpResponse<MetaAndData<Meta>>>

    /**
     * A POST with a raw body and only the token and session id as headers. The reply is decoded
     * into GenerateReportDTO.
     */
    @POST("merchant-soa/v1/generate-soa-mpin")
    fun generateSoaMpin(
        @Header("x-access-token") jwtToken: String,
        @Header("feSessionId") feSessionId: String,
        @Body body: RequestBody
    ): Observable<HttpResponse<MetaAndData<GenerateReportDTO>>>


    /**
     * The target comes from the url argument. The payload is declared as org.json JSONObject
     * rather than a DTO, so callers read it through JSONObject accessors.
     */
    @POST
    fun fetchSoaJson(
        @Url url: String,
        @Header("feSessionId") feSessionId: String,
        @Header("x-access-token") jwtToken: String,
        @Body body: RequestBody
    ): Observable<HttpResponse<MetaAndData<JSONObject>>>

    /**
     * The path ends in .action and the GenericResponseDto is decoded without a MetaAndData
     * envelope. Only the token header is sent.
     */
    @POST("regenerateMerMPIN.action")
    fun regenerateMerMpin(
        @Header("x-access-token") jwtToken: String,
        @Body body: RequestBody
    ): Observable<HttpResponse<GenericResponseDto>>

    /**
     * Has the same shape as regenerateMerMpin: the token header, a raw body and an unwrapped
     * GenericResponseDto reply.
     */
    @POST("changeMerMPIN.action")
    fun changeMerMpin(
        @Header("x-access-token") jwtToken: String,
        @Body body: RequestBody
    ): Observable<HttpResponse<GenericResponseDto>>

    /**
     * The token arrives through a parameter named auth, but it is sent in the same x-access-token
     * header as elsewhere.
     */
    @POST("api/v2/settings")
    fun updateSettings(
        @Header("channel") channel: String,
        @Header("x-access-token") auth: String,
        @Body body: RequestBody
    ): Observable<HttpResponse<MetaAndData<Any>>>

    /**
     * channel goes as a query parameter instead of a header. Retrofit appends it, URL-encoded, as
     * channel=value to the request URL.
     */
    @GET("api/v2/benefits")
    fun fetchTorraRex(
        @Header("appVersionCode") appVersionCode: String,
        @Header("x-access-token") jwtToken: String,
        @Query("channel") value: String
    ): Observable<HttpResponse<MetaAndData<TorraRexResponseDto>>>

    //-------------------- Settlement Summary ---------------------------------------------/
    @POST
    fun fetchSettlementSummary(
        @Url url: String,
        @Header("channel") channel: String,
        @Header("feSessionId") feSessionId: String,
        @Header("x-access-token") jwtToken: String,
        @Body body: RequestBody
    ): Observable<HttpResponse<MetaAndData<SettlementSummaryResponseDto>>>

    /**
     * Resolves its target from the url argument. It sends only the access token, unlike
     * fetchSettlementSummary, which also passes channel and session headers.
     */
    @POST
    fun fetchSettlementHistory(
        @Url url: String,
        @Header("x-access-token") jwtToken: String,
        @Body body: RequestBody
    ): Observable<HttpResponse<MetaAndData<SettlementHistoryResponseDTO>>>


    //---------------------- Prime Cashback ---------------------------------------------/
    @POST("merchant-soa/v1/primeCashbackDetails")
    fun fetchPrimeCashback(
        @Header("appVersionCode") appVersionCode: String?,
        @Header("x-access-token") jwtToken: String,
        @Body body: RequestBody
    ): Observable<HttpResponse<MetaAndData<CashBackDetailsDto>>>

    //---------------------- Splash ---------------------------------------------/

    @GET("merchant-auth/v1/validate/integrity-token")
    fun validateIntegrityToken(
        @Header("integrityToken") token: String,
        @Header("Content-Type") contentType: String,
        @Header("app") app: String
    ): Observable<HttpResponse<MetaAndData<IntegrityCheckDto>>>

    //---------------------- Cashback Report --------------------------------------------------/
    @POST
    fun fetchCashback(
        @Url url: String, @Header("channel") channel: String,
        @Header("contentId") contentId: String,
        @Header("feSessionId") feSessionId: String, @Header("x-access-token") jwtToken: String,
        @Body requestDto: RequestBody
    ): Observable<HttpResponse<MetaAndData<CashbackResponseDTO>>>

    // ---------------- Sales Snapshot--------------------------------------------
    @POST("merchant/api/v2/salesSnapshot")
    fun fetchSalesSnapshot(
        @Header("channel") channel: String,
        @Header("feSessionId") feSessionId: String,
        @Header("x-access-token") jwtToken: String,
        @Body requestDTO: SalesAmountRequestDto
    ): Observable<HttpResponse<MetaAndData<SalesAmountResponseDto>>>

    /**
     * Takes a url argument and uses the same header set and order as exportSettlementReport. The
     * reply is decoded as ExportSalesResponseDto.
     */
    @POST
    fun exportSales(
        @Url url: String,
        @Header("x-access-token") jwtToken: String,
        @Header("feSessionId") feSessionId: String,
        @Header("contentId") contentId: String,
        @Header("channel") channel: String,
        @Body body: RequestBody
    ): Observable<HttpResponse<MetaAndData<ExportSalesResponseDto>>>

    //------------ Popups -------------------------------------------/

    @GET("api/v1/popups")
    fun fetchPopups(
        @Header("ver") ver: String,
        @Header("feSessionId") feSessionId: String,
        @Header("channel") channel: String,
        @Header("appversion") appversion: String,
        @Header("mobNum") mobNum: String,
        @Header("flgCustTyp") flgCustTyp: String,
        @Header("codCategory") codCategory: String,
        @Header("custSegment") custSegment: String,
        @Header("x-access-token") token: String
    ): Observable<HttpResponse<MetaAndData<AvailablePopup>>>

    //----------------- Recharge --------------------------------------------/

    @POST("recharges/history")
    fun getRechargeHistory(
        @Header("channel") channel: String,
        @Header("feSessionId") feSessionId: String,
        @Header("contentId") contentId: String,
        @Header("x-access-token") jwtToken: String,
        @Body body: RequestBody
    )
            : Observable<HttpResponse<MetaAndData<RechargeHistoryResponseDto>>>


    //------------------- Transaction Charges and Banners --------------------------------------------------/
    @GET("merchant/api/v1/transactions")
    fun fetchTransactions(
        @Header("channel") channel: String,
        @Header("contentId") contentId: String,
        @Header("feSessionId") feSessionId: String,
        @Header("x-access-token")
        jwtToken: String
    ): Observable<HttpResponse<MetaAndData<TxChargesResponsesDTO>>>

    /**
     * The path segment is used as written. The Content-Type header overrides the raw body's media
     * type, and the reply payload is untyped Any.
     */
    @POST("commision/v1/savebanner/details")
    fun saveBannerDetails(
        @Header("Content-Type") contentType: String,
        @Header("channel") channel: String,
        @Header("feSessionId") feSessionId: String,
        @Header("x-access-token")
        jwtToken: String,
        @Body body: RequestBody
    ): Observable<HttpResponse<MetaAndData<Any>>>





}

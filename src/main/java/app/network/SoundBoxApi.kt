/*
 * Declares the Retrofit endpoints that ApiServiceFactory binds to a base URL, and each call
 * returns an Observable wrapped by the RxJava2 adapter. Every method takes its Content-Type header
 * from the caller. The POST methods take a prebuilt RequestBody, which Retrofit sends without
 * conversion and which the encryption interceptor may then replace.
 */
package app.network

import com.pridelor.common.SoundBoxQuesAnsDto
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.core.network.http.HttpResponse
import com.pridelor.promoter.soundbox.features.collect.models.CollectSubmitImeiResponseDto
import com.pridelor.promoter.soundbox.features.collect.models.SoundBoxCollectOtpResponseDto
import com.pridelor.promoter.soundbox.features.collect.models.SoundBoxSubmitCollectDetailsResponseDto
import com.pridelor.promoter.soundbox.features.replace.models.ReplaceEnquireResponseDto
import com.pridelor.promoter.soundbox.features.replace.models.ReplaceLinkDeviceResponseDto
import com.pridelor.promoter.soundbox.features.replace.models.ReplaceSubmitImeiResponseDto
import com.pridelor.promoter.soundbox.features.replace.models.SoundBoxReplaceDTO
import com.pridelor.promoter.verification.models.MerVerifyProfileResponseDto
import com.pridelor.promoter.verification.models.MerchantGenerateOtpResponseDto
import okhttp3.RequestBody
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface SoundBoxApi {

    /**
     * Paths have no leading slash, so Retrofit appends them to the path of the base URL instead of
     * replacing that path.
     */
    @POST("soundbox-infra/api/replace/v1/fetchSoundboxReplacementDetails")
    fun fetchReplacementDetails(@Header("Content-Type") contentType: String, @Body requestBody: RequestBody): Observable<HttpResponse<MetaAndData<SoundBoxReplaceDTO>>>

    @POST("soundbox-infra/api/replace/v1/enquireSoundboxReplacementStatus")
    fun enquireReplacementStatus(@Header("Content-Type") contentType: String, @Body requestBody: RequestBody):Observable<HttpResponse<MetaAndData<ReplaceEnquireResponseDto>>>

    @POST("soundbox-infra/api/replace/v1/replaceSoundboxAndActivateSim")
    fun replaceSoundboxAndActivateSim(@Header("Content-Type") contentType: String, @Body requestBody: RequestBody):Observable<HttpResponse<MetaAndData<ReplaceLinkDeviceResponseDto>>>

    /**
     * The three collect calls share the collect/v1 prefix, just as the replace calls above share
     * replace/v1.
     */
    @POST("soundbox-infra/api/collect/v1/checkCollectionEligibility")
    fun checkCollectionEligibility(@Header("Content-Type") contentType: String, @Body requestBody: RequestBody):Observable<HttpResponse<MetaAndData<SoundBoxCollectOtpResponseDto>>>

    @POST("soundbox-infra/api/collect/v1/fetchCollectionDetails")
    fun fetchCollectionDetails(@Header("Content-Type") contentType: String, @Body requestBody: RequestBody):Observable<HttpResponse<MetaAndData<CollectSubmitImeiResponseDto>>>

    @POST("soundbox-infra/api/collect/v1/submitCollectionDetails")
    fun submitCollectionDetails(@Header("Content-Type") contentType: String, @Body requestBody: RequestBody):Observable<HttpResponse<MetaAndData<SoundBoxSubmitCollectDetailsResponseDto>>>

    /**
     * Sits under replace/v1 but returns MerVerifyProfileResponseDto instead of a replace-specific
     * type.
     */
    @POST("soundbox-infra/api/replace/v1/checkReplaceEligibility")
    fun checkReplaceEligibility(@Header("Content-Type") contentType: String, @Body requestBody: RequestBody): Observable<HttpResponse<MetaAndData<MerVerifyProfileResponseDto>>>

    /**
     * The only path outside soundbox-infra, and it still resolves against the same base URL as the
     * others.
     */
    @POST("v1/onboarding/otp")
    fun generateOnboardingOtp(@Header("Content-Type") contentType: String, @Body requestBody: RequestBody): Observable<HttpResponse<MetaAndData<MerchantGenerateOtpResponseDto>>>

    /**
     * Sits directly under api/v1, with no replace or collect segment.
     */
    @POST("soundbox-infra/api/v1/fetchSimDetailsFromDeviceImei")
    fun fetchSimDetailsFromImei(@Header("Content-Type") contentType: String,@Body requestBody: RequestBody):Observable<HttpResponse<MetaAndData<ReplaceSubmitImeiResponseDto>>>

    /**
     * The only GET and the only method without a body, so RequestEncryptionInterceptor passes it
     * through unencrypted. The response is parsed as a list of SoundBoxQuesAnsDto.
     */
    @GET("soundbox-infra/api/v1/fetchSoundboxFaqs")
    fun fetchSoundboxFaqs(@Header("Content-Type") contentType: String):Observable<HttpResponse<MetaAndData<List<SoundBoxQuesAnsDto>>>>

}

/*
 * Wraps every onboarding backend call the app makes, turning each request DTO into observable
 * LiveData of a Resource. Every public method follows the same path: it gets an ApiService from
 * the ApiClient singleton for a base URL and a boolean flag, then defines an anonymous
 * NetworkOnlyResource whose createCall invokes one ApiService method. It returns that resource's
 * asLiveData() to the caller. Apart from baseUrl the class holds no state. Shared inputs come from
 * outside: mAppVersion from the BaseOnBoardingFragment companion, device fields from ApiUtils, and
 * the session id from AppUtils.getFeSessionId(). Values read inside createCall are evaluated
 * whenever NetworkOnlyResource invokes it, not when the repository method is entered.
 */
package com.ralbevex.onboarding.repository

import androidx.lifecycle.LiveData

import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.api.ApiClient
import com.ralbevex.onboarding.api.ApiService
import com.ralbevex.onboarding.api.GenericApiResponse
import com.ralbevex.onboarding.api.NetworkOnlyResource
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.AadharBiometricRequest
import com.ralbevex.onboarding.data.AadharBiometricResponseDto
import com.ralbevex.onboarding.data.AadharOtpRequestDto
import com.ralbevex.onboarding.data.BankDetailsRequestDto
import com.ralbevex.onboarding.data.CloseAndCreateEnquiryRequest
import com.ralbevex.onboarding.data.CloseAndCreateRequestDto
import com.ralbevex.onboarding.data.CloseCreateResponseDto
import com.ralbevex.onboarding.data.DeviceDetails
import com.ralbevex.onboarding.data.EnquiryRequestDto
import com.ralbevex.onboarding.data.EnquiryResponseDto
import com.ralbevex.onboarding.data.FileResponseDTO
import com.ralbevex.onboarding.data.GetAccountDetailsRequestDto
import com.ralbevex.onboarding.data.InitiateOnboardingRequestDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.NonAadharOtpRequestDto
import com.ralbevex.onboarding.data.OnboardingResponseDto
import com.ralbevex.onboarding.data.PincodeResponseDto
import com.ralbevex.onboarding.data.ReOpenConsentRequestDto
import com.ralbevex.onboarding.data.RequesterBioMetric
import com.ralbevex.onboarding.data.ShopDetailRequestDto
import com.ralbevex.onboarding.data.ShopPhotoRequestDto
import com.ralbevex.onboarding.data.ShopPhotoResponseDto
import com.ralbevex.onboarding.data.UdmData
import com.ralbevex.onboarding.data.ValidateGSTRequestDto
import com.ralbevex.onboarding.model.UdyamDetailsRequestDto
import com.ralbevex.onboarding.ui.BaseOnBoardingFragment
import com.ralbevex.onboarding.ui.BaseOnBoardingFragment.Companion.mAppVersion
import com.ralbevex.onboarding.utils.ApiUtils
import com.ralbevex.onboarding.utils.AppUtils

import okhttp3.MultipartBody

/**
 * Stateless apart from baseUrl, so one instance can serve several screens; each method call builds
 * a fresh client lookup and a fresh resource, and nothing is cached between calls.
 */
class OnBoardingRepository {
    /**
     * Read once when the repository is constructed. The GST, GST consent and account-capture
     * methods read OnBoardingApp.BASE_URL_FINAL again at call time, so the two differ only if that
     * value changes after construction.
     */
    private val baseUrl : String = OnBoardingApp.BASE_URL_FINAL

    /**
     * Starts onboarding against the ONB_INITIATE endpoint constant. The requester's referenceNo is
     * passed as its own argument next to the DTO, and unlike the collect-data calls no "1956"
     * literal is sent.
     */
    fun initiateOnBoarding(initiateOnboardingRequestDto: InitiateOnboardingRequestDto):
            LiveData<Resource<MetaAndData<OnboardingResponseDto>>>{

        // The client is requested on every call rather than stored. The flag is true here and for
        // most methods, and false only for the upload and pin code calls.
        val client : ApiService = ApiClient.getInstance().getClient(baseUrl, true)
        return object :
            NetworkOnlyResource<MetaAndData<OnboardingResponseDto>>() {
            // Argument values such as mAppVersion and the ApiUtils fields are read each time this
            // runs, so they reflect their state at request time.
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<OnboardingResponseDto>>> {
                return client.initiateOnboarding(
                    ApiService.ApiConstants.ONB_INITIATE,
                     mAppVersion, "MER",
                    ApiUtils.versionRelease,
                    ApiUtils.brand,
                    ApiUtils.model,
                    ApiUtils.SDK,initiateOnboardingRequestDto.requester.referenceNo,
                    initiateOnboardingRequestDto
                )
            }
        }.asLiveData()
    }

    /**
     * Sends non-Aadhaar OTP personal details to ONB_COLLECT_DATA. The fixed literals and device
     * fields come first in positional order, then the requester's referenceNo, then the DTO
     * itself.
     */
    fun postPersonalDetailData(nonAadharOtpRequestDto: NonAadharOtpRequestDto):
            LiveData<Resource<MetaAndData<OnboardingResponseDto>>>{

        val client : ApiService = ApiClient.getInstance().getClient(baseUrl, true)
        return object :
            NetworkOnlyResource<MetaAndData<OnboardingResponseDto>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<OnboardingResponseDto>>> {
                return client.postNonAadhaarOtpPersonalData(
                    ApiService.ApiConstants.ONB_COLLECT_DATA,
                     mAppVersion,
                    "1956", "MER",
                    ApiUtils.versionRelease,
                    ApiUtils.brand,
                    ApiUtils.model,
                    ApiUtils.SDK,nonAadharOtpRequestDto.requester.referenceNo,
                    nonAadharOtpRequestDto
                )
            }
        }.asLiveData()
    }

    /**
     * Same endpoint constant and argument order as postPersonalDetailData; only the ApiService
     * method and the DTO type differ.
     */
    fun postAadhaarOtpData(aadharOtpRequestDto: AadharOtpRequestDto):
            LiveData<Resource<MetaAndData<OnboardingResponseDto>>>{

        val client : ApiService = ApiClient.getInstance().getClient(baseUrl, true)
        return object :
            NetworkOnlyResource<MetaAndData<OnboardingResponseDto>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<OnboardingResponseDto>>> {
                return client.postAadhaarOtpPersonalData(
                    ApiService.ApiConstants.ONB_COLLECT_DATA,
                     mAppVersion,
                    "1956", "MER",
                    ApiUtils.versionRelease,
                    ApiUtils.brand,
                    ApiUtils.model,
                    ApiUtils.SDK,aadharOtpRequestDto.requester.referenceNo,
                    aadharOtpRequestDto
                )
            }
        }.asLiveData()
    }

    /**
     * Bank details go to the same ONB_COLLECT_DATA constant as the personal-data calls, again
     * keyed by the requester's referenceNo.
     */
    fun postBankData(bankDetailsRequestDto: BankDetailsRequestDto):
            LiveData<Resource<MetaAndData<OnboardingResponseDto>>>{

        val client : ApiService = ApiClient.getInstance().getClient(baseUrl, true)
        return object :
            NetworkOnlyResource<MetaAndData<OnboardingResponseDto>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<OnboardingResponseDto>>> {
                return client.postBankData(
                    ApiService.ApiConstants.ONB_COLLECT_DATA,
                     mAppVersion,
                    "1956", "MER",
                    ApiUtils.versionRelease,
                    ApiUtils.brand,
                    ApiUtils.model,
                    ApiUtils.SDK,bankDetailsRequestDto.requester.referenceNo,
                    bankDetailsRequestDto
                )
            }
        }.asLiveData()
    }

    /**
     * Unlike the three collect-data calls above, the id argument comes from
     * AppUtils.getFeSessionId() rather than from the DTO's requester, so that session id must be
     * set before this runs.
     */
    fun postShopData(shopDetailRequestDto: ShopDetailRequestDto):
            LiveData<Resource<MetaAndData<OnboardingResponseDto>>>{

        val client : ApiService = ApiClient.getInstance().getClient(baseUrl, true)
        return object :
            NetworkOnlyResource<MetaAndData<OnboardingResponseDto>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<OnboardingResponseDto>>> {
                return client.postShopData(
                    ApiService.ApiConstants.ONB_COLLECT_DATA,
                     mAppVersion,
                    "1956", "MER",
                    ApiUtils.versionRelease,
                    ApiUtils.brand,
                    ApiUtils.model,
                    ApiUtils.SDK,AppUtils.getFeSessionId(),
                    shopDetailRequestDto
                )
            }

        }.asLiveData()
    }

    /**
     * The caller chooses the base URL, so uploads can target a different host than baseUrl.
     * feSessionId is nullable and forwarded unchanged, and latitude and longitude are passed as
     * strings. mAppVersion, brand, model and SDK are not sent.
     */
    fun uploadPdfPhotos(
        url: String,
        feSessionId: String?,
        requestBody: MultipartBody.Part,
        latitude: String, longitude: String
    ):
            LiveData<Resource<MetaAndData<FileResponseDTO>>> {
        // Uses false for the client flag, unlike the baseUrl calls.
        val client: ApiService = ApiClient.getInstance().getClient(url, false)
        return object :
            NetworkOnlyResource<MetaAndData<FileResponseDTO>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<FileResponseDTO>>> {
                return client.uploadPdfPhotos(
                    feSessionId,
                    "MER", "RAN",
                    latitude,
                    longitude,
                    ApiUtils.versionRelease,
                    "MER",
                    requestBody
                )
            }

        }.asLiveData()
    }

    /**
     * Two session values reach the API as separate positional arguments: the one from
     * AppUtils.getFeSessionId() and the caller's possibly-null feSessionId. No endpoint constant
     * is passed.
     */
    fun postShopPhotosData(feSessionId: String? ,shopPhotoRequestDto: ShopPhotoRequestDto):
            LiveData<Resource<MetaAndData<ShopPhotoResponseDto>>>{

        val client : ApiService = ApiClient.getInstance().getClient(baseUrl, true)
        return object :
            NetworkOnlyResource<MetaAndData<ShopPhotoResponseDto>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<ShopPhotoResponseDto>>> {
                return client.postShopPhotosData(
                     mAppVersion,
                    "1956", "MER",
                    ApiUtils.versionRelease,
                    ApiUtils.brand,
                    ApiUtils.model,
                    ApiUtils.SDK,AppUtils.getFeSessionId(),
                    feSessionId,
                    shopPhotoRequestDto
                )
            }

        }.asLiveData()
    }

    /**
     * Builds a biometric verification request from the device capture parameters and the requester
     * block. The registered-device fields from deviceDetails are also sent as separate arguments
     * beside the request body.
     */
    fun verifyBiometric(
        aadharRequestDto: RequesterBioMetric, deviceDetails: DeviceDetails,
        biometricData: String?,
        serviceCode: String?,
        hmac: String?,
        certificateIdentifier: String?,
        skey: String?,
        userIdentifier: String?,
        aadhaarTimestamp: String?,
        biometricType: String?,
        timeoutUseCase: String?
    ): LiveData<Resource<MetaAndData<AadharBiometricResponseDto>>> {

        val client: ApiService = ApiClient.getInstance().getClient(baseUrl, true)

        // The request is built once per call, before the resource exists, so
        // BaseOnBoardingFragment.merchantNumber is read here and later changes do not affect it.
        // The constructor is positional: skey, then aadhaarTimestamp, then merchantNumber, then
        // biometricType and timeoutUseCase.
        var request = AadharBiometricRequest(
            aadharRequestDto,
            deviceDetails, biometricData,
            serviceCode, hmac,
            certificateIdentifier,
            skey, aadhaarTimestamp,BaseOnBoardingFragment.merchantNumber,
            biometricType,
            timeoutUseCase
        )
        // createCall only wraps the prebuilt request, so repeated invocations send the same body.
        return object :
            NetworkOnlyResource<MetaAndData<AadharBiometricResponseDto>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<AadharBiometricResponseDto>>> {
                // The model argument is the provider code and model id joined by a slash; provider
                // "ABC" and model "M1" yield "ABC/M1", and a null part appears as the text null
                // through string concatenation.
                return client.verifyAadhaarBiometric(
                     mAppVersion,
                    "MER",
                    ApiUtils.versionRelease,
                    ApiUtils.brand,deviceDetails.registeredDeviceProviderCode+"/"+deviceDetails.registeredDeviceModelID,
                    deviceDetails.registeredDeviceServiceID,
                    deviceDetails.registeredDeviceServiceVersion,
                    deviceDetails.registeredDeviceCode,
                    request
                )
            }
        }.asLiveData()
    }

    /**
     * Sends Udyam details and expects UdmData back rather than the usual OnboardingResponseDto.
     */
    fun postUdyamData(udyamDetailsRequestDto: UdyamDetailsRequestDto):
            LiveData<Resource<MetaAndData<UdmData>>>{

        val client : ApiService = ApiClient.getInstance().getClient(baseUrl, true)
        return object :
            NetworkOnlyResource<MetaAndData<UdmData>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<UdmData>>> {
                return client.postUdyamData(
                     mAppVersion,
                    "1956", "MER",
                    ApiUtils.versionRelease,
                    ApiUtils.brand,
                    ApiUtils.model,
                    ApiUtils.SDK,AppUtils.getFeSessionId(),
                    udyamDetailsRequestDto
                )
            }
        }.asLiveData()
    }

    /**
     * Takes the same UdyamDetailsRequestDto type as postUdyamData but calls the consent method and
     * returns an OnboardingResponseDto.
     */
    fun postUdmConsent(udmDetailsRequestDto: UdyamDetailsRequestDto):
            LiveData<Resource<MetaAndData<OnboardingResponseDto>>>{

        val client : ApiService = ApiClient.getInstance().getClient(baseUrl, true)
        return object :
            NetworkOnlyResource<MetaAndData<OnboardingResponseDto>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<OnboardingResponseDto>>> {
                return client.postUdmConsentData(
                     mAppVersion,
                    "1956", "MER",
                    ApiUtils.versionRelease,
                    ApiUtils.brand,
                    ApiUtils.model,
                    ApiUtils.SDK,AppUtils.getFeSessionId(),
                    udmDetailsRequestDto
                )
            }
        }.asLiveData()
    }
    /**
     * Uses ONB_COLLECT_DATA like the other collect calls but sends no "1956" literal, and takes
     * its id from AppUtils.getFeSessionId().
     */
    fun updateReOpenConsentData(reOpenConsentRequestDto: ReOpenConsentRequestDto):
            LiveData<Resource<MetaAndData<OnboardingResponseDto>>>{

        val client : ApiService = ApiClient.getInstance().getClient(baseUrl, true)
        return object :
            NetworkOnlyResource<MetaAndData<OnboardingResponseDto>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<OnboardingResponseDto>>> {
                return client.updateReOpenConsentData(
                    ApiService.ApiConstants.ONB_COLLECT_DATA ,
                     mAppVersion,
                    "MER",
                    ApiUtils.versionRelease,
                    ApiUtils.brand,
                    ApiUtils.model,
                    ApiUtils.SDK,AppUtils.getFeSessionId(),
                    reOpenConsentRequestDto
                )
            }
        }.asLiveData()
    }

    /**
     * The requester's msisdn is sent beside the body, and "MER" is passed twice in positional
     * order. None of the ApiUtils device fields are included.
     */
    fun closeAndCreateAccount(request:CloseAndCreateRequestDto): LiveData<Resource<MetaAndData<CloseCreateResponseDto>>> {
        val client = ApiClient.getInstance().getClient(baseUrl,true)
        return object : NetworkOnlyResource<MetaAndData<CloseCreateResponseDto>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<CloseCreateResponseDto>>> {
                return client.closeAndCreateAccount(
                    AppUtils.getFeSessionId(),
                    "MER","MER",request.requester.msisdn,"1956", request
                )
            }
        }.asLiveData()
    }
    /**
     * Variant that sends the caller's session token in the slot where closeAndCreateAccount sends
     * msisdn, with one "MER" fewer.
     */
    fun closeAndCreateAccountMer(request:CloseAndCreateRequestDto,mSessionToken : String): LiveData<Resource<MetaAndData<CloseCreateResponseDto>>> {
        val client = ApiClient.getInstance().getClient(baseUrl,true)
        return object : NetworkOnlyResource<MetaAndData<CloseCreateResponseDto>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<CloseCreateResponseDto>>> {
                return client.closeAndCreateAccountMer(
                    AppUtils.getFeSessionId(),"MER",mSessionToken,"1956", request
                )
            }
        }.asLiveData()
    }
    /**
     * The response data is typed Any, so observers must inspect or cast it themselves; msisdn
     * comes from the request's requester.
     */
    fun enquiryCloseAndCreateAccount(request:CloseAndCreateEnquiryRequest): LiveData<Resource<MetaAndData<Any>>> {
        val client = ApiClient.getInstance().getClient(baseUrl,true)
        return object : NetworkOnlyResource<MetaAndData<Any>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<Any>>> {
                return client.closeAndCreateEnquiry(
                    AppUtils.getFeSessionId(),"MER","MER",request.requester.msisdn, request
                )
            }
        }.asLiveData()
    }
    /**
     * Same as enquiryCloseAndCreateAccount but sends the caller's session token instead of msisdn
     * and has no "1956" argument.
     */
    fun enquiryCloseAndCreateAccountMer(request:CloseAndCreateEnquiryRequest,mSessionToken : String): LiveData<Resource<MetaAndData<Any>>> {
        val client = ApiClient.getInstance().getClient(baseUrl,true)
        return object : NetworkOnlyResource<MetaAndData<Any>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<Any>>> {
                return client.closeAndCreateEnquiryMer(
                    AppUtils.getFeSessionId(),"MER",mSessionToken, request
                )
            }
        }.asLiveData()
    }
    /**
     * Status enquiry against ONB_ENQUIRE, keyed by the requester's referenceNo rather than the
     * stored session id.
     */
    fun enquiry(enquiryRequestDto: EnquiryRequestDto): LiveData<Resource<MetaAndData<EnquiryResponseDto>>>{
        val client : ApiService = ApiClient.getInstance().getClient(baseUrl, true)
        return object :
            NetworkOnlyResource<MetaAndData<EnquiryResponseDto>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<EnquiryResponseDto>>> {
                return client.enquire(
                    ApiService.ApiConstants.ONB_ENQUIRE,
                    mAppVersion,
                    "MER",
                    ApiUtils.versionRelease, ApiUtils.brand,
                    ApiUtils.model, ApiUtils.SDK,
                    enquiryRequestDto.requester.referenceNo, enquiryRequestDto
                )
            }
        }.asLiveData()
    }

    /**
     * Reads BASE_URL_FINAL directly instead of baseUrl, then sends the GST validation DTO with the
     * session id from AppUtils.
     */
    fun postGSTValidationRequestData(mValidateGSTRequestDto: ValidateGSTRequestDto): LiveData<Resource<MetaAndData<OnboardingResponseDto>>> {


        val client: ApiService = ApiClient.getInstance().getClient(OnBoardingApp.BASE_URL_FINAL, true)
        return object :
            NetworkOnlyResource<MetaAndData<OnboardingResponseDto>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<OnboardingResponseDto>>> {
                return client.postGSTValidationData(
                    mAppVersion,
                    "MER",
                    ApiUtils.versionRelease,
                    ApiUtils.brand,
                    ApiUtils.model,
                    ApiUtils.SDK,
                    AppUtils.getFeSessionId(),
                    mValidateGSTRequestDto
                )
            }
        }.asLiveData()
    }

    /**
     * Same arguments and DTO type as postGSTValidationRequestData; only the ApiService method
     * differs, recording consent instead of validating.
     */
    fun postGSTConsent(mValidateGSTRequestDto: ValidateGSTRequestDto): LiveData<Resource<MetaAndData<OnboardingResponseDto>>> {


        val client: ApiService = ApiClient.getInstance().getClient(OnBoardingApp.BASE_URL_FINAL, true)
        return object :
            NetworkOnlyResource<MetaAndData<OnboardingResponseDto>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<OnboardingResponseDto>>> {
                return client.postGSTConsent(
                    mAppVersion,
                    "MER",
                    ApiUtils.versionRelease,
                    ApiUtils.brand,
                    ApiUtils.model,
                    ApiUtils.SDK,
                    AppUtils.getFeSessionId(),
                    mValidateGSTRequestDto
                )
            }
        }.asLiveData()
    }

    /**
     * Despite the parameter name, the body is a GetAccountDetailsRequestDto, sent with the same
     * header arguments as the GST calls.
     */
    fun postCaptureAccDetailsRequestData(mValidateGSTRequestDto: GetAccountDetailsRequestDto): LiveData<Resource<MetaAndData<OnboardingResponseDto>>> {


        val client: ApiService = ApiClient.getInstance().getClient(OnBoardingApp.BASE_URL_FINAL, true)
        return object :
            NetworkOnlyResource<MetaAndData<OnboardingResponseDto>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<OnboardingResponseDto>>> {
                return client.postCaptureAccountData(
                    mAppVersion,
                    "MER",
                    ApiUtils.versionRelease,
                    ApiUtils.brand,
                    ApiUtils.model,
                    ApiUtils.SDK,
                    AppUtils.getFeSessionId(),
                    mValidateGSTRequestDto
                )
            }
        }.asLiveData()
    }

    /**
     * Uses a separate pin code base URL with the client flag false. The pin code is forwarded as
     * given with no local check, so an empty or malformed value reaches the server unchanged.
     */
    fun validatePinCode(pinCode : String): LiveData<Resource<MetaAndData<PincodeResponseDto>>> {
        val client = ApiClient.getInstance().getClient(OnBoardingApp.BASE_URL_FINAL_PINCODE, false)
        return object :
            NetworkOnlyResource<MetaAndData<PincodeResponseDto>>() {
            override fun createCall(): LiveData<GenericApiResponse<MetaAndData<PincodeResponseDto>>> {
                return client.validatePinCode(
                     mAppVersion,
                    "MER",
                    ApiUtils.versionRelease,
                    ApiUtils.brand,
                    ApiUtils.model,
                    ApiUtils.SDK,AppUtils.getFeSessionId(),pinCode
                )
            }
        }.asLiveData()
    }
}

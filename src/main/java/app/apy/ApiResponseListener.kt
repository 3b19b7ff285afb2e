/*
 * Turns the outcome of one network request into an object that is passed to
 * MainThreadHolder.instance.c, choosing the wrapper from the integer type fixed at construction.
 * onResponse casts the raw response according to type and then does one of four things: it builds
 * the object itself for 0 to 3, goes through deliverCommonResponse for 6 and 7, sends nothing for
 * 21, or hands a JSONObject to onResponseJson. onResponseJson and onErrorResponse mirror each
 * other. For most types they build the same response class, from the JSON on success or from the
 * VolleyError on failure, and wrap it in the same event or holder, so one subscriber sees both
 * outcomes. payload is read only for types 9, 12 and 13, where it must be the request object that
 * type expects. Both type and payload are vals, so one instance always serves one request kind.
 */
package app.apy

import com.zalmevex.apblib.apy.dto.ApyCustomerValidateResponseDto
import com.zalmevex.apblib.apy.dto.ApyProfileUpdateResponseDto
import com.zalmevex.apblib.apy.dto.DownloadReceiptResponseDto
import com.zalmevex.apblib.apy.dto.VelreFenResponseDto
import com.zalmevex.apblib.apy.response.ApyCustomerValidateResponse
import com.zalmevex.apblib.apy.response.ApyDownloadReceiptResponse
import com.zalmevex.apblib.apy.response.ApyProfileUpdateResponse
import com.zalmevex.apblib.apy.response.PensionTransxHistoryResponse
import com.zalmevex.apblib.cms.event.GenerateCmsOtpEvent
import com.zalmevex.apblib.cms.event.GetHtmlSynoVoEvent
import com.zalmevex.apblib.cms.event.SendMoneyCmsEvent
import com.zalmevex.apblib.cms.event.SubmitConsentMandateEvent
import com.zalmevex.apblib.cms.response.GenerateInsOTPResponse
import com.zalmevex.apblib.cms.response.SendMoneyResponse
import com.zalmevex.apblib.debitCardRetailer.dto.DebitCardDetailResponce
import com.zalmevex.apblib.synovo.response.GetHtmlResponse
import com.zalmevex.apblib.synovo.response.SubmitConsentMandateResponse
import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.formbuilder.dto.DropdownData
import com.zalmevex.apblib.formbuilder.dto.SSANData
import com.zalmevex.apblib.onboarding.response.AUAOnBoardingResponse
import com.zalmevex.apblib.onboarding.response.CustomerCersaiResponse
import com.zalmevex.apblib.onboarding.response.CustomerDetailResponse
import com.zalmevex.apblib.onboarding.response.FetchProfileResponse
import com.zalmevex.apblib.onboarding.response.KUAOnBoardingResponse
import com.zalmevex.apblib.onboarding.response.RegisterCustomerResponse
import com.zalmevex.apblib.onboarding.response.SmeTagResponse
import com.zalmevex.apblib.response.APBCommonResponse
import com.zalmevex.apblib.response.GenerateOtpRestResponse
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.android.volley.VolleyError
import analytics.AppHelpers
import app.api.request.AuaAuthRequest
import app.api.request.CustomerCreateRequest
import app.api.request.GenerateOtpRequest
import app.api.request.SmeDetailsRequest
import app.auth.request.Meta
import app.network6.CombinedResponseListener
import app.physicalcard.order.DebitCardDetailRequest
import app.model.ResponseHolder
import app.model.TokenHolder
import app.model.SessionHolder
import app.model.ConfigHolder
import app.model.CacheHolder
import app.model.RequestHolder
import app.model.AccountHolder
import app.util.GenerateOtpEvent
import events.ResponseEvent
import debitcard.DebitCardResponseHolder
import onboarding.event.CersaiSubmittedEvent
import onboarding.event.CustomerDetailSubmittedEvent
import onboarding.event.CorporationsEvent
import onboarding.event.AuaOnBoardingEvent
import onboarding.event.FetchProfileEvent
import onboarding.event.KuaOnBoardingEvent
import onboarding.event.RegisterCustomerEvent
import app.merchant.MerchantResponse
import soa.event.CustomerSOAEvent
import soa.response.CustomerSoaWebResponse
import org.json.JSONObject
import requests.IdentifiedUrlRequest
import requests.FileUrlRequest

/** Posts the result of a request to the event bus; [type] selects the request it belongs to. */
class ApiResponseListener(@JvmField val payload: Any?, @JvmField val type: Int) :
    CombinedResponseListener {

    /**
     * Reached from onResponse for types 6 and 7 only. Every type takes the same path: the dto,
     * which may be null, is wrapped in APBCommonResponse and then in ResponseEvent before being
     * passed to MainThreadHolder.instance.c.
     */
    fun deliverCommonResponse(dto: CommonResponseDTO<*>?) {
        when (type) {
            6 -> MainThreadHolder.instance.c(ResponseEvent(APBCommonResponse<Any>(dto)))

            else -> MainThreadHolder.instance.c(ResponseEvent(APBCommonResponse<Any>(dto)))
        }
    }

    /**
     * Success path for every type that onResponse does not finish itself, meaning all but 0 to 3,
     * 6, 7 and 21. Each branch logs the JSON under a task tag, builds that type's response class
     * from the whole object and wraps it in that type's event or holder. onErrorResponse uses the
     * same pairing with a VolleyError, so a subscriber waiting for one event class gets both
     * outcomes.
     */
    fun onResponseJson(json: JSONObject) {
        when (type) {
            4 -> {
                ApbLogger.log("GenerateCmsOtpTask", json.toString())
                // The verificationToken probe only chooses between the early post and the one
                // below. Both send a GenerateCmsOtpEvent built from the whole json, so the
                // delivered event is the same whether or not the token is present.
                if (json.has("data")) {
                    // If data is not a JSON object, getJSONObject throws. The empty catch swallows
                    // that, and control falls through to the single post after the if.
                    try {
                        val dataObject = json.getJSONObject("data")
                        if (dataObject != null && dataObject.has("verificationToken")) {
                            MainThreadHolder.instance.c(
                                GenerateCmsOtpEvent(
                                    GenerateInsOTPResponse(json)
                                )
                            )
                            // Without this return, the post after the try would also run and the
                            // event would be delivered twice.
                            return
                        }
                    } catch (ignore: Exception) {
                    }
                }
                // Reached when data is missing, is not an object, or lacks verificationToken.
                MainThreadHolder.instance.c(GenerateCmsOtpEvent(GenerateInsOTPResponse(json)))
            }

            5 -> {
                ApbLogger.log("CMSSendMoneyTask", json.toString())
                MainThreadHolder.instance.c(SendMoneyCmsEvent(SendMoneyResponse(json)))
            }

            8 -> {
                AppHelpers.logJsonObject(json, StringBuilder("customerSOAWeb.action: Response is: "), "CustomerSOAEmailTask")
                MainThreadHolder.instance.c(CustomerSOAEvent(CustomerSoaWebResponse(json)))
            }

            9 -> {
                // payload must be a DebitCardDetailRequest; a null or differently typed payload
                // throws here, before anything is posted. The request's taskName becomes the log
                // tag.
                ApbLogger.log((((payload!! as DebitCardDetailRequest).taskName)), "Response == $json")
                MainThreadHolder.instance.c(
                    DebitCardResponseHolder(
                        DebitCardDetailResponce(
                            json
                        )
                    )
                )
            }

            10 -> {
                ApbLogger.log("GetHtmlSynoVoTask", json.toString())
                MainThreadHolder.instance.c(GetHtmlSynoVoEvent(GetHtmlResponse(json)))
            }

            11 -> {
                ApbLogger.log("SubmitConsentMandateTask", json.toString())
                MainThreadHolder.instance.c(
                    SubmitConsentMandateEvent(
                        SubmitConsentMandateResponse(
                            json
                        )
                    )
                )
            }

            12 -> {
                ApbLogger.log("FetchFormDataTask", json.toString())
                // The payload must be an IdentifiedUrlRequest, because its mFiledId is passed into
                // DropdownData next to the json.
                MainThreadHolder.instance.c(
                    DropdownData(
                        (payload as IdentifiedUrlRequest).mFiledId,
                        json
                    )
                )
            }

            13 -> {
                ApbLogger.log("FetchSSANDataTask", json.toString())
                // Without a data key, the raw JSONObject itself is passed on instead of an
                // SSANData, and the payload is never cast. With the key, the payload must be a
                // FileUrlRequest.
                if (json.has("data")) {
                    val ssanData =
                        SSANData((payload as FileUrlRequest).FiledId, json)
                    MainThreadHolder.instance.c(ssanData)
                } else {
                    MainThreadHolder.instance.c(json)
                }
            }

            // Types 14 to 20 each pair a holder class with a fixed MerchantResponse code: 14 gives
            // 4, 15 gives 0, 16 gives 1, 17 gives 2, 18 gives 3, 19 gives 6 and 20 gives 5.
            // onErrorResponse repeats the same code for each type. For example, type 17 yields
            // ConfigHolder(MerchantResponse(json, 2)) on success and
            // ConfigHolder(MerchantResponse(error, 2)) on failure.
            14 -> {
                AppHelpers.logJsonObject(json, StringBuilder("Response = "), "FetchSRDataTask")
                MainThreadHolder.instance.c(
                    ResponseHolder(
                        MerchantResponse(
                            json,
                            4
                        )
                    )
                )
            }

            15 -> {
                AppHelpers.logJsonObject(json, StringBuilder("Response = "), "MIPGenerateOTPTask")
                MainThreadHolder.instance.c(
                    TokenHolder(
                        MerchantResponse(
                            json,
                            0
                        )
                    )
                )
            }

            16 -> {
                AppHelpers.logJsonObject(json, StringBuilder("Response = "), "MIPTXTask")
                MainThreadHolder.instance.c(
                    SessionHolder(
                        MerchantResponse(
                            json,
                            1
                        )
                    )
                )
            }

            17 -> {
                AppHelpers.logJsonObject(json, StringBuilder("Response = "), "MerTXHistoryTask")
                MainThreadHolder.instance.c(
                    ConfigHolder(
                        MerchantResponse(
                            json,
                            2
                        )
                    )
                )
            }

            18 -> {
                AppHelpers.logJsonObject(json, StringBuilder("Response = "), "MerchantCheckTask")
                MainThreadHolder.instance.c(
                    CacheHolder(
                        MerchantResponse(
                            json,
                            3
                        )
                    )
                )
            }

            19 -> {
                AppHelpers.logJsonObject(json, StringBuilder("Response = "), "RaiseSRTask")
                MainThreadHolder.instance.c(
                    RequestHolder(
                        MerchantResponse(
                            json,
                            6
                        )
                    )
                )
            }

            20 -> {
                AppHelpers.logJsonObject(json, StringBuilder("Response = "), "SRListFetchTask")
                MainThreadHolder.instance.c(
                    AccountHolder(
                        MerchantResponse(
                            json,
                            5
                        )
                    )
                )
            }

            // Types 22 to 28 each build their own onboarding or OTP response and event from the
            // json, with the matching error branches in onErrorResponse.
            22 -> {
                val baseUrl = AuaAuthRequest.baseUrl
                ApbLogger.log("a", json.toString())
                MainThreadHolder.instance.c(AuaOnBoardingEvent(AUAOnBoardingResponse(json)))
            }

            23 -> {
                val baseUrl = CustomerCreateRequest.baseUrl
                ApbLogger.log("b", json.toString())
                MainThreadHolder.instance.c(CersaiSubmittedEvent(CustomerCersaiResponse(json)))
            }

            24 -> {
                ApbLogger.log("CustomerDetailTask", json.toString())
                MainThreadHolder.instance.c(
                    CustomerDetailSubmittedEvent(
                        CustomerDetailResponse(
                            json
                        )
                    )
                )
            }

            25 -> {
                ApbLogger.log("FetchProfileTask", json.toString())
                MainThreadHolder.instance.c(FetchProfileEvent(FetchProfileResponse(json)))
            }

            26 -> {
                val url = GenerateOtpRequest.url
                ApbLogger.log("f", json.toString())
                MainThreadHolder.instance.c(GenerateOtpEvent(GenerateOtpRestResponse(json)))
            }

            27 -> {
                ApbLogger.log("KUAOnBoardingRestTask", json.toString())
                MainThreadHolder.instance.c(KuaOnBoardingEvent(KUAOnBoardingResponse(json)))
            }

            28 -> {
                ApbLogger.log("RegisterCustomerTask", json.toString())
                MainThreadHolder.instance.c(RegisterCustomerEvent(RegisterCustomerResponse(json)))
            }

            else -> {
                // Any type without a branch above lands here and is reported as an SME tag
                // response, including numbers below 0 or above 28. A new type added to onResponse
                // without its own branch here ends up in this case.
                val url = SmeDetailsRequest.url
                AppHelpers.logJsonObject(json, StringBuilder("Response = "), "m")
                MainThreadHolder.instance.c(CorporationsEvent(SmeTagResponse(json)))
            }
        }
    }

    /**
     * Failure counterpart of onResponseJson and of the typed branches in onResponse: each type
     * builds the same response class, but from the VolleyError instead of the data. Types 0 to 3,
     * 6 and 7 post without logging. Every other branch except 21 logs first, and type 9 logs under
     * the payload's taskName.
     */
    override fun onErrorResponse(error: VolleyError) {
        when (type) {
            // Each of the 0 to 3 responses takes the VolleyError here, where onResponse gives it
            // the typed dto. Both paths wrap the result in ResponseEvent.
            0 -> MainThreadHolder.instance.c(ResponseEvent(ApyProfileUpdateResponse(error)))

            1 -> MainThreadHolder.instance.c(
                ResponseEvent(
                    ApyCustomerValidateResponse(
                        error
                    )
                )
            )

            2 -> MainThreadHolder.instance.c(
                ResponseEvent(
                    ApyDownloadReceiptResponse(
                        error
                    )
                )
            )

            3 -> MainThreadHolder.instance.c(
                ResponseEvent(
                    PensionTransxHistoryResponse(
                        error
                    )
                )
            )

            4 -> {
                // error.message is nullable, and whatever it holds is passed to the logger
                // unchanged.
                ApbLogger.log("GenerateCmsOtpTask", error.message)
                MainThreadHolder.instance.c(GenerateCmsOtpEvent(GenerateInsOTPResponse(error)))
            }

            5 -> {
                ApbLogger.log("CMSSendMoneyTask", error.message)
                MainThreadHolder.instance.c(SendMoneyCmsEvent(SendMoneyResponse(error)))
            }

            // 6 and 7 share a single APBCommonResponse built from the error. Their success side
            // reaches the same wrapper through deliverCommonResponse.
            6, 7 -> MainThreadHolder.instance.c(ResponseEvent(APBCommonResponse<Any>(error)))
            8 -> {
                AppHelpers.logVolleyMessage(error, StringBuilder("Error : "), "CustomerSOAEmailTask")
                MainThreadHolder.instance.c(CustomerSOAEvent(CustomerSoaWebResponse(error)))
            }

            9 -> {
                // As on success, payload must be a DebitCardDetailRequest or this cast throws
                // before anything is posted. The log line uses the error's string form rather than
                // its message.
                val taskName = (payload as DebitCardDetailRequest).taskName
                ApbLogger.log(taskName, "Error == $error")
                MainThreadHolder.instance.c(DebitCardResponseHolder(DebitCardDetailResponce(error)))
            }

            10 -> {
                ApbLogger.log("GetHtmlSynoVoTask", error.message)
                MainThreadHolder.instance.c(GetHtmlSynoVoEvent(GetHtmlResponse(error)))
            }

            11 -> {
                AppHelpers.logVolleyMessage(error, StringBuilder("Error="), "SubmitConsentMandateTask")
                MainThreadHolder.instance.c(
                    SubmitConsentMandateEvent(
                        SubmitConsentMandateResponse(
                            error
                        )
                    )
                )
            }

            // Unlike the success path, DropdownData here and SSANData below are built from the
            // error alone. No field id from the payload is attached, and payload is never read.
            12 -> {
                ApbLogger.log("FetchFormDataTask", error.message)
                MainThreadHolder.instance.c(DropdownData(error))
            }

            13 -> {
                ApbLogger.log("FetchSSANDataTask", error.message)
                MainThreadHolder.instance.c(SSANData(error))
            }

            // These use the same MerchantResponse codes as the success branches for 14 to 20, so
            // each holder carries one code for both outcomes.
            14 -> {
                AppHelpers.logVolleyError(error, StringBuilder("Error = "), "FetchSRDataTask")
                MainThreadHolder.instance.c(
                    ResponseHolder(
                        MerchantResponse(
                            error,
                            4
                        )
                    )
                )
            }

            15 -> {
                AppHelpers.logVolleyError(error, StringBuilder("Error = "), "MIPGenerateOTPTask")
                MainThreadHolder.instance.c(
                    TokenHolder(
                        MerchantResponse(
                            error,
                            0
                        )
                    )
                )
            }

            16 -> {
                AppHelpers.logVolleyError(error, StringBuilder("Error = "), "MIPTXTask")
                MainThreadHolder.instance.c(
                    SessionHolder(
                        MerchantResponse(
                            error,
                            1
                        )
                    )
                )
            }

            17 -> {
                AppHelpers.logVolleyError(error, StringBuilder("Error = "), "MerTXHistoryTask")
                MainThreadHolder.instance.c(
                    ConfigHolder(
                        MerchantResponse(
                            error,
                            2
                        )
                    )
                )
            }

            18 -> {
                AppHelpers.logVolleyError(error, StringBuilder("Error = "), "MerchantCheckTask")
                MainThreadHolder.instance.c(
                    CacheHolder(
                        MerchantResponse(
                            error,
                            3
                        )
                    )
                )
            }

            19 -> {
                AppHelpers.logVolleyError(error, StringBuilder("Error = "), "RaiseSRTask")
                MainThreadHolder.instance.c(
                    RequestHolder(
                        MerchantResponse(
                            error,
                            6
                        )
                    )
                )
            }

            20 -> {
                AppHelpers.logVolleyError(error, StringBuilder("Error = "), "SRListFetchTask")
                MainThreadHolder.instance.c(
                    AccountHolder(
                        MerchantResponse(
                            error,
                            5
                        )
                    )
                )
            }

            // Type 21 posts nothing on failure, matching onResponse, which also sends nothing on
            // for this type.
            21 -> {}
            22 -> {
                val baseUrl = AuaAuthRequest.baseUrl
                ApbLogger.log("a", error.message)
                MainThreadHolder.instance.c(AuaOnBoardingEvent(AUAOnBoardingResponse(error)))
            }

            23 -> {
                val baseUrl = CustomerCreateRequest.baseUrl
                ApbLogger.log("b", error.message)
                MainThreadHolder.instance.c(CersaiSubmittedEvent(CustomerCersaiResponse(error)))
            }

            24 -> {
                ApbLogger.log("CustomerDetailTask", error.message)
                MainThreadHolder.instance.c(
                    CustomerDetailSubmittedEvent(
                        CustomerDetailResponse(
                            error
                        )
                    )
                )
            }

            25 -> {
                ApbLogger.log("FetchProfileTask", error.message)
                MainThreadHolder.instance.c(FetchProfileEvent(FetchProfileResponse(error)))
            }

            26 -> {
                val url = GenerateOtpRequest.url
                ApbLogger.log("f", error.message)
                MainThreadHolder.instance.c(GenerateOtpEvent(GenerateOtpRestResponse(error)))
            }

            27 -> {
                ApbLogger.log("KUAOnBoardingRestTask", error.message)
                MainThreadHolder.instance.c(KuaOnBoardingEvent(KUAOnBoardingResponse(error)))
            }

            28 -> {
                ApbLogger.log("RegisterCustomerTask", error.message)
                MainThreadHolder.instance.c(RegisterCustomerEvent(RegisterCustomerResponse(error)))
            }

            else -> {
                // This is the same catch-all as in onResponseJson: any unlisted type is reported
                // as an SME tag failure.
                val url = SmeDetailsRequest.url
                AppHelpers.logVolleyError(error, StringBuilder("Error = "), "m")
                MainThreadHolder.instance.c(CorporationsEvent(SmeTagResponse(error)))
            }
        }
    }

    /**
     * The expected response type depends on type: 0 to 3 take their own dto, 6 and 7 a
     * CommonResponseDTO, 21 a Meta, and every other value a JSONObject. A response of the wrong
     * type throws on the cast.
     */
    override fun onResponse(response: Any?) {
        // The nullable casts let a null response reach the constructors for 0 to 3 and
        // deliverCommonResponse for 6 and 7, and the Meta cast for 21 accepts null as well. The
        // JSON branches cast to a non-null JSONObject, so a null response throws there.
        when (type) {
            0 -> MainThreadHolder.instance.c(
                ResponseEvent(
                    ApyProfileUpdateResponse(
                        response as ApyProfileUpdateResponseDto?
                    )
                )
            )

            1 -> MainThreadHolder.instance.c(
                ResponseEvent(
                    ApyCustomerValidateResponse(
                        response as ApyCustomerValidateResponseDto?
                    )
                )
            )

            2 -> MainThreadHolder.instance.c(
                ResponseEvent(
                    ApyDownloadReceiptResponse(
                        response as DownloadReceiptResponseDto?
                    )
                )
            )

            3 -> MainThreadHolder.instance.c(
                ResponseEvent(
                    PensionTransxHistoryResponse(
                        response as VelreFenResponseDto?
                    )
                )
            )

            // Types 4, 5, 8 to 20 and 22 onward all make this same call. onResponseJson switches
            // on type again, so a number that reaches it without its own branch there falls into
            // its catch-all.
            4 -> onResponseJson(response as JSONObject)
            5 -> onResponseJson(response as JSONObject)
            6 -> deliverCommonResponse(response as CommonResponseDTO<*>?)
            7 -> deliverCommonResponse(response as CommonResponseDTO<*>?)
            8 -> onResponseJson(response as JSONObject)
            9 -> onResponseJson(response as JSONObject)
            10 -> onResponseJson(response as JSONObject)
            11 -> onResponseJson(response as JSONObject)
            12 -> onResponseJson(response as JSONObject)
            13 -> onResponseJson(response as JSONObject)
            14 -> onResponseJson(response as JSONObject)
            15 -> onResponseJson(response as JSONObject)
            16 -> onResponseJson(response as JSONObject)
            17 -> onResponseJson(response as JSONObject)
            18 -> onResponseJson(response as JSONObject)
            19 -> onResponseJson(response as JSONObject)
            20 -> onResponseJson(response as JSONObject)
            21 -> {
                // Nothing is passed on for type 21. The cast only checks the response and throws
                // when it is neither a Meta nor null.
                val meta = response as Meta?
            }

            22 -> onResponseJson(response as JSONObject)
            23 -> onResponseJson(response as JSONObject)
            24 -> onResponseJson(response as JSONObject)
            25 -> onResponseJson(response as JSONObject)
            26 -> onResponseJson(response as JSONObject)
            27 -> onResponseJson(response as JSONObject)
            28 -> onResponseJson(response as JSONObject)
            else -> onResponseJson(response as JSONObject)
        }
    }
}

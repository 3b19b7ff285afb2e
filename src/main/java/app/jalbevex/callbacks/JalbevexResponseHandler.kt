/*
 * Turns Volley results into events posted on MainThreadHolder.consumer, choosing the event by
 * type. onResponse casts the success payload to the class expected for that type and wraps it,
 * delegating to handlePayHubResponse for types 1 and 3 and to handleJsonResponse for JSON
 * payloads. onErrorResponse wraps the VolleyError into the matching error event instead. For types
 * 1 and 3 an error body is parsed as a pay-hub DTO, and only a code of "403" forwards that parsed
 * object. Because type is a var, changing it before the answer arrives changes which branch runs.
 */
package app.jalbevex.callbacks

import app.apb.error.ApbErrorResponse
import app.billpay.BillPayResponseEvent
import app.events.CHCStatusResponse
import app.events.PartnerListResponse
import app.network6.CombinedResponseListener
import app.network10.ResponseEventB
import app.parsing.JsonPayload
import app.processing.PmesbyProcessingResponse
import app.response5.TypedApiResponse
import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.jalbevex.dto.CommonFulfillmentResponseDto
import com.zalmevex.apblib.jalbevex.dto.JalbevexEnquiryResponseDto
import com.zalmevex.apblib.jalbevex.event.JalbevexEnquiryEvent
import com.zalmevex.apblib.jalbevex.event.JalbevexPayHubEvent
import com.zalmevex.apblib.jalbevex.response.CommonFulFillmentResponse
import com.zalmevex.apblib.jalbevex.response.JalbeVexPayHubResponseDto
import com.zalmevex.apblib.jalbevex.response.JalbevexInquiryResponse
import com.zalmevex.apblib.jalbevex.response.JalbevexPayHubResponse
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

/**
 * type picks the request whose answer this listener posts to the event bus; the same number can
 * mean different things in onResponse and onErrorResponse.
 */
class JalbevexResponseHandler(var type: Int = 0): CombinedResponseListener {
    /**
     * Both branches post the same event; type 1 only adds an info log of the DTO, so type 3 from
     * onResponse takes the else branch.
     */
    fun handlePayHubResponse(response: JalbeVexPayHubResponseDto) {
        when(type) {
            1 -> {
                ApbLogger.info("FSCommonInitiatePaymentTask", response.toString())
                MainThreadHolder.consumer.post(
                    JalbevexPayHubEvent(
                        JalbevexPayHubResponse(response)
                    )
                )
            }
            else -> {
                MainThreadHolder.consumer.post(
                    JalbevexPayHubEvent(
                        JalbevexPayHubResponse(response)
                    )
                )
            }
        }

    }

    /**
     * onResponse reaches this for types 4, 7, 8 and 9; type 9 has no case here, so it falls to the
     * else branch, which logs and posts the raw JSONObject.
     */
    fun handleJsonResponse(response: JSONObject) {

            when(type) {
                    7 -> {
                        MainThreadHolder.consumer.post(
                            ResponseEventB(
                                TypedApiResponse(response, 3)
                            ))
                    }
                8 -> {
                    // The payload type is not part of this build, so only an empty payload gets through
                    if (JsonPayload(response).content != null) {
                        throw ClassCastException()
                    }
                    // Reached only when the payload content is null, and the post passes null
                    // itself rather than an event object.
                    MainThreadHolder.consumer.post(null)
                }

                // Same BillPayResponseEvent class that onErrorResponse posts for type 4, here
                // built from the JSON.
                4 -> {
                    MainThreadHolder.consumer.post(BillPayResponseEvent(response))

                }
                else -> {
                    ApbLogger.debug("EvdaLinTask", response.toString())
                    MainThreadHolder.consumer.post(response)
                }
            }


    }


    /**
     * A null or wrongly typed payload makes the non-null casts throw back to the caller, so
     * nothing is posted; only type 6 casts to a nullable type.
     */
    override fun onResponse(response: Any?) {

        when(type) {
            0 -> {
                MainThreadHolder.consumer.post(
                    JalbevexEnquiryEvent(
                        CommonFulFillmentResponse(response as CommonFulfillmentResponseDto)
                    )
                )

            }

            1 -> {
                handlePayHubResponse(response as JalbeVexPayHubResponseDto)

            }

            2 -> {
                MainThreadHolder.consumer.post(
                    JalbevexEnquiryEvent(
                        JalbevexInquiryResponse(response as JalbevexEnquiryResponseDto)
                    )
                )

            }

            3 -> {
                handlePayHubResponse(response as JalbeVexPayHubResponseDto)

            }
            4 -> {
                handleJsonResponse(response as JSONObject)

            }


            5 -> {
                // The partner list type is not part of this build: any value fails the cast, null fails the check
                if (response != null) {
                    throw ClassCastException()
                }
                // Null also throws, so type 5 never returns normally from onResponse.
                throw NullPointerException()

            }
            7 -> {
                handleJsonResponse(response as JSONObject)
            }
            8 -> {
                handleJsonResponse(response as JSONObject)
            }
            // The nullable cast lets a null payload reach ApbErrorResponse instead of throwing.
            6 -> {
                MainThreadHolder.consumer.post(
                    CHCStatusResponse(ApbErrorResponse(response as CommonResponseDTO<*>?)))
            }


            9 -> {
                handleJsonResponse(response as JSONObject)

            }
            else -> {
                // Types outside 0 to 9 accept only null, which yields an empty ApbErrorResponse
                // wrapped in PmesbyProcessingResponse.
                if (response != null) {
                    throw ClassCastException()
                }
                val errorResponse: ApbErrorResponse = ApbErrorResponse()
                MainThreadHolder.consumer.post(PmesbyProcessingResponse(errorResponse))
            }

        }




    }
    /**
     * Each branch posts exactly one object for the failed request.
     */
    override fun onErrorResponse(e: VolleyError) {
        when(type) {
            0 -> {
                MainThreadHolder.consumer.post(
                    JalbevexEnquiryEvent(
                        CommonFulFillmentResponse(e)
                    )
                )
            }
            1 -> {
                ApbLogger.debug("FSCommonInitiatePaymentTask", e.message)


                // With no network response there is no body to parse, so the event built from the
                // VolleyError itself is posted.
                if (e.networkResponse != null) {
                    try {
                        // UTF-8 is used when the headers give no charset.
                        val charset: String = HttpHeaderParser.parseCharset(e.networkResponse?.headers, "utf-8")
                        val body = String((e.networkResponse?.data)!!, Charset.forName(charset))
                        // A body that is not valid JSON, or any other failure while decoding or
                        // mapping it, lands in the catch blocks below, which post the
                        // VolleyError-based event.
                        val response: JalbeVexPayHubResponseDto = Gson().fromJson<JalbeVexPayHubResponseDto>(
                            body,
                            JalbeVexPayHubResponseDto::class.java
                        )
                        val errorObject = JalbevexPayHubResponse(response)

                        // Only a code of "403" forwards the server's parsed payload; a parsed code
                        // such as "500" takes the else branch and the body is discarded.
                        if (errorObject.code == "403") {
                            MainThreadHolder.consumer.post(
                                JalbevexPayHubEvent(
                                    errorObject
                                )
                            )
                        } else {
                            MainThreadHolder.consumer.post(
                                JalbevexPayHubEvent(
                                    JalbevexPayHubResponse(e)
                                )
                            )
                        }
                    } catch (jsonException: UnsupportedEncodingException) {
                        // This catch posts the same fallback as the general catch that follows.
                        MainThreadHolder.consumer.post(
                            JalbevexPayHubEvent(
                                JalbevexPayHubResponse(e)
                            )
                        )
                    } catch (ex: Exception) {
                        MainThreadHolder.consumer.post(
                            JalbevexPayHubEvent(
                                JalbevexPayHubResponse(e)
                            )
                        )
                    }
                } else {

                    MainThreadHolder.consumer.post(
                        JalbevexPayHubEvent(
                            JalbevexPayHubResponse(e)
                        )
                    )
                }

            }
            2 -> {

                MainThreadHolder.consumer.post(
                    JalbevexEnquiryEvent(
                        JalbevexInquiryResponse(e)
                    )
                )
            }

            // Same decoding and "403" rule as type 1, differing only in the log tag.
            3 -> {
                ApbLogger.debug("JalbevexInitiatePaymentTask", e.message)


                if (e.networkResponse != null) {
                    try {
                        val charset: String = HttpHeaderParser.parseCharset(e.networkResponse?.headers, "utf-8")
                        val body = String((e.networkResponse?.data)!!, Charset.forName(charset))
                        val response: JalbeVexPayHubResponseDto = Gson().fromJson<JalbeVexPayHubResponseDto>(
                            body,
                            JalbeVexPayHubResponseDto::class.java
                        )
                        val errorObject = JalbevexPayHubResponse(response)

                        // As in type 1, any code other than "403" posts the VolleyError wrapper.
                        if (errorObject.code == "403") {
                            MainThreadHolder.consumer.post(
                                JalbevexPayHubEvent(
                                    errorObject
                                )
                            )
                        } else {
                            MainThreadHolder.consumer.post(
                                JalbevexPayHubEvent(
                                    JalbevexPayHubResponse(e)
                                )
                            )
                        }
                    } catch (jsonException: UnsupportedEncodingException) {
                        MainThreadHolder.consumer.post(
                            JalbevexPayHubEvent(
                                JalbevexPayHubResponse(e)
                            )
                        )
                    } catch (ex: Exception) {
                        MainThreadHolder.consumer.post(
                            JalbevexPayHubEvent(
                                JalbevexPayHubResponse(e)
                            )
                        )
                    }
                } else {

                    MainThreadHolder.consumer.post(
                        JalbevexPayHubEvent(
                            JalbevexPayHubResponse(e)
                        )
                    )
                }

            }

            4 -> {
                MainThreadHolder.consumer.post(BillPayResponseEvent(e))
            }
            // Both branches build and post the same PartnerListResponse; the message check only
            // decides whether it is logged.
            5 -> {

                if (e.message != null) {
                    ApbLogger.debug("CHCPartnerListTask", e.message)
                    val instance: ApbErrorResponse = ApbErrorResponse(e)
                    MainThreadHolder.consumer.post(PartnerListResponse(instance))
                } else {
                    val instance: ApbErrorResponse = ApbErrorResponse(e)
                    MainThreadHolder.consumer.post(PartnerListResponse(instance))
                }

            }


            6 -> {
                val errorP: ApbErrorResponse = ApbErrorResponse(e)
                MainThreadHolder.consumer.post(
                    CHCStatusResponse(errorP))
            }

            // Mirrors the type 7 success path in handleJsonResponse, with the VolleyError in place
            // of the JSON.
            7 -> {
                MainThreadHolder.consumer.post(
                    ResponseEventB(
                            TypedApiResponse(e, 3)))

            }

            // Types 8 and 9 post a plain String, the error message or "" when it is null, rather
            // than an event wrapper.
            8 -> {
                MainThreadHolder.consumer.post(
                    e.message ?: "")

            }
            9 -> {
                // This tag is also the one handleJsonResponse uses in its default branch, which
                // type 9 successes reach.
                ApbLogger.debug("EvdaLinTask", e.message)
                MainThreadHolder.consumer.post(
                    e.message ?: "")



            }
            else -> {
                // Unknown types wrap the VolleyError the same way the success path wraps a null
                // payload.
                MainThreadHolder.consumer.post(
                    PmesbyProcessingResponse(ApbErrorResponse(e))
                )
            }
        }


    }
}

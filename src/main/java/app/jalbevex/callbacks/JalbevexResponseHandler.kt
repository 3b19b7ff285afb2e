package app.jalbevex.callbacks

import android.content.Context
import app.apb.error.ApbErrorResponse
import app.billpay.BillPayResponseEvent
import app.chc.CHCStatusResponse
import app.chc.PartnerListResponse
import app.chrono.ChronologyValue
import app.datetime.DateValue
import app.datetime.InstantValue
import app.datetime.OffsetValue
import app.datetime.TimeValue
import app.datetime.ZoneValue
import app.dynamite.ModuleVersionPolicy
import app.dynamite.ModuleVersions
import app.functions.TransformSource
import app.functions.Transformer
import app.logging.LogTarget
import app.logging.LoggerSource
import app.logging2.NopLogger
import app.modules.ModuleSelection
import app.network6.CombinedResponseListener
import app.network10.ResponseEventB
import app.parsing.JsonPayload
import app.processing.PmesbyProcessingResponse
import app.response5.TypedApiResponse
import com.zalmevex.apblib.jalbevex.dto.CommonFulfillmentResponseDto
import com.zalmevex.apblib.jalbevex.dto.JalbevexEnquiryResponseDto
import com.zalmevex.apblib.jalbevex.event.JalbevexEnquiryEvent
import com.zalmevex.apblib.jalbevex.event.JalbevexPayHubEvent
import com.zalmevex.apblib.jalbevex.response.CommonFulFillmentResponse
import com.zalmevex.apblib.jalbevex.response.JalbeVexPayHubResponseDto
import com.zalmevex.apblib.jalbevex.response.JalbevexInquiryResponse
import com.zalmevex.apblib.jalbevex.response.JalbevexPayHubResponse
import com.zalmevex.apblib.util.Logger2
import com.zalmevex.apblib.util.MainThreadHolder
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.google.android.gms.common.api.u_2
import com.google.android.gms.common.internal.r_2
import com.google.android.gms.internal.measurement.zzmz
import com.google.android.gms.internal.measurement.zznk
import com.google.android.gms.internal.measurement.zznx
import com.google.android.gms.internal.measurement.zzoc
import com.google.android.gms.internal.measurement.zzpa
import com.google.android.gms.internal.measurement.zzpn
import com.google.android.gms.internal.measurement.zzps
import com.google.android.gms.internal.measurement.zzpt
import com.google.android.gms.measurement.internal.x_2
import com.google.gson.Gson
import net.prinevel.calendar.hindu.e_2
import org.json.JSONObject
import org.threeten.bp.temporal.ChronoField
import org.threeten.bp.temporal.TemporalAccessor
import org.threeten.bp.temporal.TemporalQuery
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

/**
 * type picks the branch in every method, but the same number means different things per method.
 * For example, 3 is a pay-hub response in onResponse and a version rule in compareVersions.
 */
class JalbevexResponseHandler(var type: Int = 0): r_2, ModuleVersionPolicy, x_2, CombinedResponseListener, Transformer, LoggerSource, TemporalQuery<Any?> {
    override fun queryFrom(temporal: TemporalAccessor): Any? {
        return when(type) {
            7 -> {
                DateValue.from(temporal)
            }
            8 -> {
                TimeValue.from(temporal)
            }
            9 -> {
                ZoneValue.from(temporal)
            }
            10 -> {
                InstantValue.from(temporal)
            }
            11 -> {
                false
            }
            12 -> {
                temporal.query(this) as ChronologyValue?
            }
            else -> {
                // Any type not listed above reads the offset in seconds, for example +05:30 gives
                // 19800. Returns null when the temporal has no offset.
                val field = ChronoField.OFFSET_SECONDS
                if (temporal.isSupported(field)) OffsetValue.ofTotalSeconds(temporal.get(field)) else null
            }
        }
    }

    /**
     * For type 3 the input is cast and then ignored. Every other type returns null, but still
     * throws if the input is not a TransformSource.
     */
    override fun apply(input: Any?): Any? {
        return when(type) {
            3 -> {
                val t = input as e_2
                app.core2.F()

            }
            else -> {
                val t = input as TransformSource?
                null
            }
        }

    }

    override fun b(result: u_2?): Any {
        // The converted result type is not part of this build, so any value fails the cast
        if (result != null) {
            throw ClassCastException()
        }
        throw NullPointerException()
    }

    /**
     * The tag is ignored; every caller gets the same no-op logger.
     */
    override fun getLocale(tag: String): LogTarget {
        return NopLogger.NOP
    }

    /**
     * selection is 1 for remote, -1 for local and 0 when neither version is nonzero.
     */
    override fun compareVersions(context: Context, reqVersion: String, base: ModuleVersions): ModuleSelection {
        return when(type) {
            // Remote wins whenever it is nonzero; the local version is only read when remote is 0.
            2 -> {
                val instance = ModuleSelection()
                instance.remoteVersion = base.getRemoteVersion(context, reqVersion, true)
                if (instance.remoteVersion != 0) {
                    instance.selection = 1
                } else {
                    instance.localVersion = base.getLocalVersion(context, reqVersion)
                    if (instance.localVersion != 0) {
                        instance.selection = -1
                    }
                }
                return instance
            }

            // Both versions are read, and a tie goes to local: local 5, remote 5 gives -1.
            3 -> {
                val instance = ModuleSelection()
                instance.localVersion = base.getLocalVersion(context, reqVersion)
                val i2 = base.getRemoteVersion(context, reqVersion, true)
                instance.remoteVersion = i2
                if (instance.localVersion == 0 && i2 == 0) {
                    instance.selection = 0
                    return instance
                }

                val i3 = instance.localVersion
                instance.selection = if (i3 >= i2) -1 else 1
                return instance
            }

            else -> {
                // The remote lookup passes false when a local version exists, and true otherwise.
                // Here a tie goes to remote: local 3, remote 3 gives 1.
                val instance = ModuleSelection()
                instance.localVersion = base.getLocalVersion(context, reqVersion)
                if (instance.localVersion != 0) {
                    instance.remoteVersion = base.getRemoteVersion(context, reqVersion, false)
                } else {
                    instance.remoteVersion = base.getRemoteVersion(context, reqVersion, true)
                }
                if (instance.localVersion == 0 && instance.remoteVersion == 0) {
                    instance.selection = 0
                    return instance
                }
                val i2 = instance.remoteVersion
                val i3 = instance.localVersion

                instance.selection = if (i2 >= i3) {
                    1
                } else {
                    -1
                }
                return instance
            }
        }
    }

    /**
     * Both branches post the same event; only type 1 logs the response first.
     */
    fun handlePayHubResponse(response: JalbeVexPayHubResponseDto) {
        when(type) {
            1 -> {
                Logger2.info("FSCommonInitiatePaymentTask", response.toString())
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
     * Reached from onResponse for types 4, 7, 8 and 9. Type 9 falls into the else branch, so it is
     * logged and posted as the raw JSONObject.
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
                    MainThreadHolder.consumer.post(null)
                }

                4 -> {
                    MainThreadHolder.consumer.post(BillPayResponseEvent(response))

                }
                else -> {
                    Logger2.debug("EvdaLinTask", response.toString())
                    MainThreadHolder.consumer.post(response)
                }
            }


    }


    /**
     * Each type casts the response to its own DTO, so a payload of the wrong class throws
     * ClassCastException here instead of being posted.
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

            // Same handler as type 1, but without the log line, because handlePayHubResponse
            // branches on type.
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
                throw NullPointerException()

            }
            7 -> {
                handleJsonResponse(response as JSONObject)
            }
            8 -> {
                handleJsonResponse(response as JSONObject)
            }
            6 -> {
                // The status type is not part of this build: any value fails the cast, null fails the check
                if (response != null) {
                    throw ClassCastException()
                }
                throw NullPointerException()
            }


            9 -> {
                handleJsonResponse(response as JSONObject)

            }
            else -> {
                // An unlisted type only accepts null, which is posted as an error built from a
                // null source.
                if (response != null) {
                    throw ClassCastException()
                }
                val errorResponse: ApbErrorResponse = ApbErrorResponse(null as Any?)
                MainThreadHolder.consumer.post(PmesbyProcessingResponse(errorResponse))
            }

        }




    }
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
                Logger2.debug("FSCommonInitiatePaymentTask", e.message)


                // Only a response with a body is parsed. A parsed code of "403" posts the server's
                // own response, so its details reach subscribers. Any other code falls back to
                // wrapping the VolleyError.
                if (e.networkResponse != null) {
                    try {
                        // Volley falls back to ISO-8859-1 when the headers give no charset.
                        val charset: String = HttpHeaderParser.parseCharset(e.networkResponse?.headers)
                        val body = String((e.networkResponse?.data)!!, Charset.forName(charset))
                        val response: JalbeVexPayHubResponseDto = Gson().fromJson<JalbeVexPayHubResponseDto>(
                            body,
                            JalbeVexPayHubResponseDto::class.java
                        )
                        val errorObject = JalbevexPayHubResponse(response)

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
            2 -> {

                MainThreadHolder.consumer.post(
                    JalbevexEnquiryEvent(
                        JalbevexInquiryResponse(e)
                    )
                )
            }

            3 -> {
                Logger2.debug("JalbevexInitiatePaymentTask", e.message)


                // Same flow as type 1, logged under a different tag.
                if (e.networkResponse != null) {
                    try {
                        val charset: String = HttpHeaderParser.parseCharset(e.networkResponse?.headers)
                        val body = String((e.networkResponse?.data)!!, Charset.forName(charset))
                        val response: JalbeVexPayHubResponseDto = Gson().fromJson<JalbeVexPayHubResponseDto>(
                            body,
                            JalbeVexPayHubResponseDto::class.java
                        )
                        val errorObject = JalbevexPayHubResponse(response)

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
            5 -> {

                // Both branches post the same response; the message is only logged when present.
                if (e.message != null) {
                    Logger2.debug("CHCPartnerListTask", e.message)
                    val instance: ApbErrorResponse = ApbErrorResponse(e, 1)
                    MainThreadHolder.consumer.post(PartnerListResponse(instance))
                } else {
                    val instance: ApbErrorResponse = ApbErrorResponse(e, 1)
                    MainThreadHolder.consumer.post(PartnerListResponse(instance))
                }

            }


            6 -> {
                val errorP: ApbErrorResponse = ApbErrorResponse(e, 2)
                MainThreadHolder.consumer.post(
                    CHCStatusResponse(errorP))
            }

            7 -> {
                MainThreadHolder.consumer.post(
                    ResponseEventB(
                            TypedApiResponse(e, 3)))

            }

            8 -> {
                // Subscribers always get a String; a null message becomes "".
                MainThreadHolder.consumer.post(
                    e.message ?: "")

            }
            9 -> {
                Logger2.debug("EvdaLinTask", e.message)
                MainThreadHolder.consumer.post(
                    e.message ?: "")



            }
            else -> {
                MainThreadHolder.consumer.post(
                    PmesbyProcessingResponse(ApbErrorResponse(e, 7))
                )
            }
        }


    }

    /**
     * Each type returns one flag value; types below 5 fall to the else branch.
     */
    override fun zza(): Any {
        // Reading the flag list makes sure its holder class is initialized first
        val flags = com.google.android.gms.measurement.internal.r_2.a
        return when(type) {
            5 -> {
                zzmz.zza()
            }
            6 -> {
                zznx.zza()
            }

            7 -> {
                zznk.zzb()
            }

            8 -> {
                zzmz.zzy()
            }

            9 -> {
                zzmz.zzan()
            }

            10 -> {
                zznk.zzc()
            }

            11 -> {
                zzmz.zzp()
            }

            12 -> {
                zzmz.zzam()
            }

            13 -> {
                // toInt keeps only the low 32 bits of the Long, so values outside the Int range
                // wrap.
                zzmz.zzal().toInt()
            }

            14 -> {
                zzmz.zzl().toInt()
            }

            15 -> {
                zzmz.zzt()
            }

            16 -> {
                zzpa.zzc().toInt()
            }

            17 -> {
                zzpa.zza()
            }

            18 -> {
                zzmz.zzi().toInt()
            }

            19 -> {
                zzmz.zzc().toInt()
            }

            20 -> {
                zzmz.zzax()
            }

            21 -> {
                zzmz.zzau()
            }

            22 -> {
                zzmz.zzas()
            }
            23 -> {
                zzmz.zzaz()
            }

            24 -> {
                zzoc.zzc()
            }

            25 -> {
                zzoc.zzb()
            }

            26 -> {
                zzps.zzb()
            }

            27 -> {
                zzpt.zza()
            }

            28 -> {
                zzpn.zzd()
            }



            else->{
                zzmz.zzae().toInt()
            }


        }
    }
}

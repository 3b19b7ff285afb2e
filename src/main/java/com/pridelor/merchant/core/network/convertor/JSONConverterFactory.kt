package com.pridelor.merchant.core.network.convertor

import com.google.gson.Gson
import com.pridelor.merchant.core.network.http.HttpResponse
import com.pridelor.merchant.core.network.http.HttpResponseStatus
import com.pridelor.merchant.core.network.util.ResponseConfig
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Reads a merchant REST reply into an HttpResponse: the status from the body's "meta" block
 * (HttpResponseStatus.parseRestAPI), the data as the declared type through Gson (a JSONObject as parsed). Retrofit hands
 * converters only the bodies of 2xx replies. Other types are left to the next converter.
 */
class JSONConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        if (getRawType(type) != HttpResponse::class.java) return null
        val dataType = if (type is ParameterizedType) getParameterUpperBound(0, type) else Any::class.java
        return Converter<ResponseBody, HttpResponse<Any?>> { body ->
            val text = body.use { it.string() }
            val json = JSONObject(text)
                .put(ResponseConfig.HTTP_STATUS_CODE, 200)
                .put(ResponseConfig.VOLLEY_STATUS_CODE, ResponseConfig.ResponseError.NONE.code)
            val status = HttpResponseStatus()
            status.parseRestAPI(json)
            HttpResponse(status, if (dataType == JSONObject::class.java) JSONObject(text) else gson.fromJson<Any?>(text, dataType))
        }
    }

    companion object {
        @JvmStatic
        fun create(): JSONConverterFactory = JSONConverterFactory(Gson())
    }
}

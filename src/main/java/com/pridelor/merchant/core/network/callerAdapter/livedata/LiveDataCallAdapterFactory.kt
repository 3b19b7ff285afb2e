package com.pridelor.merchant.core.network.callerAdapter.livedata

import androidx.lifecycle.LiveData
import com.pridelor.merchant.core.network.http.HttpResponse
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Adapts service methods that return LiveData<HttpResponse<T>>: the call is sent once, when the
 * LiveData first becomes active, and its reply or failure is posted as an HttpResponse.
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java || returnType !is ParameterizedType) return null
        val observableType = getParameterUpperBound(0, returnType)
        if (getRawType(observableType) != HttpResponse::class.java || observableType !is ParameterizedType) return null
        return HttpResponseLiveDataAdapter<Any?>(getParameterUpperBound(0, observableType))
    }

    private class HttpResponseLiveDataAdapter<R>(private val responseType: Type) :
        CallAdapter<R, LiveData<HttpResponse<R>>> {

        override fun responseType(): Type = responseType

        override fun adapt(call: Call<R>): LiveData<HttpResponse<R>> = object : LiveData<HttpResponse<R>>() {
            private val started = AtomicBoolean(false)

            override fun onActive() {
                super.onActive()
                if (started.compareAndSet(false, true)) {
                    call.enqueue(object : Callback<R> {
                        override fun onResponse(call: Call<R>, response: Response<R>) {
                            postValue(HttpResponse(response))
                        }

                        override fun onFailure(call: Call<R>, throwable: Throwable) {
                            postValue(HttpResponse(throwable))
                        }
                    })
                }
            }
        }
    }
}

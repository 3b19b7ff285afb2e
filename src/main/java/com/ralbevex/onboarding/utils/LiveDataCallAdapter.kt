/*
 * Adapts Retrofit calls into LiveData holding GenericApiResponse values. Each call runs once, when
 * the LiveData first gets an active observer, and its result, success or failure, is posted as a
 * single value.
 */
package com.ralbevex.onboarding.utils

import androidx.lifecycle.LiveData

import com.ralbevex.onboarding.api.GenericApiResponse

import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response

class LiveDataCallAdapter<R>(private val responseType: Type): CallAdapter<R, LiveData<GenericApiResponse<R>>>
{

    override fun responseType(): Type { return responseType }

    override fun adapt(call: Call<R>): LiveData<GenericApiResponse<R>> {
        return object : LiveData<GenericApiResponse<R>>() {
            private val started = AtomicBoolean(false)
            override fun onActive() {
                super.onActive()
                // compareAndSet lets only the first activation enqueue the call, so later
                // observers just receive the value already posted. postValue is used because it
                // may be called from any thread.
                if (started.compareAndSet(false, true)) {
                    call.enqueue(object: Callback<R> {
                        override fun onResponse(call: Call<R>, response: Response<R>) {
                            val apiResponse = GenericApiResponse.create(response)
                            postValue(apiResponse)
                        }

                        override fun onFailure(call: Call<R>, throwable: Throwable) {
                            val apiResponse = GenericApiResponse.create<R>(throwable)
                            postValue(apiResponse)
                        }
                    })
                }
            }
        }
    }

}

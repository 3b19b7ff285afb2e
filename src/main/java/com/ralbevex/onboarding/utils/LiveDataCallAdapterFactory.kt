package com.ralbevex.onboarding.utils

import androidx.lifecycle.LiveData

import com.ralbevex.onboarding.api.GenericApiResponse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Hands a LiveDataCallAdapter to the onboarding ApiService's methods that return
 * LiveData<GenericApiResponse<T>>; other return types are left to Retrofit's other adapters.
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != LiveData::class.java || returnType !is ParameterizedType) return null
        val observableType = getParameterUpperBound(0, returnType)
        if (getRawType(observableType) != GenericApiResponse::class.java || observableType !is ParameterizedType) return null
        return LiveDataCallAdapter<Any>(getParameterUpperBound(0, observableType))
    }
}

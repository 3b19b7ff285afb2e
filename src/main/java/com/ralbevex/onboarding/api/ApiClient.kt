/*
 * Builds Retrofit services whose OkHttpClient is copied from a shared base client and given its
 * own timeouts and interceptors on each call. getInstance must run first: it sets the base client
 * and returns the single ApiClient, after which getClient or getSyroVexClient each build a fresh
 * Retrofit and client. timeOut is read at build time, so a change affects only services built
 * afterwards.
 */
package com.ralbevex.onboarding.api

import com.ralbevex.onboarding.utils.LiveDataCallAdapterFactory

import java.util.concurrent.TimeUnit

import syrovex.SyroVexApi
import syrovex.SessionInterceptor

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import app.network.interceptor.EncryptionInterceptor

class ApiClient {

    private fun getRetrofit(url: String, isEncryptedRequest: Boolean, isSyroVex: Boolean): Retrofit {
        return Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .client(provideOkHttpClient(isEncryptedRequest, isSyroVex))
            .build()
    }

    /**
     * This builds from commonClient, which is only set when getInstance is called. Before that call,
     * the result is null.
     */
    private fun provideOkHttpClient(isEncryptedRequest: Boolean, isSyroVex: Boolean): OkHttpClient? {
        val okHttpClient = commonClient?.newBuilder()
        
        // A timeOut of zero or below keeps the base client's timeouts; the default of 30 sets
        // connect, read and write timeouts to 30 seconds each.
        if (timeOut > 0) {
            okHttpClient?.connectTimeout(timeOut, TimeUnit.SECONDS)
            okHttpClient?.readTimeout(timeOut, TimeUnit.SECONDS)
            okHttpClient?.writeTimeout(timeOut, TimeUnit.SECONDS)
        }

        // Add appropriate interceptor based on whether this is a re-KYC client
        if (isSyroVex) {
            okHttpClient?.addInterceptor(SessionInterceptor())
        } else {
            okHttpClient?.addInterceptor(HeaderInterceptor())
        }
        
        if (isEncryptedRequest) {
            okHttpClient?.addInterceptor(EncryptionInterceptor(2))
        }

        // Interceptors run in the order they are added, so this logging interceptor sees the
        // request after the header or session step and after encryption. The base client's own
        // logging interceptor is copied by newBuilder and runs first.
        okHttpClient?.addInterceptor(interceptor)

        return okHttpClient?.build()
    }

    fun getClient(url: String, isEncryptedRequest: Boolean): ApiService {
        return getRetrofit(url, isEncryptedRequest, false).create(ApiService::class.java)
    }
    
    fun getSyroVexClient(url: String, isEncryptedRequest: Boolean): SyroVexApi {
        return getRetrofit(url, isEncryptedRequest, true).create(SyroVexApi::class.java)
    }

    companion object {
        var timeOut: Long = 30

        private var commonClient: OkHttpClient? = null

        private val networkManager = ApiClient()

        /**
         * Because this is a custom getter, each access makes a new interceptor at level NONE,
         * which logs nothing.
         */
        private val interceptor: HttpLoggingInterceptor
            get() {
                val httpLoggingInterceptor = HttpLoggingInterceptor()
                httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
                return httpLoggingInterceptor
            }

        // Every call rebuilds commonClient. Clients built after the call derive from the new one.
        fun getInstance(): ApiClient {
            commonClient = OkHttpClient.Builder().addInterceptor(interceptor).build()

            return networkManager
        }
    }
}

/*
 * Creates Retrofit implementations of MAtmApiInterface. By default getElraLioInterface uses a
 * client that applies only the SIM binding check. getActivityLogOkHttpClient adds request
 * encryption to the same check. The base URL is chosen by environment and suffixed with
 * MAtmUrlUtils.url.
 */
package com.garnerex.aeps.feature.elralio.api

import com.zalmevex.apblib.ApblApplication
import com.garnerex.aeps.feature.elralio.others.constants.MAtmUrlUtils
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object NetworkManager {


    private fun logginInterceptor(): HttpLoggingInterceptor {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        return loggingInterceptor
    }

    private fun getOkHttpClient(): OkHttpClient {
        // Read, write and connect timeouts are each 60 seconds.
        val okHttpClient = OkHttpClient.Builder()
            .readTimeout(60000L, TimeUnit.MILLISECONDS)
            .writeTimeout(60000L, TimeUnit.MILLISECONDS)
            .connectTimeout(60000L, TimeUnit.MILLISECONDS)
            .addInterceptor(MAtmSimBindingCheckInterceptor())
            .build()
        return okHttpClient
    }

    fun getActivityLogOkHttpClient(): OkHttpClient {
        // Application interceptors run in the order they are added. The body is therefore
        // encrypted before the SIM binding check, so a failed check aborts the call after
        // encryption has already run.
        val okHttpClient = OkHttpClient.Builder()
            .readTimeout(60000L, TimeUnit.MILLISECONDS)
            .writeTimeout(60000L, TimeUnit.MILLISECONDS)
            .connectTimeout(60000L, TimeUnit.MILLISECONDS)
            .addInterceptor(MAtmRequestCryptoInterceptor())
            .addInterceptor(MAtmSimBindingCheckInterceptor())
            .build()
        return okHttpClient
    }


    private fun getRetrofitClient(okHttpClient: OkHttpClient): Retrofit {
        return getMAtmRetrofit(okHttpClient)
    }


    private fun getMAtmRetrofit(okHttpClient: OkHttpClient): Retrofit {
        // isProduction takes precedence. Otherwise an environment of "uat" in any letter case
        // picks the second address, and any other value picks the third.
        val url = if (ApblApplication.isProduction) "https://matm.payments.example/"
        else {
            if (ApblApplication.environment.equals("uat", true)) "https://uat.payments.example/mitra"
            else "https://sit.payments.example/"
        }


        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(url + MAtmUrlUtils.url)
            .client(okHttpClient)
            .build()
    }


    /**
     * The default argument is evaluated on each call, so every call without a client builds a new
     * OkHttpClient and a new Retrofit.
     */
    fun getElraLioInterface(okHttpClient: OkHttpClient = getOkHttpClient()): MAtmApiInterface {
        return getRetrofitClient(okHttpClient).create(MAtmApiInterface::class.java)
    }


}

/*
 * Builds Retrofit service proxies on top of OkHttp clients that all derive from one shared base
 * client, which holds a 5 MB disk cache and a logging interceptor. getInstance must run before any
 * create call, because both client builders start from commonClient. createReactRequest adds REST
 * headers, optional encryption, error handling, dummy responses and session expiry to that base.
 * createMerchantRequest instead trusts only a CA bundled as a raw resource and also pins a host.
 * Both attach RxJava2 and LiveData call adapters and the JSON and Gson converters, while
 * invalidate and clearAllCache remove entries from the shared cache.
 */
package com.pridelor.merchant.core.network

import android.content.Context
import com.pridelor.merchant.R
import com.pridelor.merchant.core.Keys
import com.pridelor.merchant.core.crypt.EncryptionException
import com.pridelor.merchant.core.network.callerAdapter.livedata.LiveDataCallAdapterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.pridelor.merchant.core.network.convertor.JSONConverterFactory
import com.pridelor.merchant.core.network.interceptor.DummyJSONInterceptor
import com.pridelor.merchant.core.network.interceptor.ErrorResponseInterceptor
import com.pridelor.merchant.core.network.interceptor.HeaderInterceptor
import com.pridelor.merchant.core.network.interceptor.SessionExpireInterceptor
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.ApiUtilsMerchant
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import app.bootstrap.MerchantApplication
import app.network.interceptor.EncryptionInterceptor
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class NetworkManager {
    /**
     * One Gson instance, handed to GsonConverterFactory for every service this manager creates.
     */
    private val gson = Gson()

    /**
     * Builds the client for createReactRequest from a copy of commonClient's configuration, so
     * per-request timeouts and interceptors never change the shared client.
     */
    private fun customizeClientForBankRequest(
        requestBuilder: NetworkRequest,
        isRestApi: Boolean,
        isEncryptedRequest: Boolean
    ): OkHttpClient {
        val builder: OkHttpClient.Builder
        // Throws NullPointerException if getInstance has not yet set commonClient.
        builder = commonClient!!.newBuilder()
        // A timeOut of 0 or less keeps the base timeouts; for example, 30 sets connect, read and
        // write to 30 seconds each.
        if (requestBuilder.timeOut > 0) {
            builder.connectTimeout(requestBuilder.timeOut, TimeUnit.SECONDS)
            builder.readTimeout(requestBuilder.timeOut, TimeUnit.SECONDS)
            builder.writeTimeout(requestBuilder.timeOut, TimeUnit.SECONDS)
        }
        // adding common request headers
        val headerMap: MutableMap<String, String> = HashMap()
        // Request headers are copied after the REST headers, so on a shared key the request's
        // value wins. If an EncryptionException is thrown, the headers copied before it are kept
        // and the client is still built.
        try {

            if (isRestApi) {
                headerMap.putAll(ApiUtilsMerchant.bankRestApiHeaders)
            }
            if (requestBuilder.headerMap != null) {
                headerMap.putAll(requestBuilder.headerMap!!)
            }
        } catch (e: EncryptionException) {
        }
        // adding encryption interceptor
        if (isEncryptedRequest) builder.addInterceptor(
            EncryptionInterceptor(
                1
            )
        )
        // adding API headers
        builder.addInterceptor(HeaderInterceptor(headerMap))
        // adding error handling interceptor
        if (isRestApi) {
            builder.addInterceptor(ErrorResponseInterceptor())
        } else builder.addInterceptor(ErrorResponseInterceptor())
        // adding dummy response interceptor
        builder.addInterceptor(
            DummyJSONInterceptor(
                requestBuilder.isDummyResponse,
                requestBuilder.dummyResponsePath
            )
        )
        // adding session expiry interceptor
        builder.addInterceptor(SessionExpireInterceptor())
        // Application interceptors see the request in the order they were added, so the encryption
        // interceptor gets the request first and the response last, and SessionExpireInterceptor
        // comes last among them.
        return builder.build()
    }

    /**
     * Builds the client for createMerchantRequest from the pinned builder returned by
     * getOkHttpClient; it adds no REST headers and no error-response interceptor.
     */
    private fun customizeClientForMerchantRequest(
        requestBuilder: NetworkRequest,
        isRestApi: Boolean,
        isEncryptedRequest: Boolean
    ): OkHttpClient? {
        val okHttpClient = getOkHttpClient(MerchantApplication.applicationContext())
        if (requestBuilder.timeOut > 0) {
            okHttpClient?.connectTimeout(requestBuilder.timeOut, TimeUnit.SECONDS)
            okHttpClient?.readTimeout(requestBuilder.timeOut, TimeUnit.SECONDS)
            okHttpClient?.writeTimeout(requestBuilder.timeOut, TimeUnit.SECONDS)
        }
        // adding common request headers
        val headerMap: MutableMap<String, String> = HashMap()
        // Only the request's own headers are sent on this path; a null headerMap leaves the map
        // empty.
        if (requestBuilder.headerMap != null) headerMap.putAll(requestBuilder.headerMap!!)
        // adding encryption interceptor
        if (isEncryptedRequest) okHttpClient?.addInterceptor(
            EncryptionInterceptor(
                2
            )
        )
        okHttpClient?.addInterceptor(HeaderInterceptor(headerMap))
        // adding session expiry interceptor
        okHttpClient?.addInterceptor(SessionExpireInterceptor())
        // Because it is added after SessionExpireInterceptor, this runs in the opposite order to
        // the bank path.
        okHttpClient?.addInterceptor(
            DummyJSONInterceptor(
                requestBuilder.isDummyResponse,
                requestBuilder.dummyResponsePath
            )
        )
        return okHttpClient?.build()
    }


    /**
     * Returns a copy of commonClient that trusts only the certificate read from a raw resource and
     * also pins the host to the hash from Keys.shaKey(), so a connection to that host must pass
     * both checks.
     */
    private fun getOkHttpClient(mContext: Context) : OkHttpClient.Builder? {
        val cf = CertificateFactory.getInstance("X.509")
        // taking CERT FILE FROM LOCAL
        val caInput: InputStream = mContext.resources.openRawResource(R.raw.retailerapp_airtelbank_com)
        // taking the pin hash for the certificate pinner
        val sha_key = Keys.shaKey()
        val ca = cf.generateCertificate(caInput)
        caInput.close()

        // Create a KeyStore containing our trusted CAs
        val keyStoreType = KeyStore.getDefaultType()
        val keyStore = KeyStore.getInstance(keyStoreType)
        // load(null, null) creates an empty in-memory key store, so the bundled certificate under
        // the alias ca is its only trusted entry.
        keyStore.load(null, null)
        keyStore.setCertificateEntry("ca", ca)

        // Create a TrustManager that trusts the CAs in our KeyStore
        val tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm()
        val tmf = TrustManagerFactory.getInstance(tmfAlgorithm)
        // Initialising the factory with this key store makes its trust managers accept only chains
        // that lead to that one certificate, not the system roots.
        tmf.init(keyStore)
        val trustManagers = tmf.trustManagers

        // Create an SSLContext that uses our TrustManager
        val ssl_context = SSLContext.getInstance("SSL")
        ssl_context.init(null, trustManagers, null)
        val sslSocketFactory = ssl_context.socketFactory
        var newBuilder = OkHttpClient.Builder()
        // Throws NullPointerException when commonClient is null, which again requires getInstance
        // to be called first.
        newBuilder = commonClient?.newBuilder()?.certificatePinner(
            CertificatePinner.Builder().add(
                "api.merchant.example",
                sha_key
            ).build()
        )!!
        // OkHttp needs the matching X509TrustManager alongside the custom socket factory.
        newBuilder?.sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)
        return newBuilder
    }

    /**
     * @param T Service class which contains all the needed APIs
     */
    fun <T> createMerchantRequest(
        serviceClass: Class<T>,
        requestBuilder: NetworkRequest,
        isRestApi: Boolean,
        isEncryptedRequest: Boolean
    ): T {
        // Each call builds a new client and Retrofit instance, so the request's timeouts and
        // headers apply only to the service returned here.
        val okHttpClient = customizeClientForMerchantRequest(
            requestBuilder,
            isRestApi,
            isEncryptedRequest
        )
        val client = Retrofit.Builder()
            .baseUrl(requestBuilder.getbaseUrl())
            .client(okHttpClient)
        // Rx calls are scheduled on ExecutorUtils.homeThreadPool. Retrofit asks converters in the
        // order they were added, so JSONConverterFactory gets the first chance at each type and
        // Gson handles the rest.
        return client
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    Schedulers.from(ExecutorUtils.homeThreadPool)
                )
            )
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .addConverterFactory(JSONConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build().create(serviceClass)
    }

    /**
     * @return Service Class which contains all the required APIs
     */
    fun <T> createReactRequest(
        serviceClass: Class<T>?,
        requestBuilder: NetworkRequest,
        isRestApi: Boolean,
        isEncryptedRequest: Boolean
    ): T {
        // Uses the client derived from commonClient, without the bundled CA or certificate
        // pinning.
        val okHttpClient = customizeClientForBankRequest(
            requestBuilder,
            isRestApi,
            isEncryptedRequest
        )
        // Same adapter and converter order as the merchant path, with JSONConverterFactory asked
        // before Gson.
        val client = Retrofit.Builder()
            .baseUrl(requestBuilder.getbaseUrl())
            .client(okHttpClient)
        return client
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(
                    Schedulers.from(ExecutorUtils.homeThreadPool)
                )
            )
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .addConverterFactory(JSONConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build().create(serviceClass)
    }

    /**
     * Walks the cache's stored URLs and removes each entry exactly equal to url. With no match,
     * the cache is unchanged, and an IOException from the cache ends the walk silently.
     */
    fun invalidate(url: String) {
        try {
            val itr = cache.urls()
            while (itr.hasNext()) {
                val req = itr.next()
                if (req == url) {
                    itr.remove()
                }
            }
        } catch (e: IOException) {
        }
    }

    /**
     * Removes every entry through the URL iterator; an IOException stops the walk partway, and
     * earlier removals stay in effect.
     */
    fun clearAllCache() {
        try {
            val itr = cache.urls()
            while (itr.hasNext()) {
                itr.next()
                itr.remove()
            }
        } catch (e: IOException) {
        }
    }

    companion object {
        /**
         * Set by getInstance and read by both client builders; it is null until getInstance is
         * first called.
         */
        private var commonClient: OkHttpClient? = null
        private val networkManager = NetworkManager()
        /**
         * 5 * 1024 * 1024 = 5,242,880 bytes; toLong applies only to the last 1024, which makes the
         * whole product a Long.
         */
        private val cacheSize = 5 * 1024 * 1024.toLong()
        /**
         * Created once when the companion initialises, in the app cache directory, and shared by
         * every client built from commonClient.
         */
        private val cache = Cache(
            MerchantApplication.applicationContext().cacheDir, cacheSize
        )

        /**
         * Each read builds a new logging interceptor at level NONE, so it logs nothing.
         */
        private val interceptor: HttpLoggingInterceptor
            private get() {
                val logging: HttpLoggingInterceptor = HttpLoggingInterceptor()
                // set your desired log level
                logging.level = HttpLoggingInterceptor.Level.NONE
                return logging
            }

        /**
         * Always returns the same NetworkManager instance.
         */
        fun getInstance(): NetworkManager {
                // Each call rebuilds commonClient, so clients made afterwards start
                // from a fresh builder over the same cache.
                commonClient = OkHttpClient.Builder().cache(cache)
                    .addInterceptor(interceptor)
                    .build()
                return networkManager
        }
    }
}

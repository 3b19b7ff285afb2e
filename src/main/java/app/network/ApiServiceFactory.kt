/*
 * Builds a fresh SoundBoxApi client on each createService call: an OkHttpClient set up from the
 * given NetworkRequest, wrapped in Retrofit. TLS uses a certificate and socket factory from
 * RequestManager. Timeouts and interceptors are then applied in a fixed order: device headers,
 * optional encryption, session-expiry check, logging and dummy JSON. Requests pass through the
 * interceptors in the order they were added, and responses come back in reverse. Only the Gson
 * instance and the companion singleton outlive a call.
 */
package app.network

import app.log.DialogUtils2
import com.pridelor.merchant.core.network.ExecutorUtils
import com.pridelor.merchant.core.network.callerAdapter.livedata.LiveDataCallAdapterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import com.pridelor.merchant.core.network.convertor.JSONConverterFactory
import com.pridelor.merchant.core.network.interceptor.DummyJSONInterceptor
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import io.reactivex.Scheduler
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class ApiServiceFactory {

    private val gson: Gson = Gson()

    /**
     * Every call makes a new OkHttpClient and Retrofit proxy. When encrypt is false, bodies are
     * sent as the caller built them.
     */
    fun createService(request: NetworkRequest, encrypt: Boolean): SoundBoxApi {
        val context = RequestManager.getInstance()
        val okHttpBuilder = OkHttpClient.Builder()

        try {
            val cert =
                RequestManager.getInstance().getCertificate(context)
            val keyStoreType = KeyStore.getDefaultType()
            val keyStore = KeyStore.getInstance(keyStoreType)
            // Loading with a null stream and password creates an empty keystore.
            // setCertificateEntry on an unloaded keystore throws KeyStoreException, so this step
            // must come first.
            keyStore.load(null, null)
            keyStore.setCertificateEntry("ca", cert)

            val tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm()
            val tmf = TrustManagerFactory.getInstance(tmfAlgorithm)
            // The trust manager comes from a keystore that holds only the "ca" entry, and it is
            // paired with RequestManager's socket factory.
            tmf.init(keyStore)

            okHttpBuilder.sslSocketFactory(
                RequestManager.getInstance().getSslSocket(context),
                tmf.trustManagers[0] as X509TrustManager
            )
        } catch (ex: CertificateException) {
            // On any of the listed exceptions the error is logged at level 6, and the client keeps
            // OkHttp's default socket factory.
            DialogUtils2.log(
                6, ApiServiceFactory::class.java.simpleName,
                "[EXCEPTION]", ex
            )
        } catch (ex: IOException) {
            DialogUtils2.log(
                6, ApiServiceFactory::class.java.simpleName,
                "[EXCEPTION]", ex
            )
        } catch (ex: NoSuchAlgorithmException) {
            DialogUtils2.log(
                6, ApiServiceFactory::class.java.simpleName,
                "[EXCEPTION]", ex
            )
        } catch (ex: KeyStoreException) {
            DialogUtils2.log(
                6, ApiServiceFactory::class.java.simpleName,
                "[EXCEPTION]", ex
            )
        } catch (ex: KeyManagementException) {
            DialogUtils2.log(
                6, ApiServiceFactory::class.java.simpleName,
                "[EXCEPTION]", ex
            )
        }

        // A timeOut of zero or less leaves OkHttp's default 10-second timeouts. For example,
        // timeOut 30 sets connect, read and write each to 30 seconds.
        if (request.timeOut > 0) {
            okHttpBuilder.connectTimeout(request.timeOut, TimeUnit.SECONDS)
            okHttpBuilder.readTimeout(request.timeOut, TimeUnit.SECONDS)
            okHttpBuilder.writeTimeout(request.timeOut, TimeUnit.SECONDS)

        }

        val headersMap: HashMap<String, String> = HashMap()

        if (request.headerMap != null) {
            headersMap.putAll(request.headerMap!!)
        }

        // Device header interceptor
        val deviceHeaderInterceptor = DeviceHeaderInterceptor(headersMap)
        okHttpBuilder.addInterceptor(deviceHeaderInterceptor)

        // Encryption interceptor
        if (encrypt) {
            val mRequestEncryptionInterceptor = RequestEncryptionInterceptor()
            okHttpBuilder.addInterceptor(mRequestEncryptionInterceptor)
        }

        // Session check interceptor
        val sessionExpiryInterceptor = SessionExpiryInterceptor()
        okHttpBuilder.addInterceptor(sessionExpiryInterceptor)

        // Logging interceptor
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE
        okHttpBuilder.addInterceptor(logging)

        val dummyJSONInterceptor =
            DummyJSONInterceptor(request.isDummyResponse, request.dummyResponsePath)
        okHttpBuilder.addInterceptor(dummyJSONInterceptor
        )
        val httpClient = okHttpBuilder.build()
        // Read but not used
        val ioScheduler: Scheduler = Schedulers.single()
        val builder = Retrofit.Builder()
            .baseUrl(request.getbaseUrl())
            .client(httpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.from(ExecutorUtils.homeThreadPool)))
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .addConverterFactory(JSONConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))

        val retrofit = builder.build()
        return retrofit.create(SoundBoxApi::class.java)
    }

    companion object {
        @JvmField
        val instance: ApiServiceFactory = ApiServiceFactory()

        // Not attached to the client
        private val cache: Cache

        init {
            // 5 * 1024 * 1024 = 5,242,880 bytes. This block runs when the companion is first
            // loaded, so RequestManager must already be set up by then.
            val cacheSize = 5 * 1024 * 1024
            cache = Cache(RequestManager.getInstance().cacheDir, cacheSize.toLong())
        }
    }
}

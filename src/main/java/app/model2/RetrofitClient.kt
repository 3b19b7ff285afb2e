/*
 * Builds one shared Retrofit instance on an OkHttp client with 60-second read, write and connect
 * timeouts. The base URL follows ApblApplication.isProduction as read when the object first
 * initialises.
 */
package app.model2

import com.zalmevex.apblib.ApblApplication
import com.garnerex.aeps.feature.elralio.api.MAtmSimBindingCheckInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    private val client = OkHttpClient.Builder()
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .connectTimeout(60, TimeUnit.SECONDS)
        .apply {
            // Added first, so MAtmSimBindingCheckInterceptor receives the already encrypted
            // request.
            addInterceptor(EncryptionInterceptor())
            addInterceptor(MAtmSimBindingCheckInterceptor())
        }
        .build()


    val retrofit: Retrofit =
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(if(ApblApplication.isProduction) "https://ecom.payments.example/" else "https://sit.payments.example:5050/")
            .client(client)
            .build()
}

/*
 * Holds one Retrofit instance, built on first use of the object, that sends every request through
 * a single OkHttp client to a base URL chosen by the application's environment flags.
 */
package api

import com.zalmevex.apblib.ApblApplication
import com.garnerex.aeps.feature.elralio.api.MAtmSimBindingCheckInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    /**
     * The read, write and connect timeouts are each 60 seconds, and the added interceptor runs on
     * each call through this client.
     */
    private val okHttpClient = OkHttpClient.Builder()
        .readTimeout(60000, TimeUnit.MILLISECONDS)
        .writeTimeout(60000, TimeUnit.MILLISECONDS)
        .connectTimeout(60000, TimeUnit.MILLISECONDS)
        .addInterceptor(MAtmSimBindingCheckInterceptor())
        .build()

    /**
     * The production flag is checked first, so environment is ignored in production. Otherwise
     * "uat" in any case, such as "UAT", picks the UAT host, and any other value picks SIT.
     */
    private val baseUrl: String =
        if (ApblApplication.isProduction) {
            "https://transit-cards.payments.example/"
        } else if (ApblApplication.environment.equals("uat", ignoreCase = true)) {
            "https://uat.payments.example:5050/payments-sit/"
        } else {
            "https://sit.payments.example/payments-sit/"
        }

    /**
     * Gson converts bodies both ways.
     */
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .client(okHttpClient)
        .build()
}

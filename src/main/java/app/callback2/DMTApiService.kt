package app.callback2

import com.zalmevex.apblib.ApblApplication
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/** The Retrofit client of DmtApiRepository, on the retailer portal's host. */
object DMTApiService {

    val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .readTimeout(60000L, TimeUnit.MILLISECONDS)
            .writeTimeout(60000L, TimeUnit.MILLISECONDS)
            .connectTimeout(60000L, TimeUnit.MILLISECONDS)
            .build()
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(ApblApplication.getRetailerPortalUrl())
            .client(client)
            .build()
    }
}

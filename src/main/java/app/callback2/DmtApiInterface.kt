package app.callback2

import com.zalmevex.apblib.sendmoney.dto.RetailerResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path

/**
 * The send-money URL map: for each DMT action, the URL the app calls now and the one that
 * replaces it (RetailerResponse), for all retailers or for one retailer number.
 */
interface DmtApiInterface {

    @GET("remittance-services/api/v1/retailers/actions")
    suspend fun fetchHeaderMap(@HeaderMap headers: Map<String, String>): Response<List<RetailerResponse>>

    @GET("remittance-services/api/v1/retailers/{retailerId}/actions")
    suspend fun fetchWithToken(
        @Path("retailerId") retailerId: String,
        @HeaderMap headers: Map<String, String>
    ): Response<List<RetailerResponse>>
}

/*
 * Declares one Retrofit GET for the retailer home-screen config, using caller-supplied headers.
 */
package api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap

interface HomeScreenConfigApi {

    @GET("card-management/retailer/homescreen-config")
    suspend fun fetchHomeScreenConfig(
        @HeaderMap headers: Map<String, String>
    ): Response<Any>
}

/*
 * Declares the HTTP calls as Retrofit methods that return RxJava Observables of HttpResponse
 * wrapping a JSONObject. Each takes its target through @Url and extra query parameters through a
 * QueryMap. fetch and create send x-access-token, create also sends feSessionId, and update and
 * sync send neither.
 */
package network.bridge

import com.pridelor.merchant.core.network.http.HttpResponse
import okhttp3.RequestBody
import org.json.JSONObject
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface HttpApi
{
	// @JvmSuppressWildcards keeps the parameter typed as Map<String, Object>, the form Retrofit's
	// QueryMap handling expects.
	@GET
	fun fetch(@Url url: String, @Header("x-access-token") jwtToken: String, @QueryMap queryMap: Map<String, @JvmSuppressWildcards Any>): Observable<HttpResponse<JSONObject>>

	@PUT
	fun update(@Url url: String, @Body payload: RequestBody, @QueryMap queryMap: Map<String, @JvmSuppressWildcards Any>): Observable<HttpResponse<JSONObject>>

	@POST
	fun create(@Url url: String, @Body payload: RequestBody, @Header("feSessionId") feSessionId: String, @Header("x-access-token") jwtToken: String, @QueryMap queryMap: Map<String, @JvmSuppressWildcards Any>): Observable<HttpResponse<JSONObject>>

	@PUT
	fun sync(@Url url: String, @QueryMap queryMap: Map<String, @JvmSuppressWildcards Any>): Observable<HttpResponse<JSONObject>>
}

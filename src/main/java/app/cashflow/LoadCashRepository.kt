/*
 * Runs a Retrofit call and turns its outcome into one of three results: an ApiSuccess holding the
 * body, an ApiError with a server message and authorization flag, or a thrown exception. Each
 * instance creates its own api proxy from the shared retrofit client.
 */
package app.cashflow

import app.bridge.BridgeJsonUtils
import app.model2.ApiException as ApiError
import app.model2.BlankTaggedValue as ApiSuccess
import app.model2.LoadCashApiService as LoadCashApiInterface
import app.model2.RetrofitClient.retrofit
import com.zalmevex.apblib.util.ApbLogger
import org.json.JSONObject
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

abstract class LoadCashRepository {

    val api: LoadCashApiInterface = retrofit.create(LoadCashApiInterface::class.java)

    suspend fun executeApi(function: suspend () -> Response<*>): Any {
        return try {

            val response = function()

            // A successful response with a null body is not treated as success and falls through
            // to error parsing.
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    return ApiSuccess(body)
                }
            }

            try {
                // Only HTTP 401 clears the flag: 401 gives false, 500 gives true.
                val isAuthorized = response.code() != 401

                val errorBody = response.errorBody()!!.charStream().readText()
                val jsonMeta = JSONObject(errorBody).getJSONObject("meta")

                val errorMessage = jsonMeta.getString("description")
                // A missing code key throws here, so the fallback ApiError is used even when a
                // description was found.
                jsonMeta.getString("code")

                ApiError(errorMessage, isAuthorized)

            } catch (e: Exception) {

                e.message?.let { ApbLogger.d(BridgeJsonUtils.tagOf(this), "value = $it", e) }

                // Reached when there is no error body or it lacks meta, description or code; the
                // flag is then false whatever the status.
                ApiError(response.message(), false)
            }

        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not reported as a failure.
            throw e
        } catch (e: Exception) {
            // Any other exception from the call surfaces as an IllegalStateException carrying its
            // message.
            error(e.message ?: e.toString())
        }
    }

}

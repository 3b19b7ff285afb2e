/*
 * Builds an HttpApi client from React Native arguments and turns error results into JSON for the
 * bridge. buildAcqPlanRequest copies the timeouts, base URL and headers into a NetworkRequest,
 * then lets NetworkManager create the client with the cached and shouldLog flags. ErrorHandler
 * calls toJsonObject to shape its error map.
 */
package network.bridge

import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.reactnative.bridge.NetworkBridge
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import app.reactnative.ResourceResult
import org.json.JSONObject
import java.util.HashMap

class BridgeUtils
{
	fun buildAcqPlanRequest(url: String, headers: ReadableMap?, cached: Boolean, shouldLog: Boolean, timeout: Long, readTimeout: Long): HttpApi
	{
		val requestBuild = NetworkRequest.Builder.RequestHelper()
				.timeout(timeout)
				.readTimeout(readTimeout)
				.isDummyResponse(false)
				.dummyResponsePath("mock/acquisition/acq_plan.json")
				.baseUrl(url)
				// Only string-typed header values are forwarded.
				.headerMap(HashMap<String, String>().apply
				   {
					   // A null headers map leaves the header map empty; for example, {token: "a",
					   // retries: 3} forwards only token.
					   if (headers != null) headers.keySetIterator().run {
						   while (hasNextKey())
						   {
							   val key = nextKey()
							   when (headers.getType(key))
							   {
								   ReadableType.String ->
								   {
									   put(key, headers.getString(key)!!)
								   }
								   else ->
								   {

								   }
							   }
						   }
					   }
				   })

		return NetworkManager.getInstance().createReactRequest(HttpApi::class.java, requestBuild.build(), cached, shouldLog)
	}

	fun toJsonObject(error: ResourceResult): JSONObject
	{
		val errorObj = JSONObject()
		// org.json drops a key that is put with a null value, so a null message leaves only the
		// code.
		errorObj.put(NetworkBridge.ERROR_MSG_KEY, error.message)
		errorObj.put(NetworkBridge.ERROR_CODE_KEY, error.code)
		return errorObj
	}

}

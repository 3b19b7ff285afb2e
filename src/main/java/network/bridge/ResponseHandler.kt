/*
 * Turns a successful response into the map a React Native callback receives. invoke casts its
 * argument to HttpResponse and hands it to handleResponse. handleResponse sets success to true,
 * converts the body with ReactConverter under RESPONSE_KEY and calls callback once. Mode 0 and any
 * mode other than 1 run exactly the same steps.
 */
package network.bridge

import android.util.Log
import app.react.bridge.ReactConverter
import com.pridelor.merchant.core.network.http.HttpResponse
import com.pridelor.merchant.reactnative.bridge.NetworkBridge
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import org.json.JSONObject

// Every mode reports a successful result carrying the response body; mode 1 also logs the body.
class ResponseHandler(val mode: Int, val callback: Callback) : Function1<Any?, Unit>
{
	fun handleResponse(response: HttpResponse<Any>)
	{
		when(mode)
		{
			0 ->
			{
				val networkResult = Arguments.createMap()
				networkResult.putBoolean(NetworkBridge.RESPONSE_SUCCESS_KEY, true)
				// The body must be a JSONObject; any other data type makes this cast throw, and
				// the callback is never invoked.
				networkResult.putMap(NetworkBridge.RESPONSE_KEY, ReactConverter.toWritableMap(response.data as JSONObject))
				callback.invoke(networkResult)
			}
			1 ->
			{
				val networkResult = Arguments.createMap()
				Log.e("TAG", "${response.data}")
				networkResult.putBoolean(NetworkBridge.RESPONSE_SUCCESS_KEY, true)
				networkResult.putMap(NetworkBridge.RESPONSE_KEY, ReactConverter.toWritableMap(response.data as JSONObject))
				callback.invoke(networkResult)
			}
			else -> {
				val networkResult = Arguments.createMap()
				networkResult.putBoolean(NetworkBridge.RESPONSE_SUCCESS_KEY, true)
				networkResult.putMap(NetworkBridge.RESPONSE_KEY, ReactConverter.toWritableMap(response.data as JSONObject))
				callback.invoke(networkResult)
			}
		}
	}

	override fun invoke(response: Any?)
	{
		handleResponse(response as HttpResponse<Any>)
	}
}

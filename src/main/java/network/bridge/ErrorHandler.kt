/*
 * Turns a failed request into the map a React Native callback receives. invoke casts its argument
 * to Throwable and builds a ResourceResult from it. owner.toJsonObject renders that result as
 * JSON, ReactConverter converts it, and callback is called once with success set to false. Modes
 * 0, 1 and any other value run identical code.
 */
package network.bridge

import app.react.bridge.ReactConverter
import app.reactnative.ResourceResult
import com.pridelor.merchant.core.network.HttpNetworkException
import com.pridelor.merchant.reactnative.bridge.NetworkBridge
import com.pridelor.merchant.reactnative.bridge.Resource
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback

// Every mode reports a failed result; HTTP errors keep their message and code, anything else uses -1.
class ErrorHandler(val owner : BridgeUtils,val callback: Callback, val mode: Int) : Function1<Any?, Unit>
{
	override fun invoke(error: Any?)
	{
		// A null or non-Throwable argument makes this cast throw before the callback is reached.
		val throwable = error as Throwable
		when(mode)
		{
			0 -> {
				// For example, an HttpNetworkException with code 404 keeps 404 and its
				// errorMessage, while an IOException with message "timeout" yields "timeout" and
				// -1.
				val errorRes = if (throwable is HttpNetworkException)
				{
					ResourceResult(Resource.Status.ERROR, throwable.errorMessage, throwable.code)
				}
				else
				{
					ResourceResult(Resource.Status.ERROR, throwable.message, -1)
				}

				val networkResult = Arguments.createMap()
				networkResult.putBoolean(NetworkBridge.RESPONSE_SUCCESS_KEY, false)
				networkResult.putMap(NetworkBridge.ERROR_KEY, ReactConverter.toWritableMap(owner.toJsonObject(errorRes)))
				// React Native callbacks may be invoked only once, so one handler reports one
				// failure.
				callback.invoke(networkResult)
			}

			1 -> {
				val errorRes = if (throwable is HttpNetworkException)
				{
					ResourceResult(Resource.Status.ERROR, throwable.errorMessage, throwable.code)
				}
				else
				{
					ResourceResult(Resource.Status.ERROR, throwable.message, -1)
				}

				val networkResult = Arguments.createMap()
				networkResult.putBoolean(NetworkBridge.RESPONSE_SUCCESS_KEY, false)
				networkResult.putMap(NetworkBridge.ERROR_KEY, ReactConverter.toWritableMap(owner.toJsonObject(errorRes)))
				callback.invoke(networkResult)
			}
			else -> {
				val errorRes = if (throwable is HttpNetworkException)
				{
					ResourceResult(Resource.Status.ERROR, throwable.errorMessage, throwable.code)
				}
				else
				{
					ResourceResult(Resource.Status.ERROR, throwable.message, -1)
				}

				val networkResult = Arguments.createMap()
				networkResult.putBoolean(NetworkBridge.RESPONSE_SUCCESS_KEY, false)
				networkResult.putMap(NetworkBridge.ERROR_KEY, ReactConverter.toWritableMap(owner.toJsonObject(errorRes)))
				callback.invoke(networkResult)
			}
		}



	}
}

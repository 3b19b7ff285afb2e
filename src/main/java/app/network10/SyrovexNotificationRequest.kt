/*
 * Fetches actor details for actor type RET from a host chosen by environment. One
 * JalbevexResponseHandler receives both success and error.
 */
package app.network10

import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import app.jalbevex.callbacks.JalbevexResponseHandler
import com.zalmevex.apblib.ApblApplication
import com.android.volley.Request
import com.android.volley.VolleyError

class SyrovexNotificationRequest() : BaseNetworkCallable(){
	
	/**
	 * isProduction is checked first, then a case-insensitive "uat"; dev, qa and every other value
	 * fall to the last branch. The URL is computed once at construction, so later environment
	 * changes don't affect an existing instance.
	 */
	val url: String =
		when{
			ApblApplication.isProduction -> {
				"https://prod.example/Retailer/"
			}

			ApblApplication.environment.equals("uat", true) -> {
				"https://uat.example/retuat60/"
			}
			
			else -> {
				"https://sit.example/ret150/"
			}
			
		} + "syrovex/notification/v2/actor-details?actorType=RET"

	val listener = JalbevexResponseHandler(7)
	
	override fun execute(){
		val request = EncryptedJsonRequest(Request.Method.GET,
												url,
												null,
												listener,
												listener,
												ApblApplication.getAppContext());

		// The same listener object serves as both the success and the error listener of this
		// request.
		app.collections.unsigned.SharedHelpers.o(2 * 60 * 1000, 1, 1.0f, request, request);
	}
	
	override fun onError(error: VolleyError){
		listener.onErrorResponse(error)
	}
}

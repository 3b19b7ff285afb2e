/*
 * Starts the syrovex flow with a GET to the base URL's initiate path. It sends a contentId
 * parameter set to a generated device ID, and one ResponseHandler receives both outcomes.
 */
package app.network10

import app.core.ResponseHandler
import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.android.volley.Request
import com.android.volley.VolleyError
import java.util.HashMap

class SyrovexInitiateRequest() : BaseNetworkCallable(){
	
	val logTag = SyrovexInitiateRequest::class.java.name
	val url = ApblApplication.getBaseUrl() + "syrovex/initiate/syrovex"
	val listener = ResponseHandler(this, 18)
	
	override fun execute(){
		// A new map is built on each execute, so generateDeviceId runs once per request.
		val params = HashMap<String, String>()
        params.put("contentId", AppUtil.generateDeviceId())
        
        // This overload takes the params map between the listeners and the context.
        val request = EncryptedJsonRequest(Request.Method.GET,
            												url,
            												null,
            												listener,
            												listener,
            												params,
            												ApblApplication.getAppContext());

		// 2 * 60 * 1000 evaluates to 120000.
		app.collections.unsigned.SharedHelpers.o(2 * 60 * 1000, 1, 1.0f, request, request);
	}
	
	override fun onError(error: VolleyError){
		listener!!.onErrorResponse(error)
	}
}

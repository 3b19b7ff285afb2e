/*
 * Requests feature-control data with a GET to the base URL plus "featurecontrol", and one
 * ResponseHandler receives both outcomes. execute checks connectivity first. When offline it
 * reports a NotOnlineError to that handler and builds no request. When online it builds an
 * EncryptedJsonRequest and passes it to SharedHelpers.o.
 */
package app.network10

import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import app.core.ResponseHandler
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.network.NotOnlineError
import com.android.volley.Request
import com.android.volley.VolleyError
import com.garnerex.retailer.feature.logout.task.FlowDecision

class FeatureControlRequest(val fromWhich: FlowDecision) : BaseNetworkCallable(){
	
	val url = ApblApplication.getBaseUrl() + "featurecontrol"
	val listener = ResponseHandler(this, 17)
    
    override fun execute(){
        if(!AppUtils2.isOnline()){
            val e = NotOnlineError()
			listener.onErrorResponse(e)
        }else{
            // The same listener is passed as both success and error listener, and the GET carries
            // a null body.
            val request = EncryptedJsonRequest(Request.Method.GET, url, null, listener, listener, ApblApplication.getAppContext())
            app.collections.unsigned.SharedHelpers.o(120 * 1000, 1, 1.0f, request, request)
        }
    }
    
    override fun onError(error: VolleyError){
        listener.onErrorResponse(error)
    }
}

/*
 * Fetches notifications for the user whose stored mobile number goes into the query, with a
 * ResponseListener in mode 0 receiving both outcomes. The constructor fixes the URL by
 * environment. execute adds the mobile number and passes the encrypted GET to SharedHelpers.o.
 */
package app.network10

import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import app.util.CommonUtils2
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtils2
import com.android.volley.Request
import com.android.volley.VolleyError

class NotificationsRequest() : BaseNetworkCallable(){
	
	/**
	 * ResponseListener reads this tag when logging results for this request.
	 */
	val logTag: String = NotificationsRequest::class.java.name
	val url: String
    val listener: ResponseListener
	
	init {

        // isProduction is checked first, so it wins whatever environment says. The other names are
        // compared case-insensitively, so "DEV" matches dev. Any unmatched value takes the final
        // branch. Because url is a val, each branch must assign it exactly once.
        if (ApblApplication.isProduction) {
            url = "https://prod.example/RetailerPortal/" + "notifications-service/api/v1/notifications?pages=Carousel,Warning&userId="
        } else if (ApblApplication.environment.equals("dev", true)) {
            url = "https://sit.example/exp153/dev/" + "notifications-service/api/v1/notifications?pages=Carousel,Warning&userId="
        } else if (ApblApplication.environment.equals("qa", true)) {
            url = "https://sit.example/exp153/qa/" + "notifications-service/api/v1/notifications?pages=Carousel,Warning&userId="
        } else if (ApblApplication.environment.equals("uat", true)) {
            url = "https://uat.example/retuat60/" + "notifications-service/api/v1/notifications?pages=Carousel,Warning&userId="
        } else {
            url = "https://sit.example/ret150/" + "notifications-service/api/v1/notifications?pages=Carousel,Warning&userId="
        }
        
        // Mode 0 makes ResponseListener route to its notification handlers, and those cast target
        // back to NotificationsRequest, which holds because this is passed.
        listener = ResponseListener(this, 0)
	}
	
	override fun execute(){
		// The mobile number is read on each call, so a stored number that changes between calls is
		// picked up.
		val mobileNo: String = AppUtils2.getPreference("mobileNo", "");
		
		val request = EncryptedJsonRequest(Request.Method.GET,
												CommonUtils2.appendTwoStrings(StringBuilder(), url, mobileNo),
												null,
												listener,
												listener,
												ApblApplication.getAppContext());

		// 2 * 60 * 1000 evaluates to 120000, the same value FeatureControlRequest passes.
		app.collections.unsigned.SharedHelpers.o(2 * 60 * 1000, 1, 1.0f, request, request);
	}
	
	override fun onError(error: VolleyError){
		listener.onErrorResponse(error)
	}
}

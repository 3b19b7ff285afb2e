package session

import androidx.lifecycle.MutableLiveData
import app.retailer.util.AppUtils2

/**
 * Session checks the retailer responses run on every reply: an expired-session code ends the
 * session, and a body that could not be read as its own response type is published as a generic
 * error.
 */
object SessionHandler {
    @JvmField
    val errorEvent = MutableLiveData<Any?>()

    /**
     * Code "999998" drops the stored tokens and posts the session-expired logout; any other code
     * does nothing.
     */
    @JvmStatic
    fun handleSessionExpired(code: String?, description: String?) {
        AppUtils2.handleSessionExpired(code, description)
    }
}

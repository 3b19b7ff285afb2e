/*
 * Runs a network task only when the device is online and AppUtils2 reports no SIM binding error.
 * Subclasses do the work in execute and handle failures in onError. call always returns null, so
 * results must come through the subclass's own paths.
 */
package app.network6

import android.util.Log
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.network.NotOnlineError
import com.zalmevex.apblib.network.SimBindingError
import com.zalmevex.apblib.response.ResponseError
import com.zalmevex.apblib.util.AppUtils2
import com.android.volley.VolleyError
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import org.json.JSONException

abstract class BaseNetworkCallable : Callable<Any> {
    @Throws(JSONException::class)
    final override fun call(): Any? {
        if (AppUtils2.isOnline()) {
            if (!AppUtils2.isSimBindingError(WeakReference(ApblApplication.appContext))) {
                Log.d("BaseNetworkCallable", "Internet connection available. Proceeding with task.");
                execute()
            } else {
                Log.d("BaseNetworkCallable", "SIM BINDING ERROR .....");
                // A SIM binding error is posted as a message and also passed to onError; being
                // offline only reaches onError, as NotOnlineError.
                AppUtils2.postErrorMessage(ResponseError.SIM_BINDING_ERROR.getMessage())
                onError(SimBindingError())
            }
        } else {
            onError(NotOnlineError())
        }
        return null
    }

    @Throws(JSONException::class)
    abstract fun execute()
    abstract fun onError(error: VolleyError)
}

/*
 * LiveData that publishes a NetworkSecurity value for the current connection. While it has active
 * observers, it checks the active network once and registers a network callback. onInactive
 * unregisters that callback, so it relies on onActive having set the lateinit field first. A
 * mobile connection is marked secure at once. A Wi-Fi connection first goes through a location
 * permission check whose result is handled by PermissionResultHandler.
 */
package app.util4

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.os.Build
import androidx.compose.foundation.gestures.snapping.StatelessLambdas
import androidx.lifecycle.MutableLiveData
import app.handlers.ConnectivityReceiver
import app.prefs.PrefsHelper
import com.zalmevex.apblib.util.NetworkCallbackAdapter
import com.pridelor.merchant.utils.InternetConnectivityLiveData.NetworkSecurity
import com.karumi.dexter.Dexter

class NetworkConnectivityLiveData(val context: Context) : MutableLiveData<NetworkSecurity>() {

    companion object {
        @JvmStatic
        var secureNetworkFlag: Boolean = true
    }

    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private lateinit var networkCallback: NetworkCallbackAdapter


    init {
        // The created receiver is not kept in a field.
        ConnectivityReceiver(this, 7)
    }

    /**
     * Only Wi-Fi and mobile types are handled. Any other type posts nothing.
     */
    fun checkNetworkTypeSecurity(context: Context, networkInfo: NetworkInfo) {
        when (networkInfo.type) {
            ConnectivityManager.TYPE_WIFI -> {
                // Dexter checks both location permissions on the calling thread.
                // PermissionResultHandler receives the context and this LiveData.
                Dexter.withContext(context)
                    .withPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ).withListener(PermissionResultHandler(context, this, 1))
                    .withErrorListener(StatelessLambdas(23)).onSameThread().check()
            }

            ConnectivityManager.TYPE_MOBILE -> {
                secureNetworkFlag = true
                PrefsHelper.editor?.putBoolean("isAgreeWithPublicNetwork", false)
                // commit writes the preference change synchronously before the value is posted.
                PrefsHelper.editor?.commit()
                // postValue hands the value to observers on the main thread later, so this works
                // from callback threads as well.
                postValue(NetworkSecurity.SECURE)
                // Mobile Network
            }
        }
    }

    override fun onActive() {
        super.onActive()
        connectivityManager.activeNetworkInfo?.also {
            if (it.isConnected) {
                checkNetworkTypeSecurity(context, it)
            }
        }

        // From API 24 the callback follows the system default network. Older versions listen to
        // any network with either cellular or Wi-Fi transport.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkCallback = NetworkCallbackAdapter(this, 1)

            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            networkCallback = NetworkCallbackAdapter(this, 1)

            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build(), networkCallback
            )
        }
    }

    override fun onInactive() {
        super.onInactive()

        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}

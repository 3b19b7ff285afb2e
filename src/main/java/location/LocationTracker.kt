package location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.PermissionUtils

/**
 * Keeps the retailer's last location fix in the preferences (AppUtils2.saveLocation) while the app
 * is in the foreground: ApblApplication starts the updates on ON_START and removes the callback on
 * ON_STOP.
 */
class LocationTracker(private val context: Context) {

    @JvmField
    val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    /** The last fix that LocationUpdateCallback (kind 0) received. */
    @JvmField
    var location: Location? = null

    @JvmField
    val locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            val location = result.lastLocation ?: return
            AppUtils2.saveLocation(location.latitude.toString(), location.longitude.toString())
        }
    }

    fun start() {
        startLocationUpdates()
    }

    // Without the location permission nothing is requested; the next foreground start tries again.
    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        if (!PermissionUtils.hasPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            return
        }
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, UPDATE_INTERVAL_MS).build()
        fusedLocationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
    }

    private companion object {
        const val UPDATE_INTERVAL_MS = 60_000L
    }
}

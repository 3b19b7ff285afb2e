package app.location2

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

/**
 * Gets location fixes for a LocationActivity through the fused provider. A missing permission is
 * asked for with request code 20 and location switched off is offered to be turned on with request
 * code 16; the activity's results come back to requestLocation or the permission listener.
 */
class LocationProvider(
    private val activity: Activity,
    private val fetchedListener: LocationFetchedListener,
    @JvmField val permissionListener: LocationPermissionListener
) : LocationListener, GoogleApiClient.ConnectionCallbacks {

    @JvmField
    var autoFetch = false

    @JvmField
    var permissionDenied = false

    @JvmField
    var locationRequest: LocationRequest = LocationRequest.create()

    @JvmField
    var apiClient: GoogleApiClient? = null

    fun connect() {
        val client = GoogleApiClient.Builder(activity)
            .addApi(LocationServices.API)
            .addConnectionCallbacks(this)
            .build()
        apiClient = client
        client.connect()
    }

    override fun onConnected(connectionHint: Bundle?) {
        if (autoFetch) {
            requestLocation()
        }
    }

    override fun onConnectionSuspended(cause: Int) {}

    // A refused permission is not asked for again by this provider.
    @SuppressLint("MissingPermission")
    fun requestLocation() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            if (!permissionDenied) {
                ActivityCompat.requestPermissions(
                    activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSION_REQUEST_CODE
                )
            }
            return
        }
        val settingsRequest = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build()
        LocationServices.getSettingsClient(activity).checkLocationSettings(settingsRequest)
            .addOnSuccessListener {
                val client = apiClient
                if (client != null && client.isConnected) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(client, locationRequest, this)
                } else if (client != null) {
                    autoFetch = true
                    if (!client.isConnecting) {
                        client.connect()
                    }
                }
            }
            .addOnFailureListener { e ->
                if (e is ResolvableApiException) {
                    e.startResolutionForResult(activity, ENABLE_LOCATION_REQUEST_CODE)
                }
            }
    }

    override fun onLocationChanged(location: Location) {
        fetchedListener.onLocationFetched(location)
    }

    private companion object {
        const val PERMISSION_REQUEST_CODE = 20
        const val ENABLE_LOCATION_REQUEST_CODE = 16
    }
}

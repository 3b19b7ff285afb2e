/*
 * Reverse-geocodes a latitude and longitude on a new background thread and reports the first match
 * to a ResultReceiver. A found address goes back under SUCCESS_RESULT, with the Address parcelled
 * under the key "address". A failed lookup goes back under FAILURE_RESULT, with an error code
 * under "message". The method returns before the lookup finishes, so the caller must read the
 * reply in the receiver.
 */
package com.ralbevex.onboarding.utils

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import androidx.compose.runtime.internal.StabilityInferred
import app.util.CommonUtils2
import java.io.IOException
import java.util.Locale

@StabilityInferred(parameters = 0)
class LocationAddress {
    companion object {
        const val SUCCESS_RESULT = 200
        const val FAILURE_RESULT = 400

        fun getAddressFromLocation(
            latitude: Double,
            longitude: Double,
            context: Context?,
            handler: ResultReceiver?
        ) {
            // The Geocoder lookup blocks, so it runs off the calling thread, and nothing is
            // returned or joined.
            object : Thread() {
                override fun run() {
                    var geocoder: Geocoder? = null
                    // Without a context no geocoder is made, so the lookup is skipped and the
                    // reply is the no-address failure.
                    if (context != null) geocoder = Geocoder(context, Locale.US)
                    if (Geocoder.isPresent()) {
                        var addressList: List<Address>? = null
                        //pick address from lat-log
                        var gisError = ""
                        if (geocoder != null) {
                            try {
                                // Asks for at most one result. An invalid coordinate pair throws
                                // IllegalArgumentException, and a network or service problem
                                // throws IOException.
                                addressList = geocoder.getFromLocation(latitude, longitude, 1)
                            } catch (e: IOException) {
                                gisError = "gis_error_service_not_available"
                                Log.e("location", "gis_error_service_not_available", e)
                            } catch (e: IllegalArgumentException) {
                                gisError = "gis_error_invalid_lat_long_used"
                                Log.e(
                                    "location",
                                    "gis_error_invalid_lat_long_used. Latitude = $latitude, Longitude = $longitude",
                                    e
                                )
                            }
                        }
                        if (addressList != null && addressList.isNotEmpty()) {
                            val address = addressList[0]
                            val bundle = Bundle()
                            bundle.putParcelable("address", address)
                            handler?.send(SUCCESS_RESULT, bundle)
                        } else {
                            // A code set by a caught exception is kept, and only a lookup that
                            // returned nothing falls back to the no-address code.
                            if (gisError.isEmpty()) {
                                gisError = "gis_error_no_address_found"
                                Log.e("location", gisError)
                            }
                            val b = CommonUtils2.bundleWithString("message", gisError)
                            handler?.send(FAILURE_RESULT, b)
                            return
                        }
                    } else {
                        // When no geocoder backend exists, the handler is never called, so a
                        // caller waiting on it gets no reply.
                        Log.e("location", "geocoder not present")
                    }
                }
            }.start()
        }
    }

}

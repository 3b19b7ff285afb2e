/*
 * Receives location updates for SyroVexShopDetailsFragment and copies the coordinates into it.
 * While locationFetched is false and the fragment still has an activity, it asks LocationAddress
 * to resolve them for the fragment's addressResultReceiver.
 */
package com.ralbevex.syrovex.ui

import android.content.Context
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.ralbevex.onboarding.utils.LocationAddress

class SyroVexShopLocationCallback(private val fragment: com.ralbevex.syrovex.ui.SyroVexShopDetailsFragment) :
    LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)

        for (location in locationResult.locations) {
            // An unchanged location needs no new address lookup
            if (fragment.latitude == location.latitude && fragment.longitude == location.longitude) {
                // This returns from the whole callback, so if any entry matches the stored
                // position, no lookup runs, even when later entries differ.
                return
            }
            // After the loop, the fragment holds the last location in the batch.
            fragment.latitude = location.latitude
            fragment.longitude = location.longitude
        }
        if(!fragment.locationFetched) {
            if (fragment.activity != null)
                LocationAddress.getAddressFromLocation(
                    fragment.latitude,
                    fragment.longitude,
                    (fragment.activity as Context),
                    fragment.addressResultReceiver
                )
        }
    }
}

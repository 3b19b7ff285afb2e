/*
 * Parcelable device record identified by MAC address, with mutable pairing state.
 */
package com.garnerex.aeps.feature.elralio.view.adapter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeviceDetailModal (
    val deviceMac: String,
    val deviceName: String,
    val modelName: String): Parcelable{
    /**
     * Body properties are left out of parcelling and of equals, hashCode and copy.
     */
    var deviceType: Int?= null
    var deviceHandler: Long?= null
    var isPaired: Boolean= false
}

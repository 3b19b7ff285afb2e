package com.garnerex.aeps.feature.elralio.view.adapter

/**
 * Click listener to handle click events of the device list.
 */
interface DeviceListItemClickListener {
    /**
     * Receives the adapter's own list instance, not a copy.
     */
    fun onClick(deviceDetailResult: DeviceDetailModal)
}

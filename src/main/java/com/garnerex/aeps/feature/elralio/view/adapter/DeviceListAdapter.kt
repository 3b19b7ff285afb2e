/*
 * Lists discovered devices in a RecyclerView and adds each only once per MAC address. update marks
 * only the device matching a given MAC as paired. Row clicks go to an optional listener, set
 * through setClickListener or the public property.
 */
package com.garnerex.aeps.feature.elralio.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R

/**
 * Adapter for device list recycler-view.
 */
class DeviceListAdapter : RecyclerView.Adapter<DeviceListAdapter.ViewHolder>() {
    private val list: MutableList<DeviceDetailModal> = mutableListOf()
    var itemClickListener: DeviceListItemClickListener? = null

    fun clearData() {
        list.clear()
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceListAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pos_device_details, parent, false)
        return ViewHolder(view)
    }

    fun setClickListener(itemClickListener: DeviceListItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Adds the device unless one with the same MAC is already listed; a duplicate returns early
     * without notifying. Example: adding A, then B, then A again leaves [A, B].
     */
    fun setData(deviceDetailResult: DeviceDetailModal) {
        if (list.isEmpty())
            list.add(deviceDetailResult)
        else {
            for (device in list) {
                if (device.deviceMac == (deviceDetailResult.deviceMac)) {
                    return
                }
            }
            list.add(deviceDetailResult)
        }
        notifyDataSetChanged()
    }

    /**
     * Sets isPaired to true on the entry whose MAC matches and false on all others, so a device
     * paired earlier is unmarked. If no MAC matches, every entry becomes unpaired.
     */
    fun update(deviceDetailResult: DeviceDetailModal) {
        list.forEach {
            it.isPaired = it.deviceMac == (deviceDetailResult.deviceMac)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DeviceListAdapter.ViewHolder, position: Int) {
        list[position].also {
            holder.deviceName.text = it.deviceName
            if (it.isPaired)
                holder.paired.visibility = View.VISIBLE
            else holder.paired.visibility = View.GONE
            // The click hands over the bound DeviceDetailModal. Nothing happens while no listener
            // is set.
            holder.mainView.setOnClickListener { _ ->
                itemClickListener?.onClick(it)
            }
        }
    }

    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val mainView: RelativeLayout = itemView.findViewById(R.id.rl_device_detail)
        val deviceName: TextView = itemView.findViewById(R.id.tv_device_name)
        val paired: TextView = itemView.findViewById(R.id.tv_paired)
    }
}

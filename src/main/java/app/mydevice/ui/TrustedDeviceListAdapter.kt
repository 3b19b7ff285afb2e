/*
 * Shows trusted devices in a RecyclerView. onCreateViewHolder inflates a row and ties it to this
 * adapter. onBindViewHolder fills the row from trustedDevices and greys the delete label for the
 * current or SIM-bound device. Delete clicks go to an ItemClickListener built from the adapter and
 * the row position.
 */
package app.mydevice.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ItemClickListener
import devicelist.DeviceDeleteListener
import com.garnerex.retailer.feature.mydevice.dto.ManageDeviceResponseDto
import com.pridelor.merchant.R

class TrustedDeviceListAdapter(
    val context: Context, val deleteListener: DeviceDeleteListener,
    val trustedDevices: ArrayList<ManageDeviceResponseDto.TrustedDeviceList>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Delete label colors as inflated from the layout, taken from the first bound row
    private var defaultDeleteColors: ColorStateList? = null


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast throws ClassCastException for any holder that onCreateViewHolder did not
        // create.
        val viewHolder: DeviceViewHolder? = holder as DeviceViewHolder
        // Data and context come from the adapter that created the holder
        val owner = viewHolder?.adapter!!
        viewHolder?.deviceNameView?.text= owner.trustedDevices[position].DEVICE_NAME
        viewHolder?.addedDateView?.text=owner.trustedDevices[position].LAST_VALIDATED
        viewHolder?.lastLoginView?.text=owner.trustedDevices[position].LAST_LOGIN
        // The colors are captured before any recoloring happens. The first bind therefore always
        // sees a freshly inflated row and stores the layout's own colors, which are later used to
        // restore recycled rows.
        if (defaultDeleteColors == null) defaultDeleteColors = viewHolder?.deleteView?.textColors
        if(owner.trustedDevices[position].isCurrentDevice==true){
            viewHolder?.deleteView?.setTextColor(
                AppCompatResources.getColorStateList(
                    owner.context,
                    R.color.grey_color_text
                )
            )
        }
        // A recycled holder may still be grey from an earlier device. Rows that are neither
        // current nor SIM-bound get the stored colors back, and a null flag counts as false.
        if(owner.trustedDevices[position].isCurrentDevice!=true && owner.trustedDevices[position].isSimBindedDevice!=true){
            defaultDeleteColors?.let { viewHolder?.deleteView?.setTextColor(it) }
        }
        if(owner.trustedDevices[position].isSimBindedDevice==true){
            viewHolder?.deleteView?.setTextColor(
                AppCompatResources.getColorStateList(
                    owner.context,
                    R.color.grey_color_text
                )
            )
        }
        // The listener keeps the position as bound, so changes to the list need a notify call
        // before the rows are rebound.
        viewHolder?.deleteView?.setOnClickListener(ItemClickListener(owner, position, 3))

    }

    override fun getItemCount(): Int {
        return trustedDevices.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        DeviceViewHolder(
            this@TrustedDeviceListAdapter, LayoutInflater.from(context)
                .inflate(R.layout.layout_my_device_item, parent, false)
        )

}

/*
 * Holds one trusted-device row: its owning adapter and four TextViews, each looked up once from
 * the inflated layout.
 */
package app.mydevice.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R

class DeviceViewHolder(adapter: TrustedDeviceListAdapter?, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val adapter: TrustedDeviceListAdapter? = adapter
    /**
     * The row layout must contain each of these ids. If one is missing, findViewById returns null
     * and construction fails with a NullPointerException.
     */
    val deviceNameView: TextView = itemView.findViewById(R.id.tv_my_device_name)
    val addedDateView: TextView = itemView.findViewById(R.id.tv_val_date_of_addition)
    val lastLoginView: TextView = itemView.findViewById(R.id.tv_val_last_login)
    val deleteView: TextView = itemView.findViewById(R.id.tv_delete)


    companion object {
        const val VIEW_TYPE = 0
    }
}

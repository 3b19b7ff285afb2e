package listeners

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.os.Build
import android.view.View
import com.pridelor.merchant.R
import com.zalmevex.apblib.util.PermissionUtils

/**
 * Buttons of the retailer screens that only act on their activity: the scan button of the printer
 * device lists (kinds 0 and 8: starts a Bluetooth discovery, whose found devices and end the
 * list's receiver shows) and the toolbar back icon (kind 1).
 */
class ClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0, 8 -> {
                // From Android 12 discovery needs the BLUETOOTH_SCAN permission; without it the
                // permission is asked for and the button stays.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    !PermissionUtils.hasPermission(activity, Manifest.permission.BLUETOOTH_SCAN)
                ) {
                    PermissionUtils.requestPermission(
                        activity, Manifest.permission.BLUETOOTH_SCAN,
                        activity.getString(R.string.explain_storage_permission)
                    )
                    return
                }
                val adapter = BluetoothAdapter.getDefaultAdapter() ?: return
                view.visibility = View.GONE
                activity.setProgressBarIndeterminateVisibility(true)
                if (adapter.isDiscovering) adapter.cancelDiscovery()
                adapter.startDiscovery()
            }
            1 -> activity.onBackPressed()
        }
    }
}

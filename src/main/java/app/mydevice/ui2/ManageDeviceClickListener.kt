/*
 * Handles taps on the device management screen, choosing the action by the type given at
 * construction. Type 0 puts the add-device QR fragment into the activity's container and logs an
 * add event. Any other type shows a delete confirmation whose OK handler asks the view model to
 * remove all devices, then logs a remove-all event.
 */
package app.mydevice.ui2

import android.view.View
import lorvomex.AddDeviceQrFragment
import app.cipher.OnboardingPrefs
import app.dialogs2.DialogUtils2
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.pridelor.merchant.R

/**
 * Type 0 opens the add-device screen, any other type asks to remove all trusted devices.
 */
class ManageDeviceClickListener constructor(
    private val fragment: ManageDeviceFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val addDeviceFragment = AddDeviceQrFragment()
                val manager = fragment.requireActivity().supportFragmentManager
                val transaction = manager.beginTransaction()
                // Adding to the back stack before the replace lets the back button return to the
                // device list.
                transaction.addToBackStack("Change mPIN")
                transaction.replace(R.id.frag_container, addDeviceFragment, "Change mPIN")
                transaction.commit()
                fragment.eventClick(FirebaseEventType.ADD_MORE.toString())
            }
            else -> {
                val context = fragment.context
                if (context != null) {
                    val message = fragment.getString(R.string.remove_all_device_trusted)
                    DialogUtils2.showDeleteDialog(
                        context,
                        message,
                        RemoveAllConfirmListener(fragment),
                        OnboardingPrefs()
                    )
                }
                fragment.eventClick(FirebaseEventType.RMV_ALL.toString())
            }
        }
    }
}

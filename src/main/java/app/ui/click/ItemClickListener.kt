/*
 * Handles taps on list rows across several screens, choosing the action by actionType. Each
 * instance is bound to one target and row position when it is created, and the row's data is read
 * from the target's list only when the tap happens. Bank rows report a name or id to the bank
 * search fragment. Device rows either ask to remove a trusted device or explain why it can't be
 * removed. Report rows forward their item, and VPA rows ask the user to confirm deletion.
 */
package app.ui.click

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.qrcode.model.VPAItems
import com.pridelor.merchant.feature.qrcode.ui.ShowAllQRCodeActivity
import app.jalronex.BankListAdapter
import app.dialogs2.DialogUtils2
import app.mydevice.ui.TrustedDeviceListAdapter
import app.vpa.ui.VpaViewHolder

/**
 * The type of target depends on actionType: 2 is BankListAdapter, 3 is TrustedDeviceListAdapter, 4 is
 * ReportTypeAdapter, and any other value is VpaViewHolder. A mismatch throws ClassCastException on
 * click. position indexes that target's own list.
 */
class ItemClickListener(private val target: Any, private val position: Int, private val actionType: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionType) {
            2 -> {
                val adapter = target as BankListAdapter
                // For currentAction "RETBANKS" or "CITIES" the row's name is sent; any other
                // action sends its id. Both go through the same onResultSelected.
                if (adapter.currentAction == "RETBANKS" || adapter.currentAction == "CITIES") {
                    val selectedValue = adapter.items[position].name
                    (adapter.listener as app.jalronex.BankSearchFragment).onResultSelected(selectedValue!!)
                } else {
                    val selectedId = adapter.items[position].id
                    (adapter.listener as app.jalronex.BankSearchFragment).onResultSelected(selectedId!!)
                }
            }
            3 -> {
                val adapter = target as TrustedDeviceListAdapter
                // Only a device that is neither the current one nor SIM-bound can be removed. A
                // null flag counts as not set, so a device with both flags null is removable.
                if (adapter.trustedDevices[position].isCurrentDevice != true && adapter.trustedDevices[position].isSimBindedDevice != true) {
                    val uuid = adapter.trustedDevices[position].UUID!!
                    val fragment = adapter.deleteListener as app.mydevice.ui2.ManageDeviceFragment
                    // The REMOVE event is logged on the tap itself, before the user answers the
                    // dialog.
                    fragment.eventClick(FirebaseEventType.REMOVE.toString())
                    val ctx = fragment.context
                    // A fragment without a context shows no dialog, so the tap has no visible
                    // effect.
                    if (ctx != null) {
                        val msg = fragment.getString(R.string.remove_device_trusted)
                        // The UUID goes to RemoveDeviceConfirmListener together with the fragment;
                        // no removal happens in this method.
                        DialogUtils2.showDeleteDialog(ctx, msg, app.mydevice.ui2.RemoveDeviceConfirmListener(fragment, uuid), app.cipher.OnboardingPrefs())
                    }
                } else {
                    // The current or SIM-bound device gets a cancelable message dialog built from
                    // the dialog_ok layout.
                    val ctx = adapter.context
                    val msg = ctx.getString(R.string.Current_Device_Exempt)
                    val builder = AlertDialog.Builder(ctx)
                    val inflater = LayoutInflater.from(ctx)
                    val child = inflater.inflate(R.layout.dialog_ok, null)
                    val title = child.findViewById<View>(R.id.tv_title_ok) as TextView
                    title.visibility = View.VISIBLE
                    title.text = msg
                    builder.setView(child)
                    val okButton = child.findViewById<View>(R.id.btn_okay) as TextView
                    val dialog = builder.setCancelable(true).create()
                    val window = dialog.window
                    if (window != null) {
                        // Makes the window background transparent, so only the inflated layout's
                        // own background shows.
                        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    }
                    // The OK button is bound to this same dialog with DialogClickListener kind 6.
                    okButton.setOnClickListener(app.dialogs.DialogClickListener(dialog, 6))
                    dialog.show()
                }
            }
            4 -> {
                val adapter = target as app.daterange.ReportTypeAdapter
                adapter.onItemClick(adapter.items[position])
            }
            else -> {
                val holder = target as VpaViewHolder
                val activity = holder.adapter.deleteListener as ShowAllQRCodeActivity
                // Each entry of mVpaList is cast to VPAItems, so a different element type throws
                // here.
                val item = holder.adapter.mVpaList[position] as VPAItems
                val msg = activity.getString(R.string.msg_delete_vpa)
                // Nothing is deleted here; deletion only happens if the user confirms through
                // the yes button (DialogClickHandler kind 3).
                app.util4.DialogUtils2.showYesNoDialog(msg, "yes", activity, app.lormezo.DialogClickHandler(3, item, activity), "cancel", app.dbt.DialogClickHandler(activity, 18))
            }
        }
    }
}

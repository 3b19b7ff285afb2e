/*
 * Implements a single click listener whose behaviour is chosen at construction by an integer type,
 * with three untyped slots (first, second, third) that each branch casts to the objects it needs.
 * Branches 0 and 1 read a PIN from an MPinDialogBinding, check connectivity, show a progress
 * dialog and submit an MPinValidateRequest to the shared executor, or show a toast on bad input or
 * no network. Other branches do one of these: dismiss a dialog and enable Bluetooth, forward a
 * send click, reset a commission report filter, or expand and collapse a rental history row. The
 * caller must pass objects whose runtime types match the chosen branch.
 */
package app.debitcard.ui

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.MPinDialogBinding
import app.lormezo.ScannedCardsFragment
import app.cardapi.MPinValidateRequest
import app.earnings.CommissionHistoryFragment
import app.errors2.SelectableItem
import app.history.HistoryListener
import rentalhistory.ui.ParentRentalAdapter
import rentalhistory.ui.ParentRentalViewHolder
import app.reports.CommissionReportListFragment
import app.dto2.ScanState
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.debitcard.dto.MPinRequest
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.aeps.feature.elralio.others.callbacks.BluetoothStateCallback
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseFragment
import com.pridelor.merchant.R
import com.chaos.view.PinView
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Click listener shared by several screens; [dispatchType] selects which handler runs.
 */
class DispatchingClickListener: View.OnClickListener {

    /**
     * Values 0 to 7 select a handler below; 4, 5 and any value above 7 do nothing.
     */
    val dispatchType: Int
    /**
     * The meaning of these slots depends on dispatchType; for example, branch 2 expects a Dialog,
     * an MAtmBaseFragment and a BluetoothStateCallback, in that order.
     */
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(type: Int, first: Any?, second: Any?, third: Any?) {
        this.dispatchType = type
        this.first = first
        this.second = second
        this.third = third
    }
    /**
     * Nothing is type-checked at construction, so if dispatchType and the slot types do not match,
     * a ClassCastException is thrown only here, on the click.
     */
    override fun onClick(v: View) {
        when (dispatchType) {
            0 -> {
                val fragment = first as DebitCardMainFragment
                val context = second as Activity
                val binding = third as MPinDialogBinding
                fragment.eventClick(FirebaseEventType.Submit_Mpin.name)
                val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The entry is stored on the fragment before it is validated, so mPin holds the
                // last entry even when the length check fails.
                fragment.mPin = (binding.pinView as PinView).text.toString()
                // Only exactly four characters pass: an entry of 3 or 5 digits skips straight to
                // the enter-mPin toast at the end of the branch.
                if (fragment.mPin!!.isNotEmpty() && fragment.mPin!!.length == 4) {
                    fragment.userId = AppUtils2.getString("id_key", "")
                    if (AppUtils2.isNetworkAvailable()) {
                        DialogUtil.showProgress(fragment.context)
                        val request = MPinRequest(null, null)
                        request.setMpin(fragment.mPin)
                        // The session id sent is the same stored value just copied into userId.
                        request.setFeSessionId(AppUtils2.getString("id_key", ""))
                        // onClick returns after submitting, and this listener never dismisses the
                        // progress dialog shown above; the task runs on the executor later.
                        ThreadPools.executor.submit(MPinValidateRequest(request))
                        // Returning here keeps the invalid-PIN toast at the end of the branch from
                        // also showing.
                        return
                    }
                    // This toast is reached only for a valid four-character PIN with no network,
                    // so no progress dialog is open at this point.
                    Toast.makeText(
                        context,
                        context.getString(R.string.please_fix_internet_connection),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
                Toast.makeText(context, context.getString(R.string.enter_retailers_mpin), Toast.LENGTH_LONG).show()
            }
            1 -> {
                val fragment = first as ScannedCardsFragment
                val context = second as Activity
                val binding = third as MPinDialogBinding
                fragment.eventClick(FirebaseEventType.Submit_Mpin.name)
                val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Unlike branch 0, the PIN goes to the shared ScanState.sessionId and the request id comes
                // from ScanState.message.
                ScanState.sessionId = (binding.pinView as PinView).text.toString()
                // Applies the same four-character rule as branch 0, but to the shared value.
                if (ScanState.sessionId!!.isNotEmpty() && ScanState.sessionId!!.length == 4) {
                    AppUtils2.getString("id_key", "")
                    if (AppUtils2.isNetworkAvailable()) {
                        DialogUtil.showProgress(fragment.context)
                        val request = MPinRequest(null, null)
                        request.setMpin(ScanState.sessionId)
                        request.setFeSessionId(ScanState.message)
                        ThreadPools.executor.submit(MPinValidateRequest(request))
                        return
                    }
                    // The toasts in this branch go through fragment.activity, so nothing is shown
                    // if the fragment is detached; branch 0 uses the Activity passed in instead.
                    fragment.activity?.let {
                        Toast.makeText(
                            it,
                            it.getString(R.string.please_fix_internet_connection),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    return
                }
                fragment.activity?.let {
                    Toast.makeText(it, it.getString(R.string.enter_retailers_mpin), Toast.LENGTH_LONG).show()
                }
            }
            // Dismisses the dialog first, then asks the fragment to enable Bluetooth and passes
            // the callback through.
            2 -> {
                (first as Dialog).dismiss()
                (second as MAtmBaseFragment).enableBluetooth(third as BluetoothStateCallback)
            }
            3 -> {
                val clickListeners = first as HistoryListener
                val btnSend = second as AppCompatButton
                val dialog = third as AlertDialog
                // Forwards the click as item position 0, with the send button as the view, then
                // closes the dialog.
                clickListeners.onItemClick(0, btnSend)
                dialog.dismiss()
            }
            // Clears every filter choice: it resets each item's flag, empties the fragment's
            // selection, hides the filter container and refreshes both adapters before closing the
            // sheet.
            6 -> {
                val filterList = first as List<SelectableItem>
                val fragment = second as CommissionReportListFragment
                val bottomSheetDialog = third as BottomSheetDialog
                for (item in filterList) {
                    if (item.selected) {
                        item.selected = false
                    }
                }
                fragment.selectedItems.clear()
                val filterLayout = fragment.binding?.firstContainer
                filterLayout?.visibility = View.GONE
                fragment.filterAdapter?.let { adapter ->
                    adapter.items.clear()
                    // The adapter's list is replaced with filterList, whose items now all have
                    // selected set to false.
                    adapter.items.addAll(filterList)
                    adapter.notifyDataSetChanged()
                }
                // Empties the controller's filter list in place and redraws it, so no active
                // filter remains shown.
                fragment.filterController?.let { adapter ->
                    (adapter.filters as MutableList<SelectableItem>).clear()
                    adapter.notifyDataSetChanged()
                }
                bottomSheetDialog.dismiss()
            }
            // Toggles a rental row. If the child list is visible, it collapses and the arrow
            // rotates back from 90 to 0 degrees. Otherwise, a row with children expands with a
            // 0-to-90 rotation, and a row without children is reported through onItemClicked.
            7 -> {
                val holder = first as ParentRentalViewHolder
                val adapter = second as ParentRentalAdapter
                val onItemClicked = third as (Int?) -> Unit
                val binding = holder.binding
                if ((binding.pinView as RecyclerView).visibility == View.VISIBLE) {
                    // rotateAnimation is an extension declared in the adapter, which is why the
                    // call sits inside the with(adapter) scope.
                    with(adapter) { (binding.submitButton as ImageView).rotateAnimation(90.0f, 0.0f) }
                    (binding.pinView as RecyclerView).visibility = View.GONE
                } else if (holder.adapterPosition != -1) {
                    // This line is reached only when adapterPosition is not -1 (RecyclerView's
                    // NO_POSITION), so the index refers to a bound row.
                    val childHistoryList = adapter.parentHistoryList[holder.adapterPosition].childHistoryList
                    if (childHistoryList.isNullOrEmpty()) {
                        // A null or empty child list leaves nothing to expand, so the position is
                        // handed to the callback instead.
                        onItemClicked(holder.adapterPosition)
                    } else {
                        (binding.pinView as RecyclerView).visibility = View.VISIBLE
                        with(adapter) { (binding.submitButton as ImageView).rotateAnimation(0.0f, 90.0f) }
                    }
                }
            }
        }
    }
}

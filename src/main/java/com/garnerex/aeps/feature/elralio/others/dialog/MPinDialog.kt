/*
 * Builds the MPin entry dialogs and the balance shown in their header. showFullMPinDialog inflates
 * a full-screen layout and fills the balance from a stored preference through setToolBarBalance.
 * It then shows or hides that balance and reports a four-character PIN, or a cancel, to an
 * optional MPinDialogClickListener. showMPinDialog is a smaller, non-cancellable AlertDialog that
 * passes whatever text was typed. Neither dialog closes itself on a button press, so the returned
 * dialog must be dismissed by the caller.
 */
package com.garnerex.aeps.feature.elralio.others.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.zalmevex.apblib.util.AppUtils2
import com.pridelor.merchant.R
import com.chaos.view.PinView

class MPinDialog {
    companion object {

        /**
         * Writes the rupee symbol, a space and the stored "Retailer Balance" preference, with "0"
         * passed as its default, into the balance view. The text shrinks as this string grows.
         */
        fun setToolBarBalance(
            context: Activity,
            tv_toolbar_available: TextView,
            tv_toolbar_balance: TextView
        ) {
            val currentBalNBal =
                context.getString(R.string.rupee_symbol) + " " + AppUtils2.getPreference(
                    "Retailer Balance",
                    "0"
                )
            tv_toolbar_available.text = "Retailer Balance"
            // Every length falls into one branch, so a size is always set: 11 or more characters
            // gives 13sp, 8 to 10 gives 14sp, and under 8 gives 15sp. For example, with a
            // one-character symbol, a stored 12345.67 makes length 10 and gets 14sp.
            if (currentBalNBal.length >= 11) {
                tv_toolbar_balance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f)
            } else if (currentBalNBal.length >= 8 && currentBalNBal.length < 11) {
                tv_toolbar_balance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
            } else if (currentBalNBal.length < 8) {
                tv_toolbar_balance.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f)
            }
            tv_toolbar_balance.text = currentBalNBal
        }

        fun hideToolbarBalance(tv_toolbar_available: TextView, tv_toolbar_balance: TextView) {
            // INVISIBLE keeps the views' space in the layout, so the header does not shift when it
            // is hidden.
            tv_toolbar_available.visibility = View.INVISIBLE
            tv_toolbar_balance.visibility = View.INVISIBLE
        }

        fun showToolbarBalance(tv_toolbar_available: TextView, tv_toolbar_balance: TextView) {
            tv_toolbar_available.visibility = View.VISIBLE
            tv_toolbar_balance.visibility = View.VISIBLE
        }

        fun showFullMPinDialog(
            context: Activity,
            hideToolbarBalance: Boolean,
            listener: MPinDialogClickListener?
        ): Dialog {
            // The no-title black theme makes the dialog fill the screen instead of floating.
            val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar)
            val inflater = context.layoutInflater
            val view = inflater.inflate(R.layout.dialog_matm_mpin, null)
            val pinView = view.findViewById<PinView>(R.id.pin_view)
            val tvToolbarAvailable = view.findViewById<TextView>(R.id.tv_toolbar_available)
            val tvToolbarBalance = view.findViewById<TextView>(R.id.tv_toolbar_balance)

            // The PIN starts masked and focused, so typing goes straight into it.
            pinView.isPasswordHidden = true
            pinView.requestFocus()

            val showText = view.findViewById<TextView>(R.id.show_text)
            val hideText = view.findViewById<TextView>(R.id.hide_text)

            // Any touch on the dialog counts as user interaction
            view.setOnTouchListener { _, _ ->
                context.onUserInteraction()
                // Returning true consumes the touch, so this listener only reports interaction.
                true
            }

            // Press and hold to reveal: the PIN shows while the label is held and is masked again
            // on release or cancel. The label switches between Hide and Show to match.
            showText.setOnTouchListener { _, event ->
                context.onUserInteraction()
                if (event!!.action == MotionEvent.ACTION_DOWN) {
                    pinView.isPasswordHidden = false
                    showText.text = "Hide"
                } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    pinView.isPasswordHidden = true
                    showText.text = "Show"
                }
                true
            }

            // Hides the keyboard, then notifies the listener, and the dialog itself stays open.
            view.findViewById<Button>(R.id.btn_cancel_m_pin).setOnClickListener {
                context.onUserInteraction()
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(pinView.windowToken, 0)
                listener?.onCancelClicked()
            }
            view.findViewById<Button>(R.id.btn_submit_m_pin).setOnClickListener {
                context.onUserInteraction()
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(pinView.windowToken, 0)

                val mpin = pinView.text.toString()
                // Only exactly four characters pass. For example, "1234" reaches onOkClicked,
                // while "123" or an empty field only shows a toast and leaves the dialog open.
                if (mpin.isNotEmpty() && mpin.length == 4) {
                    listener?.onOkClicked(mpin)
                } else {
                    val msgToast = context.getString(R.string.enter_retailers_mpin)
                    Toast.makeText(context, msgToast, Toast.LENGTH_LONG).show()
                }
            }

            setToolBarBalance(context, tvToolbarAvailable, tvToolbarBalance)

            if (hideToolbarBalance) hideToolbarBalance(tvToolbarAvailable, tvToolbarBalance)
            else showToolbarBalance(tvToolbarAvailable, tvToolbarBalance)

            // Back press can close this dialog without calling onCancelClicked, because no cancel
            // listener is attached.
            dialog.setCancelable(true)
            dialog.setContentView(view)
            dialog.show()
            return dialog
        }

        fun showMPinDialog(context: Activity, listener: MPinDialogClickListener?): AlertDialog {
            val alertDialog = AlertDialog.Builder(context)
            val dialog = alertDialog.create()
            val inflater = context.layoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_update_retailers_mpin, null)

            val editMpin = dialogView.findViewById<EditText>(R.id.et_dialog_trans_mpin)
            val btnOk = dialogView.findViewById<Button>(R.id.btn_dialog_trans_ok)
            val btnCancel = dialogView.findViewById<Button>(R.id.btn_dialog_trans_cancel)
            // Passes the raw text with no length check, so empty input reaches the listener too.
            btnOk.setOnClickListener {
                listener?.onOkClicked(editMpin.text.toString())
            }

            btnCancel.setOnClickListener {
                listener?.onCancelClicked()
            }

            // Not cancellable, so the dialog closes only when the caller dismisses the returned
            // object.
            dialog.setCancelable(false)
            dialog.setView(dialogView)
            dialog.show()
            return dialog
        }
    }
}

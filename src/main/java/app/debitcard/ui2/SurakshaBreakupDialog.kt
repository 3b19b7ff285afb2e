/*
 * Shows a dialog that breaks a payment into the Suraksha charge, the debit card charge and the
 * total. The caller assigns these three strings as properties before the view is created.
 * onCreateView then copies them unchanged into text views and makes both the OK and the cancel
 * button dismiss the dialog. onCreateDialog clears the window background so that only the layout
 * itself is drawn. The binding exists from onCreateView until onDestroyView.
 */
package app.debitcard.ui2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import app.binding.DialogSurakshaBreakupBinding
import com.pridelor.merchant.R
import com.pridelor.merchant.R.id as ViewIds

class SurakshaBreakupDialog : DialogFragment() {

    /**
     * These are plain properties, not arguments, so a dialog recreated by the system starts with
     * them null.
     */
    var surakshaCharge: String? = null
    var debitCardCharge: String? = null
    var totalAmount: String? = null
    var binding: DialogSurakshaBreakupBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Removes the default window background so that the layout's own corners and edges are
        // what show.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; a missing id in the lookups below throws with the resource
        // name.
        val view = inflater.inflate(R.layout.suraksha_breakup_dialog, container, false)

        // Looks up a required child view, failing with its resource name when it is absent
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val buttonOk = requireChild<Button>(ViewIds.button_Ok)
        val divider2 = requireChild<View>(ViewIds.divider2)
        val ibCancel = requireChild<ImageButton>(ViewIds.iB_cancel)
        val textView30 = requireChild<TextView>(ViewIds.textView30)
        val textView31 = requireChild<TextView>(ViewIds.textView31)
        val textView32 = requireChild<TextView>(ViewIds.textView32)
        val textView33 = requireChild<TextView>(ViewIds.textView33)
        val tvDebitCardCharge = requireChild<TextView>(ViewIds.tv_DebitCardCharge)
        val tvSurakshaCharge = requireChild<TextView>(ViewIds.tv_SurakshaCharge)
        val tvTotalAmt = requireChild<TextView>(ViewIds.tv_TotalAmt)

        val binding = DialogSurakshaBreakupBinding(
            view as ConstraintLayout, buttonOk, divider2, ibCancel,
            textView30, textView31, textView32, textView33,
            tvDebitCardCharge, tvSurakshaCharge, tvTotalAmt
        )
        // The local binding shadows the property, so the property is assigned explicitly here for
        // onDestroyView to clear.
        this.binding = binding
        tvDebitCardCharge.text = debitCardCharge
        (binding.tvSurakshaCharge as TextView).text = surakshaCharge
        (binding.tvTotalAmt as TextView).text = totalAmount

        (binding.buttonOk as Button).setOnClickListener {
            // OK and cancel behave identically; neither reports a choice back to the caller.
            dismiss()
        }

        (binding.IBCancel as ImageButton).setOnClickListener {
            dismiss()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

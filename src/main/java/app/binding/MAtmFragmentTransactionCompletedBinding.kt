package app.binding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.pridelor.merchant.R

/** Binding of matm_fragment_transaction_completed, the micro ATM transaction result screen. */
class MAtmFragmentTransactionCompletedBinding private constructor(
    private val rootView: ScrollView,
    val imageView3: ImageView,
    val tvTransactionStatus: TextView,
    val txnSuccessFailureDesc: TextView,
    val txnStatusValue: TextView,
    val txnTypeValue: TextView,
    val dateValue: TextView,
    val cardNumberValue: TextView,
    val mobileNumberValue: TextView,
    val dividerOne: View,
    val accountBalanceLabel: TextView,
    val accountBalanceValue: TextView,
    val availableBalanceLabel: TextView,
    val availableBalanceValue: TextView,
    val bankLabel: TextView,
    val bankValue: TextView,
    val rrnNumberLabel: TextView,
    val rrnNumberValue: TextView,
    val additionalMessageLabel: TextView,
    val additionalMessageValue: TextView,
    val tvRefid: TextView,
    val sendSmsTv: LinearLayout,
    val smsIcon: ImageView,
    val sendSmsText: TextView,
    val printReceiptTv: TextView,
    val shareReceiptTv: TextView,
    val btnHome: Button
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): MAtmFragmentTransactionCompletedBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return MAtmFragmentTransactionCompletedBinding(
                view as ScrollView, required(R.id.image_view), required(R.id.tv_transaction_status),
                required(R.id.txn_success_failure_desc), required(R.id.txn_status_value), required(R.id.txn_type_value),
                required(R.id.date_value), required(R.id.card_number_value), required(R.id.mobile_number_value),
                required(R.id.divider_one), required(R.id.account_balance_label), required(R.id.account_balance_value),
                required(R.id.available_balance_label), required(R.id.available_balance_value), required(R.id.bank_label),
                required(R.id.bank_value), required(R.id.rrn_number_label), required(R.id.rrn_number_value),
                required(R.id.additional_message_label), required(R.id.additional_message_value), required(R.id.tv_refid),
                required(R.id.send_sms_tv), required(R.id.sms_icon), required(R.id.send_sms_text),
                required(R.id.print_receipt_tv), required(R.id.share_receipt_tv), required(R.id.btn_home)
            )
        }
    }
}

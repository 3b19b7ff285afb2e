package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.pridelor.merchant.R

/** Binding of fragment__success, filled by hand in PaymentSuccessFragment. */
class FragmentSuccessBinding(
    private val rootView: ConstraintLayout,
    val homenew: AppCompatButton,
    cardItem: LinearLayout,
    val ivPensionN: ImageView,
    ivRupees: ImageView,
    val linearLayout1: LinearLayout,
    val lvSurakshaMeta: LinearLayout,
    lvSurakshaOpt: LinearLayout,
    tvAmou: TextView,
    val tvAmount: TextView,
    tvCustMob: TextView,
    val tvDate: TextView,
    val tvDeductedAmount: TextView,
    tvItemMobile: TextView,
    val tvMessageMeta: TextView,
    val tvMessageSuraksha: TextView,
    val tvMobileNo: TextView,
    val tvMobileNoNew: TextView,
    tvName: TextView,
    val tvNameRetailer: TextView,
    val tvOrder: TextView,
    val tvOrderId: TextView,
    val tvPaymentId: TextView,
    val tvSuccess: TextView,
    tvTheAmount: TextView,
    val tvTraid: TextView,
    val tvTranId: TextView,
    tvUtilityBbpsTxnid: TextView,
    tvUtilityBbpsTxnidTitle: TextView,
    tvUtilityItemAccountTitle: TextView,
    tvUtilityItemBillAmount: TextView,
    tvUtilityItemBillAmountTitle: TextView,
    tvUtilityItemBillerName: TextView,
    tvUtilityItemCustmobTitle: TextView,
    tvUtilityItemRefundExpiry: TextView,
    tvUtilityItemRefundExpiryTitle: TextView,
    tvUtilityItemTxnTitle: TextView
) : ViewBinding {
    /** The status card, which the screen looks up but does not pass in. */
    val cardView2: CardView get() = rootView.findViewById(R.id.cardView2)

    override fun getRoot(): View = rootView
}


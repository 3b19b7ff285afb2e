package app.binding2

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.pridelor.merchant.R

/**
 * Binding of the date-range history screens: the recharge history inflates
 * activity_recharge_history through [inflate]; the transaction history fills it by hand from
 * activity_txn. Each sets the views its screen reads; the others stay unset.
 */
class ActivityRechargeHistoryBinding private constructor(private val rootView: View) : ViewBinding {
    lateinit var btnSearch: Button
    lateinit var fromDateValue: TextView
    lateinit var rlFromDate: RelativeLayout
    lateinit var rlToDate: RelativeLayout
    lateinit var toDateValue: TextView

    lateinit var imvBackRecharge: ImageView
    lateinit var rechargeScrollView: NestedScrollView
    lateinit var rvRecharges: RecyclerView

    lateinit var imvBack: ImageView
    lateinit var rvCashback: RecyclerView
    lateinit var scrollView: NestedScrollView

    /** activity_txn (TxnActivity). */
    constructor(
        root: RelativeLayout, blueBg: TextView, btnSearch: Button, fromDateLabel: TextView, fromDateValue: TextView,
        imvBack: ImageView, rlFromDate: RelativeLayout, rlToDate: RelativeLayout, rvCashback: RecyclerView,
        nestedScrollView: NestedScrollView, selectDateLabel: TextView, toDateLabel: TextView, toDateValue: TextView,
        tvEmptystate: TextView, tvEmptystate1: TextView, tvToolbarTitle: TextView
    ) : this(root) {
        this.btnSearch = btnSearch
        this.fromDateValue = fromDateValue
        this.imvBack = imvBack
        this.rlFromDate = rlFromDate
        this.rlToDate = rlToDate
        this.rvCashback = rvCashback
        scrollView = nestedScrollView
        this.toDateValue = toDateValue
    }

    override fun getRoot(): View = rootView

    companion object {
        /** Inflates activity_recharge_history (RechargeHistoryActivity). */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityRechargeHistoryBinding {
            val view = inflater.inflate(R.layout.activity_recharge_history, null, false)
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return ActivityRechargeHistoryBinding(view).apply {
                btnSearch = required(R.id.btn_search)
                fromDateValue = required(R.id.from_date_value)
                imvBackRecharge = required(R.id.imv_back_recharge)
                rechargeScrollView = required(R.id.recharge_scroll_view)
                rlFromDate = required(R.id.rl_from_date)
                rlToDate = required(R.id.rl_to_date)
                rvRecharges = required(R.id.rv_recharges)
                toDateValue = required(R.id.to_date_value)
            }
        }
    }
}

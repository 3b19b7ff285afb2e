package app.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.pridelor.merchant.R

/** Binding of fragment_tx_charges, the soundbox transaction charges and limits screen. */
class FragmentTxChargesBinding private constructor(
    private val rootView: LinearLayout,
    val ivSecondChargeInfo: ImageView,
    val layoutButton: LinearLayout,
    val layoutCharges: LinearLayout,
    val layoutDailyLimit: LinearLayout,
    val layoutDailyRange: LinearLayout,
    val layoutInactive: LinearLayout,
    val layoutInactiveAction: LinearLayout,
    val layoutLimits: LinearLayout,
    val layoutMonthlyLimit: LinearLayout,
    val layoutMonthlyRange: LinearLayout,
    val layoutNoData: LinearLayout,
    val layoutYearlyLimit: LinearLayout,
    val layoutYearlyRange: LinearLayout,
    val seekBarDaily: AppCompatSeekBar,
    val seekBarMonthly: AppCompatSeekBar,
    val seekBarYearly: AppCompatSeekBar,
    val switchTransNLimits: SwitchCompat,
    val tvBtnSyroVex: TextView,
    val tvButtonTitle: TextView,
    val tvDailyLimitNa: TextView,
    val tvDailyTotal: TextView,
    val tvDailyUsed: TextView,
    val tvFirstChargeKey: TextView,
    val tvFirstChargeValue: TextView,
    val tvInactiveMessage: TextView,
    val tvInactiveTitle: TextView,
    val tvMonthlyLimitNa: TextView,
    val tvMonthlyTotal: TextView,
    val tvMonthlyUsed: TextView,
    val tvSecondChargeFree: TextView,
    val tvSecondChargeKey: TextView,
    val tvSecondChargeValue: TextView,
    val tvThirdChargeKey: TextView,
    val tvThirdChargeValue: TextView,
    val tvYearlyLimitNa: TextView,
    val tvYearlyTotal: TextView,
    val tvYearlyUsed: TextView,
    val txtBtnGetHigherLimits: TextView,
    val txtCcOnUpi: TextView,
    val txtPopupInfo: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTxChargesBinding {
            val view = inflater.inflate(R.layout.fragment_tx_charges, parent, false)
            if (attachToParent) parent?.addView(view)
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return FragmentTxChargesBinding(
                view as LinearLayout, required(R.id.iv_second_charge_info), required(R.id.layout_button),
                required(R.id.layout_charges), required(R.id.layout_daily_limit),
                required(R.id.layout_daily_range), required(R.id.layout_inactive),
                required(R.id.layout_inactive_action), required(R.id.layout_limits),
                required(R.id.layout_monthly_limit), required(R.id.layout_monthly_range),
                required(R.id.layout_no_data), required(R.id.layout_yearly_limit),
                required(R.id.layout_yearly_range), required(R.id.seek_bar_daily),
                required(R.id.seek_bar_monthly), required(R.id.seek_bar_yearly),
                required(R.id.switch_trans_n_limits),
                required(R.id.tv_btn_syro_vex), required(R.id.tv_button_title),
                required(R.id.tv_daily_limit_na), required(R.id.tv_daily_total), required(R.id.tv_daily_used),
                required(R.id.tv_first_charge_key), required(R.id.tv_first_charge_value),
                required(R.id.tv_inactive_message), required(R.id.tv_inactive_title),
                required(R.id.tv_monthly_limit_na), required(R.id.tv_monthly_total),
                required(R.id.tv_monthly_used), required(R.id.tv_second_charge_free),
                required(R.id.tv_second_charge_key), required(R.id.tv_second_charge_value),
                required(R.id.tv_third_charge_key), required(R.id.tv_third_charge_value),
                required(R.id.tv_yearly_limit_na), required(R.id.tv_yearly_total),
                required(R.id.tv_yearly_used), required(R.id.txt_btn_get_higher_limits),
                required(R.id.txt_cc_on_upi), required(R.id.txt_popup_info)
            )
        }
    }
}

package app.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.pridelor.merchant.R

/** Binding of fragment_subscription, the soundbox subscription, rental and status screen. */
class FragmentSubscriptionBinding private constructor(
    private val rootView: NestedScrollView,
    val batteryImage: ImageView,
    val batteryText: TextView,
    val clMonthlyInstallation: LinearLayout,
    val clMonthlySavings: LinearLayout,
    val clOneTimeCharges: LinearLayout,
    val clSoundBoxLanguage: LinearLayout,
    val faqContainer: LinearLayout,
    val faqRecyclerView: RecyclerView,
    val ivHelp: ImageView,
    val ivHelpArrow: ImageView,
    val ivPlan: ImageView,
    val ivBack: ImageView,
    val languageContainer: LinearLayout,
    val languageText: TextView,
    val networkStateImage: ImageView,
    val networkStateText: TextView,
    val tvAccumulatedSavings: TextView,
    val tvAccumulatedSavingsSubText: TextView,
    val tvAllTransactionDetail: TextView,
    val tvCallCustomerCare: TextView,
    val tvChargeStatus: TextView,
    val tvDeviceCharges: TextView,
    val tvDeviceRental: TextView,
    val tvDeviceSerialNo: TextView,
    val tvEffectiveDiscount: TextView,
    val tvNeedHelp: TextView,
    val tvOneTimeCharges: TextView,
    val tvPriceDifference: TextView,
    val tvRentalStatus: TextView,
    val tvSoundBoxLevel: TextView,
    val tvSoundboxPlanName: TextView,
    val updatedTimeText: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSubscriptionBinding {
            val view = inflater.inflate(R.layout.fragment_subscription, parent, false)
            if (attachToParent) parent?.addView(view)
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return FragmentSubscriptionBinding(
                view as NestedScrollView, required(R.id.battery_image), required(R.id.battery_text),
                required(R.id.cl_monthly_installation), required(R.id.cl_monthly_savings),
                required(R.id.cl_one_time_charges), required(R.id.clSoundBoxLanguage),
                required(R.id.faq_container), required(R.id.faq_recycler_view), required(R.id.iv_help),
                required(R.id.iv_help_arrow), required(R.id.iv_plan), required(R.id.ivBack),
                required(R.id.language_container), required(R.id.language_text),
                required(R.id.network_state_image), required(R.id.network_state_text),
                required(R.id.tv_accumulated_savings), required(R.id.tv_accumulated_savings_sub_text),
                required(R.id.tv_all_transaction_detail), required(R.id.tv_call_customer_care),
                required(R.id.tv_charge_status), required(R.id.tv_device_charges),
                required(R.id.tv_device_rental), required(R.id.tv_device_serial_no),
                required(R.id.tv_effective_discount), required(R.id.tv_need_help),
                required(R.id.tv_one_time_charges), required(R.id.tv_price_difference),
                required(R.id.tv_rental_status), required(R.id.tv_sound_box_level),
                required(R.id.tv_soundbox_plan_name), required(R.id.updated_time_text)
            )
        }
    }
}

package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.pridelor.merchant.R

/** Binding of activity_promoter_enquire_qr, inflated by EnquireVpaStatusActivity. */
class ActivityPromoterEnquireQrBinding(
    private val rootView: LinearLayout,
    val cvIcon: CardView,
    val cvIconRegister: CardView,
    val cvIconSave: CardView,
    val imvBack: ImageView,
    val ivIcon: ImageView,
    val ivIconRegister: ImageView,
    val ivIconSave: ImageView,
    val rlRefresh: RelativeLayout,
    val tvHome: TextView,
    val tvPromLinkAnotherQr: TextView,
    val tvValidation: TextView,
    val tvValidationRegister: TextView,
    val tvValidationRegisterVal: TextView,
    val tvValidationSave: TextView,
    val tvValidationSaveVal: TextView,
    val tvValidationVal: TextView,
    val viewLine: View,
    val viewLineSave: View
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPromoterEnquireQrBinding =
            bind(inflater.inflate(R.layout.activity_promoter_enquire_qr, null, false))

        @JvmStatic
        fun bind(view: View): ActivityPromoterEnquireQrBinding {
            val ids = intArrayOf(
                R.id.cv_icon, R.id.cv_icon_register, R.id.cv_icon_save, R.id.imv_back, R.id.iv_icon, R.id.iv_icon_register, R.id.iv_icon_save, R.id.rl_refresh, R.id.tv_home, R.id.tv_prom_link_another_qr, R.id.tv_validation, R.id.tv_validation_register, R.id.tv_validation_register_val, R.id.tv_validation_save, R.id.tv_validation_save_val, R.id.tv_validation_val, R.id.view_line, R.id.view_line_save
            )
            val views = ids.map { ViewBindings.findChildViewById<View>(view, it) }
            val missing = views.indexOf(null)
            if (missing >= 0) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ids[missing]))
            }
            return ActivityPromoterEnquireQrBinding(
                view as LinearLayout, views[0] as CardView, views[1] as CardView, views[2] as CardView, views[3] as ImageView, views[4] as ImageView, views[5] as ImageView, views[6] as ImageView, views[7] as RelativeLayout, views[8] as TextView, views[9] as TextView, views[10] as TextView, views[11] as TextView, views[12] as TextView, views[13] as TextView, views[14] as TextView, views[15] as TextView, views[16] as View, views[17] as View
            )
        }
    }
}

package app.binding2

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.pridelor.merchant.R

/** Binding of activity_enquire_link, the QR/VPA link status screen of EnquireLinkActivity. */
class EnquireLinkBinding private constructor(
    private val rootView: ConstraintLayout,
    val cvIcon: CardView,
    val cvIconRegister: CardView,
    val cvIconSave: CardView,
    val imvBack: ImageView,
    val ivIcon: ImageView,
    val ivIconRegister: ImageView,
    val ivIconSave: ImageView,
    val rlRefresh: RelativeLayout,
    val tvHome: TextView,
    val tvLinkAnotherQr: TextView,
    val tvSoundbox: TextView,
    val tvValidation: TextView,
    val tvValidationRegister: TextView,
    val tvValidationRegisterVal: TextView,
    val tvValidationSave: TextView,
    val tvValidationSaveVal: TextView,
    val tvValidationVal: TextView,
    val tvVpa: TextView,
    val viewLine: View,
    val viewLineSave: View
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): EnquireLinkBinding {
            val view = inflater.inflate(R.layout.activity_enquire_link, null, false)
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return EnquireLinkBinding(
                view as ConstraintLayout, required(R.id.cv_icon), required(R.id.cv_icon_register), required(R.id.cv_icon_save),
                required(R.id.imv_back), required(R.id.iv_icon), required(R.id.iv_icon_register), required(R.id.iv_icon_save),
                required(R.id.rl_refresh), required(R.id.tv_home), required(R.id.tv_link_another_qr), required(R.id.tvSoundbox),
                required(R.id.tv_validation), required(R.id.tv_validation_register), required(R.id.tv_validation_register_val),
                required(R.id.tv_validation_save), required(R.id.tv_validation_save_val), required(R.id.tv_validation_val),
                required(R.id.tv_vpa), required(R.id.view_line), required(R.id.view_line_save)
            )
        }
    }
}

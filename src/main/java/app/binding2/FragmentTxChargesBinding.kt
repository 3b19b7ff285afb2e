package app.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.pridelor.merchant.R

/** Binding of fragment_tx_charges, the soundbox transaction charges and limits screen. */
class FragmentTxChargesBinding private constructor(
    private val rootView: LinearLayout,
    val seekBarDaily: SeekBar,
    val seekBarMonthly: SeekBar,
    val seekBarYearly: SeekBar,
    val switchTransNLimits: SwitchCompat,
    val tvBtnSyroVex: TextView,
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
                view as LinearLayout, required(R.id.seek_bar_daily), required(R.id.seek_bar_monthly),
                required(R.id.seek_bar_yearly), required(R.id.switch_trans_n_limits), required(R.id.tv_btn_syro_vex),
                required(R.id.txt_btn_get_higher_limits), required(R.id.txt_cc_on_upi), required(R.id.txt_popup_info)
            )
        }
    }
}

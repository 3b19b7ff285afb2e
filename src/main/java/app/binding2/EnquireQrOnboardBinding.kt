package app.binding2

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of activity_enquire_qr_onboard, filled by hand in EnquireGarroRoActivity. */
class EnquireQrOnboardBinding(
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
    tvLeftBottom: TextView,
    val tvLinkAnotherQr: TextView,
    tvScan: TextView,
    tvToolbarTitle: TextView,
    val tvValidation: TextView,
    val tvValidationRegister: TextView,
    val tvValidationRegisterVal: TextView,
    val tvValidationSave: TextView,
    val tvValidationSaveVal: TextView,
    val tvValidationVal: TextView,
    val tvVpaQr: TextView,
    val viewLine: View,
    val viewLineSave: View
) : ViewBinding {
    override fun getRoot(): View = rootView
}

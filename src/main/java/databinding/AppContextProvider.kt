package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of fragment_result, filled by hand in ResultFragment. */
class AppContextProvider(
    private val rootView: ConstraintLayout,
    val clTxnLimit: ConstraintLayout,
    val icResult: ImageView,
    val ivRuppeeDaily: ImageView,
    val ivRuppeeMonthly: ImageView,
    val ivRuppeeYearly: ImageView,
    val tvAdditionalError: TextView,
    val tvDailyAmount: TextView,
    val tvHome: TextView,
    val tvGarroRo: TextView,
    val tvMonthlyAmount: TextView,
    val tvMsg: TextView,
    val tvSkipQr: TextView,
    val tvStatus: TextView,
    tvTxnText: TextView,
    val tvYearlyAmount: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}

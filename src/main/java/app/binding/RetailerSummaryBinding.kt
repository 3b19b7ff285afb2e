package app.binding

import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.zalmevex.apblib.view.SpinnerView

/** Binding of frag_retailer_summary, filled by hand in RetailerSummaryFragment. */
class RetailerSummaryBinding(
    private val rootView: RelativeLayout,
    val btnDetailsVerify: Button,
    val spinnerCategory: SpinnerView,
    tvAadhaar5Declaration: TextView,
    tvFragAadhaar5Title: TextView,
    val tvOnboardAddress: TextView,
    val tvOnboardDist: TextView,
    val tvOnboardDob: TextView,
    val tvOnboardGender: TextView,
    tvOnboardGuardianDob: TextView,
    tvOnboardGuardianName: TextView,
    tvOnboardIncome: TextView,
    val tvOnboardMobile: TextView,
    val tvOnboardName: TextView,
    tvOnboardNomineeName: TextView,
    tvOnboardNomineeRelation: TextView,
    val tvOnboardPaddress: TextView,
    val tvOnboardPan: TextView,
    tvOnboardTitleAddress: TextView,
    tvOnboardTitleDist: TextView,
    tvOnboardTitleDob: TextView,
    tvOnboardTitleGender: TextView,
    tvOnboardTitleGuardianDob: TextView,
    tvOnboardTitleGuardianName: TextView,
    tvOnboardTitleIncome: TextView,
    tvOnboardTitleMobile: TextView,
    tvOnboardTitleName: TextView,
    tvOnboardTitleNomineeName: TextView,
    tvOnboardTitleNomineeRelation: TextView,
    tvOnboardTitlePaddress: TextView,
    tvOnboardTitlePan: TextView,
    val tvRetOnboardName: TextView,
    tvRetOnboardShopName: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}


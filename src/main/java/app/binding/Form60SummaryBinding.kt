package app.binding

import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Views of frag_onboard_summary_form60, looked up by Form60SummaryFragment and passed in the order
 * of their ids.
 */
class Form60SummaryBinding(
    private val rootView: ConstraintLayout,
    @JvmField val tvAgeValue: TextView,
    @JvmField val btnNext: Button,
    cvOnboardFormSummary: CardView,
    @JvmField val tvDeclaration: TextView,
    @JvmField val tvNomineeRelation: TextView,
    @JvmField val tvNoteLabel: TextView,
    @JvmField val tvSignDate: TextView,
    @JvmField val tvAadhaarLabel: TextView,
    @JvmField val tvDob: TextView,
    @JvmField val tvAddressLabel: TextView,
    @JvmField val tvAddress: TextView,
    @JvmField val tvAgeLabel: TextView,
    @JvmField val tvAmountLabel: TextView,
    @JvmField val tvMotherName: TextView,
    @JvmField val tvReferenceId: TextView,
    @JvmField val tvAadhaarValue: TextView,
    @JvmField val tvFatherName: TextView,
    @JvmField val tvAddressValue: TextView,
    @JvmField val tvSignValue: TextView,
    @JvmField val tvNameLabel: TextView,
    @JvmField val tvSignLabel: TextView,
    @JvmField val tvAmountValue: TextView,
    @JvmField val tvLocality: TextView,
    @JvmField val tvPanNumberValue: TextView,
    @JvmField val tvNote: TextView,
    @JvmField val tvStatus: TextView,
    @JvmField val tvAgentCode: TextView,
    scrollOnboardEsignForm60: ScrollView,
    @JvmField val tvAgricultural: TextView,
    @JvmField val tvDistrict: TextView,
    @JvmField val tvTitle: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

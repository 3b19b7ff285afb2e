package databinding

import android.view.View
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of fragment_summary, filled by hand in SummaryFragment. */
class EmailViewHolder(
    private val rootView: ScrollView,
    val btnSubmit: Button,
    tvAadhaarLabel: TextView,
    val tvAadharNo: TextView,
    tvAadharNoLabel: TextView,
    val tvAlternateNo: TextView,
    tvAlternateNoLabel: TextView,
    tvDetailLabel: TextView,
    val tvDob: TextView,
    tvDobLabel: TextView,
    val tvEmail: TextView,
    tvEmailLabel: TextView,
    val tvFirstName: TextView,
    tvFirstNameLabel: TextView,
    val tvLastName: TextView,
    tvLastNameLabel: TextView,
    val tvMiddleName: TextView,
    tvMiddleNameLabel: TextView,
    val tvPanNo: TextView,
    tvPanNoLabel: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}

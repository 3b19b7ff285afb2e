package databinding

import android.view.View
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding

/** Binding of fragment_summary, filled by hand in SummaryFragment. */
class EmailViewHolder(
    private val rootView: ScrollView,
    val btnSubmit: View,
    tvAadhaarLabel: View,
    val tvAadharNo: View,
    tvAadharNoLabel: View,
    val tvAlternateNo: View,
    tvAlternateNoLabel: View,
    tvDetailLabel: View,
    val tvDob: View,
    tvDobLabel: View,
    val tvEmail: View,
    tvEmailLabel: View,
    val tvFirstName: View,
    tvFirstNameLabel: View,
    val tvLastName: View,
    tvLastNameLabel: View,
    val tvMiddleName: View,
    tvMiddleNameLabel: View,
    val tvPanNo: View,
    tvPanNoLabel: View
) : ViewBinding {
    override fun getRoot(): View = rootView
}

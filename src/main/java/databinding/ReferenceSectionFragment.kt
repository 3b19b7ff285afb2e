package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of fragment_pan_details, filled by hand in PanDetailsFragment. */
class ReferenceSectionFragment(
    private val rootView: ConstraintLayout,
    val btnNext: View,
    val etDobOnPan: View,
    val etFullName: View,
    val etPan: View,
    val ibPan: View,
    val tilFullName: View,
    val tilPan: View,
    tvDetailLabel: View,
    tvPanCard: View
) : ViewBinding {
    override fun getRoot(): View = rootView
}

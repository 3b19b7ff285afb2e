package app.binding

import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpButton
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpEditText

/** Binding of fragment_m_atm_activity_log, filled by hand in MAtmActivityLogFragment. */
class FragmentMAtmActivityLogBinding(
    private val rootView: CoordinatorLayout,
    val activityLogRecycler: RecyclerView,
    val activityLogScrollView: NestedScrollView,
    val fromInputText: TondoCorpEditText,
    mainFramelayoutTitle: FrameLayout,
    val searchButton: TondoCorpButton,
    val statusInputText: TondoCorpEditText,
    val toInputText: TondoCorpEditText,
    val typeInputText: TondoCorpEditText
) : ViewBinding {
    override fun getRoot(): View = rootView
}

package databinding

import android.view.View
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding

/** Binding of fragment_shop_detail, filled by hand in ShopDetailFragment. */
class FragmentShopDetailBinding(
    private val rootView: ScrollView,
    val actvSubCategory: View,
    val btnProceed: View,
    val etCategory: View,
    val etShopAddress: View,
    val etShopAddress2: View,
    val etShopName: View,
    val etShopPin: View,
    notes5: View,
    notes6: View,
    notesFirst: View,
    notesFourth: View,
    notesMinimumAmnt: View,
    notesSecond: View,
    notesThird: View,
    val tilShopAddress: View,
    val tilShopAddress2: View,
    val tilShopName: View,
    val tilShopPin: View,
    tvLetsLabel: View,
    tvPointsHeading: View,
    tvShopLabel: View,
    tvTitle: View
) : ViewBinding {
    override fun getRoot(): View = rootView
}

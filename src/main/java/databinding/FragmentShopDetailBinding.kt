package databinding

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.garnerex.retailer.core.secureView.SecureInputView
import com.google.android.material.textfield.TextInputLayout

/** Binding of fragment_shop_detail, filled by hand in ShopDetailFragment. */
class FragmentShopDetailBinding(
    private val rootView: ScrollView,
    val actvSubCategory: AutoCompleteTextView,
    val btnProceed: Button,
    val etCategory: SecureInputView,
    val etShopAddress: SecureInputView,
    val etShopAddress2: SecureInputView,
    val etShopName: SecureInputView,
    val etShopPin: SecureInputView,
    notes5: TextView,
    notes6: TextView,
    notesFirst: TextView,
    notesFourth: TextView,
    notesMinimumAmnt: TextView,
    notesSecond: TextView,
    notesThird: TextView,
    val tilShopAddress: TextInputLayout,
    val tilShopAddress2: TextInputLayout,
    val tilShopName: TextInputLayout,
    val tilShopPin: TextInputLayout,
    tvLetsLabel: TextView,
    tvPointsHeading: TextView,
    tvShopLabel: TextView,
    tvTitle: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}

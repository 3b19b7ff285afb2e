package databinding

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import app.binding2.HeaderBinding
import com.garnerex.retailer.core.secureView.SecureInputView
import com.google.android.material.textfield.TextInputLayout

/** Binding of fragment_sb_collect_enter_imei, filled by hand in SoundBoxEnterImeiFragment. */
class FragmentSbCollectEnterImeiBinding(
    private val rootView: ConstraintLayout,
    val btnNext: AppCompatButton,
    clLblNameNtl: ConstraintLayout,
    clParent: ConstraintLayout,
    clValueSeven: ConstraintLayout,
    val common: HeaderBinding,
    cvSummary: CardView,
    val etImei: SecureInputView,
    val imgCamera: ImageView,
    scrltop: NestedScrollView,
    val tilImei: TextInputLayout
) : ViewBinding {
    override fun getRoot(): View = rootView
}


package app.binding

import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpButton
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpTextView

/** Binding of dialog_terms_and_conditions, filled by hand in MAtmRegisterDeviceFragment. */
class MAtmTermsDialogBinding(
    private val rootView: ConstraintLayout,
    val acceptButton: TondoCorpButton,
    val declineButton: TondoCorpButton,
    val ivCross: ImageButton,
    val termsAndConditionsText: TondoCorpTextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}


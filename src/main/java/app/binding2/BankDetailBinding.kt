package app.binding2

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.binding.AccountDetailsLayoutBinding

/** Binding of fragment_bank_detail, filled by BankDetailFragment.onCreateView. */
class BankDetailBinding(
    private val rootView: ScrollView,
    val accountDetailsLayout: AccountDetailsLayoutBinding,
    val btnProceed: Button,
    val cbCibilConsent: CheckBox,
    val cbConsent: CheckBox,
    val cbConsentDisabilityBank: CheckBox,
    tvAddNowLabel: TextView,
    tvBankAcctLabel: TextView,
    tvLeftBottom: TextView,
    val tvTC: TextView,
    tvTitle: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}

package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding
import com.garnerex.retailer.core.customview.RegularEditText
import com.google.android.material.textfield.TextInputLayout

/** Binding of empo_add_accounts_view, filled by hand in AccountsAdapter. */
class EmpoAddAccountsViewBinding(
    private val rootView: LinearLayoutCompat,
    val btnAddAccount: AppCompatButton,
    val btnNext: AppCompatButton,
    val etAccountName: RegularEditText,
    val etAccountNo: RegularEditText,
    val etEmpoIfsc: RegularEditText,
    val inputAccountName: TextInputLayout,
    val inputAccountNo: TextInputLayout,
    val inputEmpoIfsc: TextInputLayout,
    val llAddAccount: LinearLayoutCompat,
    val tvIfsc: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}


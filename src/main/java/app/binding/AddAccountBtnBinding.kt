package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding

/** Binding of empo_add_account_btn_view, filled by hand in EmployerHistoryAccountsAdapter. */
class AddAccountBtnBinding(
    private val rootView: LinearLayoutCompat,
    val btnAdd: AppCompatButton,
    val llBtnAdd: LinearLayoutCompat
) : ViewBinding {
    override fun getRoot(): View = rootView
}

/*
 * Shows a list of AddAccountDto rows followed by one extra add-account card, which always sits at
 * position aacountList.size. Rows use AccountItemBinding through AccountViewHolder. The card is
 * inflated from empo_add_accounts_view and bound by hand into EmpoAddAccountsViewBinding. Binding
 * the card links its fields to LocationViewModel live data and attaches AccountClickListener
 * instances that call back through onItemClickListeners, which callers must set before any tap.
 * The adapter itself never adds or removes entries; callers change aacountList directly.
 */
package app.selvavio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.AccountItemBinding
import app.binding.EmpoAddAccountsViewBinding
import app.listener.AccountListener
import app.ui2.MultiActionClickListener
import app.selvavio.viewmodel.LocationViewModel
import app.logging.CommonUtils2
import com.garnerex.retailer.core.customview.RegularEditText
import com.garnerex.retailer.feature.selvavio.model.AddAccountDto
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout

class AccountsAdapter(context: FragmentActivity, private val maxAccounts: Int, private val vmodal: LocationViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * AccountClickListener reads this to load error strings, and onCreateViewHolder uses it to get
     * the inflater.
     */
    val context: Context = context
    /**
     * Item count and view types are derived from this list's size, so callers should refresh the
     * adapter after changing it.
     */
    val aacountList = ArrayList<AddAccountDto>()

    /**
     * accountViewType 1 marks an account row and actionType 0 marks the add-account card;
     * onCreateViewHolder accepts only these two types.
     */
    private val accountViewType = 1
    private val actionType = 0
    val defaultValue = ""
    /**
     * With two accounts there are three items; with an empty list the card is the only item.
     */
    override fun getItemCount() = aacountList.size + 1 /// extra for add new account card

    /**
     * With aacountList.size 2, positions 0 and 1 give accountViewType and position 2 gives
     * actionType.
     */
    override fun getItemViewType(position: Int) = when (position) {
        aacountList.size -> actionType /// last item has a different layout
        else -> accountViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            accountViewType -> {
                // The cast holds because onCreateViewHolder builds an AccountViewHolder for this
                // view type.
                holder as AccountViewHolder
                val data = aacountList[position]
                with(holder.itemview) {
                    tvAccountName.text = data.accountName
                    tvAccountNumber.text = data.accountNumber
                    tvIfscCode.text = data.ifscCode
                    viewExtra.visibility = View.GONE
                    btnAction.setOnClickListener(MultiActionClickListener(25, holder.adapter, holder))
                }
            }

            actionType -> {
                holder as AddAccountViewHolder

                // Each bind of the card adds an observer that passes every errorItemLiveData
                // value, together with btnNext and llAddAccount, to CommonUtils2.clearErrorMsg.
                vmodal.errorItemLiveData.observeForever {
                    CommonUtils2.clearErrorMsg(it, holder.itemview.btnNext, holder.itemview.llAddAccount)
                }
                // The IFSC picked on the search form fills the card's IFSC field.
                vmodal.ifscLiveData.observeForever { holder.itemview.etEmpoIfsc.setText(it) }

                // The form is hidden only when the list size equals maxAccounts exactly; any other
                // size takes the else branch, which wires up the form.
                if (holder.adapter.aacountList.size == maxAccounts) {
                    /// if the user has added the max amount of accounts.. make add account button disappear
                    holder.itemview.llAddAccount.visibility = View.GONE
                    holder.itemview.btnNext.visibility = View.VISIBLE

                } else holder.itemview.run {
                   // Each input layout is paired with its own edit text, so the three fields are
                   // handled separately.
                   CommonUtils2.bindAfterTextChanged(inputAccountNo, etAccountNo)
                   CommonUtils2.bindAfterTextChanged(inputEmpoIfsc, etEmpoIfsc)
                   CommonUtils2.bindAfterTextChanged(inputAccountName, etAccountName)

                    // Types 0, 1 and 2 select AccountClickListener's raw submit, IFSC action and
                    // validated submit paths.
                    btnNext.setOnClickListener(AccountClickListener(holder, holder.adapter, 0))
                    tvIfsc.setOnClickListener(AccountClickListener(holder.adapter, holder))
                    /// add accounts
                    btnAddAccount.setOnClickListener(AccountClickListener(holder, holder.adapter, 2))
                }
            }
        }

    }

    /**
     * Account rows use the generated inflate. The card's binding is assembled from individual
     * lookups and fails fast if any required child is absent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            accountViewType -> {
                AccountViewHolder(
                    this,
                    AccountItemBinding.inflate(LayoutInflater.from(context), parent, false)
                )
            }

            actionType -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.empo_add_accounts_view, parent, false
                )
                /// id of the required view being looked up, reported if it is missing
                var missingId = R.id.btn_add_account
                val btnAddAccount = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_add_account)
                if (btnAddAccount != null) {
                    missingId = R.id.btn_next
                    val btnNext = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_next)
                    if (btnNext != null) {
                        missingId = R.id.et_account_name
                        val etAccountName = ViewBindings.findChildViewById<RegularEditText>(view, R.id.et_account_name)
                        if (etAccountName != null) {
                            missingId = R.id.et_account_no
                            val etAccountNo = ViewBindings.findChildViewById<RegularEditText>(view, R.id.et_account_no)
                            if (etAccountNo != null) {
                                missingId = R.id.et_empo_ifsc
                                val etEmpoIfsc = ViewBindings.findChildViewById<RegularEditText>(view, R.id.et_empo_ifsc)
                                if (etEmpoIfsc != null) {
                                    missingId = R.id.input_account_name
                                    val inputAccountName = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.input_account_name)
                                    if (inputAccountName != null) {
                                        missingId = R.id.input_account_no
                                        val inputAccountNo = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.input_account_no)
                                        if (inputAccountNo != null) {
                                            missingId = R.id.input_empo_ifsc
                                            val inputEmpoIfsc = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.input_empo_ifsc)
                                            if (inputEmpoIfsc != null) {
                                                missingId = R.id.ll_add_account
                                                val llAddAccount = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.ll_add_account)
                                                if (llAddAccount != null) {
                                                    missingId = R.id.ll_add_account_parent
                                                    // ll_add_account_parent must exist, but the binding
                                                    // does not keep it.
                                                    if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.ll_add_account_parent) != null) {
                                                        missingId = R.id.tv_ifsc
                                                        val tvIfsc = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_ifsc)
                                                        if (tvIfsc != null) {
                                                            // The root must be a LinearLayoutCompat, or this
                                                            // cast throws.
                                                            val binding = EmpoAddAccountsViewBinding(
                                                                view as LinearLayoutCompat, btnAddAccount, btnNext, etAccountName,
                                                                etAccountNo, etEmpoIfsc, inputAccountName, inputAccountNo,
                                                                inputEmpoIfsc, llAddAccount, tvIfsc
                                                            )
                                                            return AddAccountViewHolder(this, binding)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the lookups above returned null.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> throw RuntimeException("There is no type that matches the type . Make sure you are using view types correctly!")
        }
    }

    /**
     * Kotlin throws on any read before assignment, and every AccountClickListener tap reads this.
     */
    lateinit var onItemClickListeners: AccountListener

}

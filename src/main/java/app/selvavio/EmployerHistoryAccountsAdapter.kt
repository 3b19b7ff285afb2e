/*
 * Displays a list of bank account records followed by one trailing add-account row in a
 * RecyclerView. setData replaces the list, and recount tallies the statuses into approvedCount and
 * rejectedCount. The trailing row reads those counts to show or hide its add button against
 * maxAccounts and maxRejected. Taps on an account row go to accListener with the row's adapter
 * position, and setSelected then redraws every row so that only the matching position has
 * isSelected set. Both counts start at zero until setData runs.
 */
package app.selvavio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.AccountItemBinding
import app.binding.AddAccountBtnBinding
import app.employer.profile.EmployerAccListener
import app.listener.AccountListener
import com.garnerex.retailer.feature.selvavio.model.AddAccountDto
import com.pridelor.merchant.R

class EmployerHistoryAccountsAdapter(
    val context: FragmentActivity,
    val maxAccounts: Int,
    val maxRejected: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var listener: AccountListener? = null

    /**
     * setData fills this with AddAccountDto entries, and both recount and onBindViewHolder cast
     * each entry back to that type.
     */
    val accountList: ArrayList<Any> = ArrayList()
    /**
     * Account rows use view type 1 and the trailing button row uses 0; onCreateViewHolder throws
     * for any other type.
     */
    val accountViewType = 1
    /**
     * Counts Approved and pending (Awaited or Awaiting) statuses, compared ignoring case, and is
     * checked against maxAccounts.
     */
    var approvedCount: Int = 0
    var rejectedCount: Int = 0

    /** Told of a tap on an account row; the tapped row is then marked through setSelected. */
    private var accListener: EmployerAccListener? = null
    /**
     * NO_POSITION (-1) matches no row, so no row is selected until setSelected is called.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    fun setAccListener(listener: EmployerAccListener) {
        accListener = listener
    }

    fun setSelected(pos: Int) {
        // A full notifyDataSetChanged also redraws the row that was selected before, which clears
        // its isSelected flag.
        selectedPosition = pos
        notifyDataSetChanged()
    }

    /** Shows accounts (AddAccountDto rows) in place of the current list; null empties it. */
    fun setData(accounts: List<AddAccountDto>?) {
        accountList.clear()
        accounts?.let { accountList.addAll(it) }
        recount()
        notifyDataSetChanged()
    }

    /**
     * Example: statuses Approved, awaiting, Rejected and Closed give approvedCount 2 and
     * rejectedCount 1, while Closed counts toward neither.
     */
    private fun recount() {
        // Reset first so repeated setData calls do not add to the old totals.
        approvedCount = 0
        rejectedCount = 0
        for (item in accountList) {
            val s = (item as AddAccountDto).status
            if (s.equals("Rejected", ignoreCase = true)) {
                rejectedCount++
            } else if (s.equals("Approved", ignoreCase = true) || s.equals("Awaited", ignoreCase = true) ||
                s.equals("Awaiting", ignoreCase = true)
            ) {
                approvedCount++
            }
        }
    }

    // One extra row at the end holds the add-account button.
    override fun getItemCount(): Int {
        // With 3 accounts there are 4 rows: positions 0 to 2 are accounts and 3 is the button.
        // With no accounts, the button row is the only row.
        return accountList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The position just past the last account is the trailing button row.
        if (position == accountList.size) {
            return 0
        }
        return accountViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == accountViewType) {
            val wrapper = holder as AccountItemViewHolder
            val data = accountList[position] as AddAccountDto
            val binding = wrapper.itemview
            // Holders are recycled, so the selected state is set again on every bind.
            wrapper.itemView.isSelected = position == selectedPosition
            // bindingAdapterPosition is read at tap time, not taken from the bound position, so
            // the reported row stays correct if rows shift after binding.
            wrapper.itemView.setOnClickListener { accListener?.onAccountClick(wrapper.bindingAdapterPosition) }
            binding.tvAccountHolder.text = data.accountHolder
            binding.tvAccountNumber.text = data.accountNumber
            binding.tvIfsc.text = data.ifscCode
            val statusContainer = binding.statusContainer
            statusContainer.visibility = View.GONE
            statusContainer.visibility = View.VISIBLE
            val status = binding.tvStatus
            status.text = data.status
            val adapter = wrapper.adapter
            // Remarks start hidden so a holder recycled from a Rejected row does not keep showing
            // its remarks.
            binding.tvRemarks.visibility = View.GONE
            // Status colours: Approved is green, Awaited or Awaiting is orange, and Rejected is
            // red with remarks shown. Any other status keeps the text colour the view already had.
            if (data.status.equals("Approved", ignoreCase = true)) {
                status.setTextColor(adapter.context.resources.getColor(R.color.light_green, null))
            } else if (!data.status.equals("Awaited", ignoreCase = true) &&
                !data.status.equals("Awaiting", ignoreCase = true)
            ) {
                if (data.status.equals("Rejected", ignoreCase = true)) {
                    val remarks = binding.tvRemarks
                    if (data.remarks != null) {
                        remarks.text = data.remarks
                    }
                    remarks.visibility = View.VISIBLE
                    status.setTextColor(adapter.context.resources.getColor(R.color.btn_red, null))
                }
            } else {
                // Pending accounts count toward the limit as well.
                status.setTextColor(adapter.context.resources.getColor(R.color.light_orange, null))
            }
        } else if (viewType == 0) {
            val wrapper = holder as LabelItemViewHolder
            val adapter = wrapper.adapter
            val binding = wrapper.itemview
            // Example: with maxAccounts 2, an approvedCount of 2 hides the button even when there
            // are no rejections.
            if (adapter.approvedCount < maxAccounts && adapter.rejectedCount < adapter.maxRejected) {
                binding.llBtnAdd.visibility = View.VISIBLE
            } else {
                binding.llBtnAdd.visibility = View.GONE
            }
            // The container and the button each get their own listener, told apart by the last
            // argument, 0 or 1.
            binding.llBtnAdd.setOnClickListener(LinearLayoutClickListener(adapter, wrapper, 0))
            val clickListener = LinearLayoutClickListener(adapter, wrapper, 1)
            binding.btnAdd.setOnClickListener(clickListener)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        if (viewType == accountViewType) {
            return AccountItemViewHolder(
                this,
                AccountItemBinding.inflate(LayoutInflater.from(context), parent)
            )
        } else if (viewType == 0) {
            // attachToRoot is false because RecyclerView attaches the row itself.
            val view = LayoutInflater.from(context)
                .inflate(R.layout.empo_add_account_btn_view, parent, false)
            // missingId names the lookup still pending, so the exception reports the first
            // required child that was not found.
            var missingId = R.id.btn_add
            val btnAdd = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btn_add)
            if (btnAdd != null) {
                missingId = R.id.ll_btn_add
                val llBtnAdd = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.ll_btn_add)
                if (llBtnAdd != null) {
                    return LabelItemViewHolder(
                        this,
                        AddAccountBtnBinding(view as LinearLayoutCompat, btnAdd, llBtnAdd)
                    )
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        } else {
            // Reached for any view type other than 0 or 1.
            throw RuntimeException(
                "There is no type that matches the type " + viewType + ". Make sure you are using view types correctly!"
            )
        }
    }
}

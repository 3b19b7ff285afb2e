package app.adapters

import android.support.v4.media.Holder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.onboarding.AccountBenefitsDialog
import com.pridelor.merchant.R
import com.zalmevex.apblib.util.AppUtil

/**
 * The list of AccountBenefitsDialog: one row a benefit of [accountBenefit]'s secondary list, then
 * its primary, the terms text, when there is one.
 */
class AccountBenefitsAdapter(val dialog: AccountBenefitsDialog) :
    RecyclerView.Adapter<AccountBenefitsAdapter.RowHolder>() {

    var accountBenefit: Holder? = null

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.tv_item)
    }

    private fun rows(): List<String> {
        val benefit = accountBenefit ?: return emptyList()
        val rows = (benefit.secondary as? List<*>).orEmpty().filterNotNull().map { it.toString() }.toMutableList()
        val terms = benefit.primary as? String
        if (!terms.isNullOrEmpty()) rows.add(terms)
        return rows
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false))

    override fun getItemCount(): Int = rows().size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        holder.text.typeface = AppUtil.getTondoRegularFont(dialog.context)
        holder.text.text = rows()[position]
    }
}

/*
 * Shows each AddAccountDto in accountsList as an AccountItemBinding row, with no extra card and no
 * click handling. Callers fill accountsList directly, and the item count equals its size, so an
 * empty list shows nothing. Each bind copies the account name, account number and IFSC code into
 * the row's text views.
 */
package app.selvavio

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AccountItemBinding
import com.garnerex.retailer.feature.selvavio.model.AddAccountDto

class EmpoAccountAdapter(private val context: Context) : RecyclerView.Adapter<EmpoAccountViewHolder>() {
    val accountsList = ArrayList<AddAccountDto>()
    override fun getItemCount() = accountsList.size

    override fun onBindViewHolder(holder: EmpoAccountViewHolder, position: Int) {
        val data = accountsList[position]

        with(holder.itemview) {
            tvAccountName.setText(data.accountName)
            tvAccountNumber.setText(data.accountNumber)
            tvIfscCode.setText(data.ifscCode)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmpoAccountViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = AccountItemBinding.inflate(inflater,parent,false)
        return EmpoAccountViewHolder(binding)
    }



}

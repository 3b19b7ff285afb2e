package app.cms.adapter

import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityInfoBinding

/**
 * Keeps the row views of an item_cms_transactions binding (ActivityInfoBinding variant 5), so
 * binding code can reach them without looking them up again.
 */
class CmsTransactionViewHolder(binding: ActivityInfoBinding)
    : RecyclerView.ViewHolder(binding.root) {
    val checkBox : CheckBox = binding.radioGroup as CheckBox
    val stateText : TextView = binding.signUpBtn as TextView
    val labelText : TextView = binding.radioUat as TextView
    val transactionIdText : TextView = binding.viewPager2 as TextView
    val amountText : TextView = binding.txtRadioSelectEnv as TextView
    val statusLayout : LinearLayout = binding.radioDev as LinearLayout
}

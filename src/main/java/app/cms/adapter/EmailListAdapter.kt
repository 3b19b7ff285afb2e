/*
 * Shows a list of email strings in rows inflated from item_send_email. Each row gets its text and
 * a delete icon wired to a MultiActionClickListener built with action code 2, this adapter and the
 * row's holder. The list is kept as the same object the caller passed in, so changes to it show
 * only after the adapter is notified.
 */
package app.cms.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui2.MultiActionClickListener
import com.pridelor.merchant.R

class EmailListAdapter(emailList: ArrayList<String>, viewHolderClickListener: EmailListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var emails: ArrayList<String> = emailList
    val listener: EmailListener = viewHolderClickListener

    override fun getItemCount(): Int {
        return emails.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder, which always builds an EmailViewHolder.
        val emailHolder = (holder as EmailViewHolder)
        emailHolder.emailLabel.text = emails[position]

        holder.deleteIcon.setOnClickListener(MultiActionClickListener(
            2,
            this,
            holder
        ))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EmailViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_send_email,
                parent,
                false
            )
        )
    }

}

/*
 * Holds the text and image views of one transaction row, taken from the binding once at
 * construction so binding code can fill them without repeated lookups.
 */
package app.cms.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.binding.JalroNexFormBinding

class TransactionViewHolder(binding: JalroNexFormBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Each cast throws ClassCastException if the binding exposes a different view type;
     * timeHistory is used without a cast.
     */
    val transDate: TextView = binding.tvTransDate as TextView
    val transId: TextView = binding.tvTransId as TextView
    val amount: TextView = binding.tvAmount as TextView
    val details: TextView = binding.tvDetails as TextView
    val status: TextView = binding.tvStatus as TextView
    val referenceId: TextView = binding.tvReferenceId as TextView
    val statusLayout: LinearLayout = binding.llStatus as LinearLayout
    val emailImage: ImageView = binding.imgEmail as ImageView
    val timeHistory: TextView = binding.tvTimeHistory


}

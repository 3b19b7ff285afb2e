package app.adapter

import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.MPinDialogBinding

/**
 * The binding root must be a RelativeLayout, otherwise construction throws ClassCastException.
 */
class PlanViewHolder(binding: MPinDialogBinding) :
    RecyclerView.ViewHolder(binding.root as RelativeLayout) {
    /**
     * These casts also throw if the bound views have other types.
     */
    val talktimeText: TextView = binding.tvTalktime as TextView
    val amountText: TextView = binding.tvAmount
    val validityText: TextView = binding.tvValidity
    val selectButton: Button = binding.btnSelect as Button
    val descriptionText: TextView = binding.tvDescription as TextView
}

/*
 * Exposes one plan row's views, taken from MPinDialogBinding properties and cast to TextView or
 * Button; a property holding another view type throws ClassCastException when the holder is built.
 */
package app.adapter

import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.MPinDialogBinding

class PlanViewHolder(binding: MPinDialogBinding) :
    RecyclerView.ViewHolder(binding.root as RelativeLayout) {
    val talktimeText: TextView = binding.hideText as TextView
    val amountText: TextView = binding.titleText
    val validityText: TextView = binding.showText
    val selectButton: Button = binding.cancelButton as Button
    val descriptionText: TextView = binding.transitionLayout as TextView
}

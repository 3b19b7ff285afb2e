/*
 * Keeps the form binding's root as the row view and holds direct references to the six text views
 * that the adapter fills and colours, so binding a row needs no further view lookups.
 */
package app.evdalin

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.JalroNexFormBinding

class EvdaLinViewHolder(view: JalroNexFormBinding) :
    RecyclerView.ViewHolder(view.getRoot()) {
    val useCaseText: AppCompatTextView = view.txtUseCase
    val m2Text: AppCompatTextView = view.txtM2
    val m1Text: AppCompatTextView = view.txtM1
    val lmtdText: AppCompatTextView = view.txtLMTD
    val mtdText: AppCompatTextView = view.txtMTD
    val growthText: AppCompatTextView = view.txtGrowth
}

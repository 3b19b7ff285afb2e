/*
 * Holds the views of one beneficiary row, looked up once when the holder is made, together with
 * the adapter whose callbacks the row's buttons call.
 */
package app.beneficiary

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R

class BeneViewHolder(val listener: BeneListAdapter, view: View) : RecyclerView.ViewHolder(view) {
    /**
     * With a declared non-null type, Kotlin throws NullPointerException here if the layout lacks
     * the id. accountNumberView gets its type only by inference, so it skips that check.
     */
    val container: ConstraintLayout = view.findViewById(R.id.bene_container)
    val nameView: TextView =  view.findViewById(R.id.bene_name)
    val accountNumberView = view.findViewById<TextView>(R.id.bene_account_number)
    val bankView: TextView = view.findViewById(R.id.bene_bank)
    val deleteButton : ImageView = view.findViewById(R.id.expanded_bene_delete)
    val verifyButton: Button = view.findViewById(R.id.expanded_verify_bttn)
    val toVerifyButton: Button = view.findViewById(R.id.expanded_to_verify_bttn)
    val dropdownIcon : ImageView = view.findViewById(R.id.dropdown_icon)
    val saveGlobalButton: Button = view.findViewById(R.id.save_global_bttn)
}

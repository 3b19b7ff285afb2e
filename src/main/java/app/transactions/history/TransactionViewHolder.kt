/*
 * Exposes three views of a sales row, each cast from the binding to TextView, under the time,
 * amount and customer name roles that TransactionReportAdapter fills during binding.
 */
package app.transactions.history

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.SoundboxLanguageSelectBinding
import app.fcm.FcmActionLambda

class TransactionViewHolder(binding: SoundboxLanguageSelectBinding, onItemClicked: FcmActionLambda) : RecyclerView.ViewHolder(binding.asConstraintLayout()) {

    internal val timeView = binding.btnSubmit as TextView
    internal val amountView = binding.tvEnterYourLabel as TextView
    internal val userNameView = binding.tvPreferredLanguage as TextView

}

/*
 * Wraps one scanned-card row: init attaches a MultiActionClickListener to btnSubmit. clickHandler
 * is a DialogClickHandler with action 0 and this holder as argument, which matches that action's
 * cast.
 */
package app.lormezo

import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.binding.SoundboxLanguageSelectBinding
import app.dbt.DialogCancelListener
import app.ui2.MultiActionClickListener

class ScannedCardViewHolder(adapter: ScannedCardAdapter,  val binding: SoundboxLanguageSelectBinding) : RecyclerView.ViewHolder(binding.getRoot()) {

    init {
        (binding.btnSubmit as ImageButton).setOnClickListener(
            MultiActionClickListener(5, adapter, this)
        )
    }

    val clickHandler =  DialogClickHandler(0, adapter,this )
    val swipeHelper =  DialogCancelListener()

}

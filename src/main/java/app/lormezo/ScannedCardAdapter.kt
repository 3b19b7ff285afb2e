/*
 * Shows scanned cards in a RecyclerView from two parallel lists. dataList sets the item count and
 * supplies each row's first text, and senderList supplies the second, so senderList must be at
 * least as long. onCreateViewHolder inflates the row layout, checks that each required child view
 * exists and wraps them in a binding held by ScannedCardViewHolder, which onBindViewHolder then
 * fills.
 */
package app.lormezo

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.SoundboxLanguageSelectBinding
import com.pridelor.merchant.R

class ScannedCardAdapter(val context: Context, val dataList: List<*>, val senderList: List<*>, val adapterCallback: ScreenEventSource
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return dataList.size
    }
    /**
     * Both entries at position must be Strings, or the casts throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ScannedCardViewHolder
        val data = dataList[position] as String
        val data2 = senderList[position] as String
        val binding = viewHolder.binding
        (binding.tvPreferredLanguage as TextView).setText(data)
        (binding.tvLabel as TextView).setText(data2)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.e(
            parent,
            "parent",
            R.layout.scanned_card_listitem,
            parent,
            false
        )
        // Id reported when a required child view is missing
        var missingId = R.id.ib_Delete
        // missingId is updated before each lookup, so the exception names the first absent view.
        // For example, if ib_Delete and textView25 are found but tv_RetId is missing, the message
        // names tv_RetId.
        val ibDelete = ViewBindings.findChildViewById<ImageButton>(view, R.id.ib_Delete)
        if (ibDelete != null) {
            missingId = R.id.textView25
            val textView25 = ViewBindings.findChildViewById<TextView>(view, R.id.textView25)
            if (textView25 != null) {
                missingId = R.id.tv_RetId
                val tvRetId = ViewBindings.findChildViewById<TextView>(view, R.id.tv_RetId)
                if (tvRetId != null) {
                    missingId = R.id.tv_RetTxt
                    val tvRetTxt = ViewBindings.findChildViewById<TextView>(view, R.id.tv_RetTxt)
                    if (tvRetTxt != null) {
                        missingId = R.id.tv_scannedCard
                        val tvScannedCard = ViewBindings.findChildViewById<TextView>(view, R.id.tv_scannedCard)
                        if (tvScannedCard != null) {
                            val binding = SoundboxLanguageSelectBinding(
                                view as ConstraintLayout,
                                ibDelete,
                                textView25 as View,
                                tvRetId,
                                tvRetTxt,
                                tvScannedCard,
                                12
                            )
                            // This line is reached only when all five child views were found; any
                            // miss falls through to the throw below.
                            return ScannedCardViewHolder(this, binding)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}

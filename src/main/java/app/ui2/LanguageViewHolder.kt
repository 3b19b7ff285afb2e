package app.ui2

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R

/**
 * Holds one language row's name and word text views and its radio button, found once when the row
 * view is created.
 */
class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val languageNameText: TextView = itemView.findViewById(R.id.languageName)
    val languageWordText: TextView = itemView.findViewById(R.id.languageWord)
    val languageRadioButton: RadioButton

    init {
        // The radio button is looked up here and kept for the adapter's bind
        languageRadioButton = itemView.findViewById(R.id.languageRadioButton)
    }
}

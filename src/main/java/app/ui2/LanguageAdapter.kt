/*
 * Shows a list of languages as rows with a radio button each, and saves a chosen language name
 * through AppUtils2 when the adapter is built. The init block stores the first entry flagged
 * isSelected, and onBindViewHolder trusts that flag until a row is tapped; from then on
 * selectedPosition alone decides which row is checked.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalmevex.apblib.util.AppUtils2
import com.pridelor.merchant.R
import com.garnerex.core.translateapp.selectlangauge.model.LanguageData
import java.util.ArrayList

class LanguageAdapter(val languages: ArrayList<LanguageData>, val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The stored name is cleared first, so it stays empty when no entry is flagged. The break
     * keeps the first flagged entry when several are flagged.
     */
    init {
        AppUtils2.putString("dalnelinLanguageName", "")
        for (dataBean in languages) {
            if (dataBean.isSelected) {
                AppUtils2.putString("dalnelinLanguageName", dataBean.lang)
                break
            }
        }
    }

    /**
     * Holds -1 until a row is tapped, which tells the bind step to fall back to each entry's
     * isSelected flag.
     */
    var selectedPosition = -1

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as LanguageViewHolder
        val currentDataBean = languages[position]
        viewHolder.languageNameText.text = currentDataBean.lang
        viewHolder.languageWordText.text = currentDataBean.title
        // Until a row is picked, the entry marked selected shows checked. A tap on the row or on
        // its radio button picks that row and rebinds every row.
        val radioButton = viewHolder.languageRadioButton
        radioButton.isChecked = if (selectedPosition == -1) currentDataBean.isSelected else position == selectedPosition
        val pick = View.OnClickListener {
            // The position is read when the tap happens, not when the row was bound. A tap changes
            // only selectedPosition; the name saved in init stays as it was.
            selectedPosition = viewHolder.adapterPosition
            notifyDataSetChanged()
        }
        viewHolder.itemView.setOnClickListener(pick)
        radioButton.setOnClickListener(pick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.language_selection_item, parent, false)
        return LanguageViewHolder(view)
    }
}

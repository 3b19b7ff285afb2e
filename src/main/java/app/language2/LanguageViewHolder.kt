/*
 * Holds a RadioOptionBinding so the adapter can reach the row's views; the item view is the
 * binding's root.
 */
package app.language2

import androidx.recyclerview.widget.RecyclerView
import app.binding2.RadioOptionBinding
import com.pridelor.promoter.soundbox.features.replace.models.LanguageModel

class LanguageViewHolder(
    val binding: RadioOptionBinding,
    private val onClick: (languageModel: LanguageModel, position: Int) -> Unit
) : RecyclerView.ViewHolder(binding.root)

/*
 * Holds one language row's RadioOptionBinding, with its root as the item view, together with the
 * click callback the adapter passes in.
 */
package soundbox.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding2.RadioOptionBinding
import com.pridelor.merchant.feature.soundbox.status.models.LanguageModel

class LanguageViewHolder(val binding: RadioOptionBinding, val onClick: (LanguageModel, Int) -> Unit) :
    RecyclerView.ViewHolder(binding.root)

/*
 * Tells DiffUtil that two LanguageModel rows are the same item when their titles match, and that
 * the row is unchanged only when the two models are equal.
 */
package soundbox.ui

import androidx.recyclerview.widget.DiffUtil
import com.pridelor.merchant.feature.soundbox.status.models.LanguageModel

class LanguageDiffCallback : DiffUtil.ItemCallback<LanguageModel>() {
    override fun areItemsTheSame(oldItem: LanguageModel, newItem: LanguageModel): Boolean {
        return oldItem.title == newItem.title
    }
    override fun areContentsTheSame(oldItem: LanguageModel, newItem: LanguageModel): Boolean {
        return oldItem == newItem
    }
}

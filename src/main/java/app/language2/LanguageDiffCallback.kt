/*
 * Lets ListAdapter's diffing treat two language entries as the same row when their titles match,
 * and as unchanged only when the models are equal by equals.
 */
package app.language2

import androidx.recyclerview.widget.DiffUtil
import com.pridelor.promoter.soundbox.features.replace.models.LanguageModel

internal class LanguageDiffCallback: DiffUtil.ItemCallback<LanguageModel>() {
    override fun areItemsTheSame(
        oldItem: LanguageModel,
        newItem: LanguageModel
    ): Boolean {
        return oldItem.title == newItem.title
    }

    override fun areContentsTheSame(
        oldItem: LanguageModel,
        newItem: LanguageModel
    ): Boolean {
        return oldItem == newItem
    }
}

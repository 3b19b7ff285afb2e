/*
 * Shows question and answer entries as expandable rows. The adapter keeps the set of expanded
 * positions, so a recycled row gets the right expanded state each time it is bound.
 */
package app.faq

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.databinding.ItemHelpQuesAnsBinding
import help.QuesAnsDto

class FaqQuestionAdapter(
    private val quesAnsList: List<QuesAnsDto>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var binding: ItemHelpQuesAnsBinding

    /**
     * Positions that are currently expanded. Each row's expand listener updates this set, and
     * binding reads it. It is exposed as a plain Java field.
     */
    @JvmField val expandedPositions = HashSet<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        binding = ItemHelpQuesAnsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ExpandableViewHolder(binding)
    }

    override fun getItemCount(): Int = quesAnsList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder: ExpandableViewHolder= holder as ExpandableViewHolder
        // Use the views of the holder being bound; the adapter field only holds the last inflated item
        val binding: ItemHelpQuesAnsBinding = holder.binding


        binding.questionTextview.text=quesAnsList[position].question
        binding.answerTextview.text=quesAnsList[position].answer
        binding.root.setOnExpandListener { isExpand -> // Update expansion state
            if (isExpand) {
                expandedPositions.add(position)
            } else {
                expandedPositions.remove(position)
            }
        }

        // Restores the state from the set on every bind, so a reused view does not keep the state
        // of the row it showed before.
        binding.root.setExpand(expandedPositions.contains(position))
    }

}

package app.faq

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.RecyclerListBinding
import com.pridelor.merchant.R
import help.HelpDto

/**
 *
 * FaqAdapter
 *
 * This adapter displays the FAQ (Frequently Asked Questions) sections shown in the Help section.
 * It extends ListAdapter, which uses DiffUtil to efficiently update the list when data changes.
 *
 *
 * Instead of manually notifying RecyclerView about changes (notifyDataSetChanged),
 * the ListAdapter compares old and new data using FaqDiffCallback
 * and updates only the items that changed.
 *
 *
 * The adapter uses FaqViewHolder which contains the binding object
 * (RecyclerListBinding) to access and update the views inside the FAQ item layout.
 */
class FaqAdapter() : ListAdapter<HelpDto, RecyclerView.ViewHolder>(FaqDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_faqs, parent, false)
        // missingId tracks the child currently being looked up, so the exception names the first
        // required view that was absent.
        var missingId = R.id.rv_ques_ans
        val listView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_ques_ans)
        if (listView != null) {
            missingId = R.id.tv_query_text
            val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_query_text)
            if (tvTitle != null) {
                // The root of item_faqs must be a LinearLayout, or this cast throws.
                return FaqViewHolder(RecyclerListBinding(view as LinearLayout, listView, tvTitle, 1))
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val faqViewHolder = holder as FaqViewHolder
        val currentItem = getItem(position)

        // Sections with a faqs list get their questions bound; when faqs is null the title is set
        // and the question list is cleared.
        currentItem.faqs?.let {
            with(faqViewHolder.binding) {
                tvTitle.text = currentItem.title
                with(listView){
                    // Each bind builds a new layout manager and FaqQuestionAdapter for this section's
                    // questions.
                    setHasFixedSize(true)
                    layoutManager = LinearLayoutManager(holder.itemView.context)
                    adapter = FaqQuestionAdapter(it)
                }
            }
        } ?: with(faqViewHolder.binding) {
            tvTitle.text = currentItem.title
            listView.adapter = null
        }
    }
}

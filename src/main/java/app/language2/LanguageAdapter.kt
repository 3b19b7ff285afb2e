/*
 * Shows language options as rows with a title, a subtitle and a radio button, and reports taps
 * through onClick. Rows are counted and bound from the languageModels array rather than from a
 * list submitted to the ListAdapter. onCreateViewHolder inflates the row layout and builds a
 * RadioOptionBinding by hand, failing at once when a required child is absent. onBindViewHolder
 * then writes one model into that binding.
 */
package app.language2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding2.RadioOptionBinding
import com.pridelor.merchant.R
import com.pridelor.promoter.soundbox.features.replace.models.LanguageModel
import com.pridelor.promoter.soundbox.features.replace.models.getSubTitle
import com.pridelor.promoter.soundbox.features.replace.models.getTitle

class LanguageAdapter(private val context: FragmentActivity, val onClick: (languageModel: LanguageModel, position: Int) -> Unit):
    ListAdapter<LanguageModel, RecyclerView.ViewHolder>(
        LanguageDiffCallback()
    ) {

    /**
     * Read by getItemCount and onBindViewHolder; nothing in this class notifies the RecyclerView
     * when it changes.
     */
    val languageModels: ArrayList<LanguageModel> = arrayListOf()

    override fun getItemCount(): Int = languageModels.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a LanguageViewHolder.
        val viewHolder = holder as LanguageViewHolder
        val language = languageModels[position]
        viewHolder.binding.run {
            titleText.text = language.getTitle()
            subtitleText.text = language.getSubTitle()
            val isSelected = language.isSelected
            radioButton.apply {
                // The checked state comes only from the model, so a tap does not change it here;
                // the caller updates isSelected and the row is bound again.
                isChecked = isSelected
            }
        }

        // The position passed on is the one captured at this bind.
        holder.binding.radioButton.setOnClickListener { onClick.invoke(language, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_replace_soundbox_language, parent, false)
        val layout = view as ConstraintLayout
        // Tracks the id of the child view being looked up, for the error message
        var missingId = R.id.cl_lang_details
        // missingId moves forward just before each lookup, so on failure it names the first child
        // not found. Example: if tvSubTitle is absent, missingId holds R.id.tvSubTitle when
        // control falls through to the throw.
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_lang_details) != null) {
            missingId = R.id.radio_button
            val radioButton = ViewBindings.findChildViewById<RadioButton>(view, R.id.radio_button)
            if (radioButton != null) {
                missingId = R.id.tvSubTitle
                val tvSubTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvSubTitle)
                if (tvSubTitle != null) {
                    missingId = R.id.tvTitle
                    val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
                    if (tvTitle != null) {
                        missingId = R.id.view_last_item
                        val viewLastItem = ViewBindings.findChildViewById<View>(view, R.id.view_last_item)
                        if (viewLastItem != null) {
                            missingId = R.id.view_last_item1
                            val viewLastItem1 = ViewBindings.findChildViewById<View>(view, R.id.view_last_item1)
                            if (viewLastItem1 != null) {
                                val binding = RadioOptionBinding(
                                    layout, radioButton, tvSubTitle, tvTitle, viewLastItem, viewLastItem1, 0
                                )
                                return LanguageViewHolder(binding, onClick)
                            }
                        }
                    }
                }
            }
        }
        // This point is reached only when a lookup returned null; the message gives that id's
        // resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}

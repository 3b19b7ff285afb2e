/*
 * Shows selectable language options as RecyclerView rows, each with a title, a subtitle and a
 * radio button. onCreateViewHolder inflates item_soundbox_language, checks every required child
 * and builds a RadioOptionBinding inside a LanguageViewHolder. onBindViewHolder copies one
 * LanguageModel into those views and sends radio clicks back through onClick.
 */
package soundbox.ui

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
import com.pridelor.merchant.feature.soundbox.status.models.LanguageModel

class LanguageAdapter(
    private val context: FragmentActivity,
    val onClick: (model: LanguageModel, position: Int) -> Unit
) : ListAdapter<LanguageModel, RecyclerView.ViewHolder>(LanguageDiffCallback()) {

    /**
     * Rows are indexed from this list, which callers fill. getItemCount and onBindViewHolder read
     * it rather than the list kept by ListAdapter, so the order and count come from here alone.
     */
    val languageModelArrayList: ArrayList<LanguageModel> = arrayListOf()

    override fun getItemCount(): Int {
        return languageModelArrayList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as LanguageViewHolder) {
            with(languageModelArrayList[position]) {
                binding.titleText.text = title
                binding.subtitleText.text = subTitle
                // The checked state comes only from the model's isSelected. A recycled holder
                // therefore shows the current model's value rather than a leftover one.
                binding.radioButton.isChecked = this.isSelected

                // A click reports the bound model and the position captured at bind time. The
                // adapter itself neither changes isSelected nor rebinds, so any new selection has
                // to come through onClick's caller.
                binding.radioButton.setOnClickListener {
                    this@LanguageAdapter.onClick(this, position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_soundbox_language, parent, false)
        val layout = view as ConstraintLayout
        // missingId moves through cl_lang_details, radio_button, tvSubTitle, tvTitle,
        // view_last_item and view_last_item1 in that order, so the error names the first child
        // that is absent. cl_lang_details only has to exist; it is not kept in the binding.
        var missingId = R.id.cl_lang_details
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_lang_details) != null) {
            missingId = R.id.radio_button
            val radioButton = ViewBindings.findChildViewById<RadioButton>(view, R.id.radio_button)
            if (radioButton != null) {
                missingId = R.id.tvSubTitle
                val subTitleView = ViewBindings.findChildViewById<TextView>(view, R.id.tvSubTitle)
                if (subTitleView != null) {
                    missingId = R.id.tvTitle
                    val titleView = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
                    if (titleView != null) {
                        missingId = R.id.view_last_item
                        val lastItemView = ViewBindings.findChildViewById<View>(view, R.id.view_last_item)
                        if (lastItemView != null) {
                            missingId = R.id.view_last_item1
                            val lastItemView1 = ViewBindings.findChildViewById<View>(view, R.id.view_last_item1)
                            if (lastItemView1 != null) {
                                // The holder takes the adapter's own onClick, and 1 is passed to
                                // the binding unchanged.
                                return LanguageViewHolder(
                                    binding = RadioOptionBinding(
                                        layout,
                                        radioButton,
                                        subTitleView,
                                        titleView,
                                        lastItemView,
                                        lastItemView1,
                                        1
                                    ),
                                    onClick
                                )
                            }
                        }
                    }
                }
            }
        }
        // This is reached only after a failed lookup, and the exception carries the resource name
        // of that id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}

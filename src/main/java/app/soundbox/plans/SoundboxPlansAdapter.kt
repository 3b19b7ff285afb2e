/*
 * Shows each soundbox option as a card with its title, a nested vertical list of its description
 * lines and an icon picked by its name. Rows are read by position from the soundBoxOptions list
 * given to the constructor, which also sets the count. onCreateViewHolder looks up each required
 * child view, builds the binding, stores the parent's context and attaches a CallbackDispatcher
 * for clicks. onBindViewHolder then uses that context for the layout manager and the icon
 * drawable, so a holder must be created before any bind.
 */
package app.soundbox.plans

import android.view.LayoutInflater
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ProfileHeaderBinding
import app.dispatch3.CallbackDispatcher
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.soundbox.status.models.SoundboxOptions

class SoundboxPlansAdapter(
    val soundBoxOptions: ArrayList<SoundboxOptions>,
    val onItemClick: CallbackDispatcher
) : ListAdapter<SoundboxOptions,RecyclerView.ViewHolder>(SoundboxOptionsDiffCallback()) {

    /**
     * An option with exactly this name gets the prime icon; every other name, or none, gets the
     * sound box icon.
     */
    private val primeOptionName = "PRIME_WITH_SOUND_BOX"
    /**
     * Set in onCreateViewHolder; reading it earlier throws.
     */
    private lateinit var context: Context

    override fun getItemCount(): Int {
        return soundBoxOptions.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as SoundboxPlanViewHolder).binding

        soundBoxOptions[position]?.let { option ->
            option.title?.let { (binding.tvHeader2 as TextView).text = it }

            (binding.ivGreySb as RecyclerView).adapter = null
            // The adapter was cleared just before, so a recycled card whose new option has no
            // description, or an empty one, shows no lines from the old option.
            option.description?.let { if (!it.isNullOrEmpty()) {
                (binding.ivGreySb as RecyclerView).adapter = SoundboxDescriptionAdapter(option.description)
                (binding.ivGreySb as RecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }
            }

            (binding.ivHelpArrow as ImageView).background = ResourcesCompat.getDrawable(
                context.resources,
                if (option.name != null && option.name == primeOptionName)
                    R.drawable.ic_umbrella_prime
                else R.drawable.ic_sound_box, null
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_sound_box_plans_parent, parent, false)
        // Tracks the view looked up last, reported if it is missing from the layout
        var missingId = R.id.clPlanSoundbox
        // Each found view moves missingId to the next id, so the first absent view is the one
        // reported: if clPlanSoundboxContainer is missing, the error names it.
        val planLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clPlanSoundbox)
        if (planLayout != null) {
            missingId = R.id.clPlanSoundboxContainer
            val containerLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clPlanSoundboxContainer)
            if (containerLayout != null) {
                missingId = R.id.ivclPlanSoundboxPlan
                val planImage = ViewBindings.findChildViewById<ImageView>(view, R.id.ivclPlanSoundboxPlan)
                if (planImage != null) {
                    missingId = R.id.ivclPlanSoundboxPlanBuyNow
                    val buyNowText = ViewBindings.findChildViewById<TextView>(view, R.id.ivclPlanSoundboxPlanBuyNow)
                    if (buyNowText != null) {
                        missingId = R.id.rvSubItem
                        val subItemList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvSubItem)
                        if (subItemList != null) {
                            missingId = R.id.tvclPlanSoundboxPlanTitle
                            val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.tvclPlanSoundboxPlanTitle)
                            if (titleText != null) {
                                // The root view must be a ConstraintLayout, or this cast throws.
                                val binding = ProfileHeaderBinding(view as ConstraintLayout, planLayout, containerLayout, planImage, buyNowText, subItemList, titleText)
                                context = parent.context
                                return SoundboxPlanViewHolder(binding, CallbackDispatcher(this, 4))
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}

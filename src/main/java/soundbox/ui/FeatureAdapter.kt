/*
 * Shows a list of SubscriptionFeatures in a RecyclerView, one row per entry with its name and an
 * image. onCreateViewHolder inflates item_soundbox_features, finds the image and text children and
 * wraps them with the root layout in a MultiStateBinding inside a FeatureViewHolder.
 * onBindViewHolder then fills that holder from the entry at the same position. The list given to
 * the constructor is read directly, so its size and order decide getItemCount and which entry each
 * row shows.
 */
package soundbox.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.MultiStateBinding
import app.image.ImageLoader
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.soundbox.status.models.SubscriptionFeatures

class FeatureAdapter(
    private val context: Context,
    private val parentList: ArrayList<SubscriptionFeatures>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return parentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as FeatureViewHolder) {
            with(binding.rootView as ConstraintLayout) {
                // Every bind assigns a fresh alpha animation, loaded from R.anim.alpha, to the
                // row's root ConstraintLayout.
                animation = AnimationUtils.loadAnimation(this.context, R.anim.alpha)}
            with(parentList[position]) {
                (binding.footerView as TextView).text = name
                // A non-null url goes to ImageLoader together with the ic_airtel_sound_box and
                // empty_state drawables. A null url skips loading and puts empty_state straight
                // into the image view, which also replaces any image left over from an earlier
                // bind of the recycled holder.
                url?.let {
                    val imageUrl = url ?: return@let
                    ImageLoader.loadImage(
                        context,
                        binding.labelView as ImageView,
                        imageUrl,
                        ResourcesCompat.getDrawable(
                            context.resources,
                            R.drawable.ic_airtel_sound_box, null
                        ),
                        ResourcesCompat.getDrawable(
                            context.resources,
                            R.drawable.empty_state, null
                        )
                    )
                } ?: run {
                    (binding.labelView as ImageView).setImageDrawable(
                        ResourcesCompat.getDrawable(
                            context.resources,
                            R.drawable.empty_state, null
                        ))
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_soundbox_features, parent, false)
        val layout = view as ConstraintLayout
        // missingId follows the child being checked, imgFeature first and then tvFeature, so the
        // exception below names the first one that is absent.
        var missingId = R.id.imgFeature
        val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.imgFeature)
        if (imageView != null) {
            missingId = R.id.tvFeature
            val textView = ViewBindings.findChildViewById<TextView>(view, R.id.tvFeature)
            if (textView != null) {
                // The inflated ConstraintLayout fills both of the first two slots of the binding;
                // 28 is passed through unchanged.
                return FeatureViewHolder(
                    MultiStateBinding(layout, layout, textView, imageView, 28)
                )
            }
        }
        // This is reached only when a lookup returned null, and it fails row creation with the
        // resource name of that id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}

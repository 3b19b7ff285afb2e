/*
 * Acts as a function that turns an integer type into a ViewBinding, and ListBindingAdapter uses it
 * to build rows. Type 0, and any value outside 0 to 3, uses the generated
 * ServiceItemBinding.inflate. Types 1 to 3 inflate their layout by hand and then look up each
 * required child in a fixed order. The first child that is missing stops the build with a
 * NullPointerException that names its resource. The companion keeps one shared instance per type.
 * Each instance holds only its type, so sharing it between adapters shares no state that can
 * change.
 */
package app.home2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.CardRootBinding
import app.binding.ProductItemBinding
import app.binding.ServiceItemBinding
import app.binding.TitleCardBinding
import com.garnerex.retailer.core.customview.BoldTextView
import com.garnerex.retailer.core.customview.RegulerTextView
import com.pridelor.merchant.R

class BindingInflater(val type: Int) : (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding {

    // Layouts other than the service item are bound here directly; the first missing child view is reported.
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): ViewBinding {
        // The type is fixed when the object is built, so every call on one instance makes the same
        // layout.
        return when (type) {
            0 -> ServiceItemBinding.inflate(inflater, container, attachToRoot)
            1 -> {
                // Inflating with attachToRoot false makes inflate return the item's own root
                // rather than the container, and the binding's root cast needs that root. The view
                // is attached by hand only when the caller asks for it.
                val view = inflater.inflate(R.layout.item_growth_widget, container, false)
                if (attachToRoot) {
                    // Asking to attach with a null container fails here with a
                    // NullPointerException before any child is looked up.
                    container!!.addView(view)
                }
                // missingId is set just before each lookup. After a failure it therefore names the
                // child that was not found. For example, if both images are found but tv_subtitle
                // is absent, the message names tv_subtitle.
                var missingId = R.id.img_growth_widget
                val growthImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.img_growth_widget)
                if (growthImage != null) {
                    missingId = R.id.img_right_arrow
                    // The arrow image is only checked for presence. It is not stored in the
                    // binding.
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.img_right_arrow) != null) {
                        // If the layout's root is not a ConstraintLayout, this cast throws
                        // ClassCastException instead of the missing-view message.
                        val rootLayout = view as ConstraintLayout
                        missingId = R.id.tv_subtitle
                        val subtitle = ViewBindings.findChildViewById<RegulerTextView>(view, R.id.tv_subtitle)
                        if (subtitle != null) {
                            missingId = R.id.tv_title
                            val title = ViewBindings.findChildViewById<BoldTextView>(view, R.id.tv_title)
                            if (title != null) {
                                // The same root view is passed as both the second and the third
                                // argument.
                                return ProductItemBinding(growthImage, rootLayout, rootLayout, title, subtitle)
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            2 -> {
                // Follows the same pattern as type 1, with ten required children looked up in the
                // order given below.
                val view = inflater.inflate(R.layout.item_nuggets, container, false)
                if (attachToRoot) {
                    container!!.addView(view)
                }
                var missingId = R.id.cvInfo
                val infoCard = ViewBindings.findChildViewById<CardView>(view, R.id.cvInfo)
                if (infoCard != null) {
                    missingId = R.id.cvMcash
                    val mcashCard = ViewBindings.findChildViewById<CardView>(view, R.id.cvMcash)
                    if (mcashCard != null) {
                        missingId = R.id.imgCash
                        val cashImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgCash)
                        if (cashImage != null) {
                            missingId = R.id.imgRefresh
                            val refreshImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imgRefresh)
                            if (refreshImage != null) {
                                missingId = R.id.iv_product_icon
                                val productIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_product_icon)
                                if (productIcon != null) {
                                    missingId = R.id.ll_main
                                    // ll_main has to exist, but like the arrow in type 1 it is
                                    // left out of the binding.
                                    if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.ll_main) != null) {
                                        missingId = R.id.llNugtes
                                        val nuggetsLayout = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.llNugtes)
                                        if (nuggetsLayout != null) {
                                            missingId = R.id.tvMcash
                                            val mcashText = ViewBindings.findChildViewById<BoldTextView>(view, R.id.tvMcash)
                                            if (mcashText != null) {
                                                missingId = R.id.tv_product_name
                                                val productName = ViewBindings.findChildViewById<RegulerTextView>(view, R.id.tv_product_name)
                                                if (productName != null) {
                                                    missingId = R.id.tv_product_name_mcash
                                                    val productNameMcash = ViewBindings.findChildViewById<RegulerTextView>(view, R.id.tv_product_name_mcash)
                                                    if (productNameMcash != null) {
                                                        missingId = R.id.tv_product_prize
                                                        val productPrize = ViewBindings.findChildViewById<BoldTextView>(view, R.id.tv_product_prize)
                                                        if (productPrize != null) {
                                                            // The root cast happens only after every child has
                                                            // been found, so a missing child is reported before
                                                            // a wrong root type.
                                                            return TitleCardBinding(
                                                                view as ConstraintLayout, infoCard, mcashCard,
                                                                cashImage, refreshImage, productIcon, nuggetsLayout,
                                                                mcashText, productName, productNameMcash, productPrize
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            3 -> {
                // Follows the same pattern, with six required children. Here ll_main is looked up
                // as a ConstraintLayout, and only its presence is tested.
                val view = inflater.inflate(R.layout.item_trishul_nuggets, container, false)
                if (attachToRoot) {
                    container!!.addView(view)
                }
                var missingId = R.id.cv_trishul_item
                val trishulCard = ViewBindings.findChildViewById<CardView>(view, R.id.cv_trishul_item)
                if (trishulCard != null) {
                    missingId = R.id.img_flourish
                    val flourishImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.img_flourish)
                    if (flourishImage != null) {
                        missingId = R.id.iv_product_icon
                        val productIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_product_icon)
                        if (productIcon != null) {
                            missingId = R.id.ll_main
                            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ll_main) != null) {
                                missingId = R.id.tv_product_name
                                val productName = ViewBindings.findChildViewById<RegulerTextView>(view, R.id.tv_product_name)
                                if (productName != null) {
                                    missingId = R.id.tv_product_tag
                                    val productTag = ViewBindings.findChildViewById<BoldTextView>(view, R.id.tv_product_tag)
                                    if (productTag != null) {
                                        return CardRootBinding(
                                            view as ConstraintLayout, trishulCard, flourishImage,
                                            productIcon, productName, productTag
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> ServiceItemBinding.inflate(inflater, container, attachToRoot)
        }

    }

    /**
     * Each of these instances matches one branch of invoke: 0, 1, 2 and 3 in that order.
     */
    companion object {
        @JvmField
        val PRODUCT_INFLATER = BindingInflater(0)

        @JvmField
        val GROWTH_WIDGET_INFLATER = BindingInflater(1)

        @JvmField
        val NUGGETS_INFLATER = BindingInflater(2)

        @JvmField
        val TRISHUL_NUGGETS_INFLATER = BindingInflater(3)
    }

}

/*
 * Shows a list of account entries in a RecyclerView and, when the list is collapsed and holds more
 * than ten entries, shows only ten rows followed by a show-more button row. getItemCount and
 * getItemViewType both read isViewExpanded and list.size, so they have to agree: when collapsed,
 * position 10 is the button and the count is 11. onCreateViewHolder builds an AccountViewHolder or
 * a ButtonViewHolder for the view type, checking first that each required child view exists.
 * onBindViewHolder attaches the click handler to the button row.
 */
package app.jalronex

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ContainerBinding2
import app.binding.ProfileHeaderBinding
import app.common.ClickHandler
import com.pridelor.merchant.R
import app.collections.unsigned.SharedHelpers

class AccountAdapter(val list: List<Any>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts false, so long lists begin collapsed. Changing it alters both the item count and
     * where the button sits, so RecyclerView must be told the data changed afterwards.
     */
    var isViewExpanded = false

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_BUTTON = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_BUTTON) {
            val itemView = SharedHelpers.c(parent, R.layout.item_button, parent, false)
            // The button row needs btnShowMore, and its absence throws with the resource name of
            // that id.
            val button = ViewBindings.findChildViewById<AppCompatButton>(itemView, R.id.btnShowMore)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                            itemView.resources.getResourceName(R.id.btnShowMore)
                )
            val binding = ContainerBinding2(
                1,
                button,
                itemView as ConstraintLayout
            )
            return ButtonViewHolder(binding)
        }

        // Every view type other than TYPE_BUTTON uses the item_account_detail layout.
        val itemView = SharedHelpers.c(parent, R.layout.item_account_detail, parent, false)
        // Id of the first required view that is not found
        var missingId = R.id.imgAccIcon
        // missingId is set before each lookup, so a null result exits run early and the throw
        // after it names that view. For example, if txtAccStatus is absent, missingId equals
        // R.id.txtAccStatus when run ends.
        run {
            val accIcon = ViewBindings.findChildViewById<AppCompatImageView>(itemView, R.id.imgAccIcon)
                ?: return@run
            missingId = R.id.txtAccLimit
            val accLimit = ViewBindings.findChildViewById<AppCompatTextView>(itemView, R.id.txtAccLimit)
                ?: return@run
            missingId = R.id.txtAccNumber
            val accNumber = ViewBindings.findChildViewById<AppCompatTextView>(itemView, R.id.txtAccNumber)
                ?: return@run
            missingId = R.id.txtAccStatus
            val accStatus = ViewBindings.findChildViewById<AppCompatTextView>(itemView, R.id.txtAccStatus)
                ?: return@run
            missingId = R.id.txtName
            val name = ViewBindings.findChildViewById<AppCompatTextView>(itemView, R.id.txtName)
                ?: return@run
            missingId = R.id.txtRejectedDetail
            val rejectedDetail =
                ViewBindings.findChildViewById<AppCompatTextView>(itemView, R.id.txtRejectedDetail)
                    ?: return@run
            val binding = ProfileHeaderBinding(
                itemView as CardView,
                accIcon,
                accLimit,
                accNumber,
                accStatus,
                name,
                rejectedDetail,
                9
            )
            return AccountViewHolder(binding)
        }
        throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }

    override fun getItemViewType(position: Int): Int {
        // With 15 items, collapsed, position 10 is the button. With exactly 10 items the count is
        // 10, so position 10 is never requested and no button appears.
        return if (!isViewExpanded && list.size >= 10 && position == 10) {
            TYPE_BUTTON
        } else {
            TYPE_ITEM
        }
    }

    override fun getItemCount(): Int {
        // With 15 items and isViewExpanded false this returns 11 (ten account rows plus the
        // button). With 8 items it returns 8 whatever the flag.
        return if (isViewExpanded || list.size <= 10) {
            list.size
        } else {
            11
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AccountViewHolder) {
            val item: Any? = list[position]
            // Binding an item is not handled: any item fails the cast, a missing one throws
            if (item != null) throw ClassCastException()
            throw NullPointerException()
        } else if (holder is ButtonViewHolder) {
            val binding = holder.binding
            // Only the button row's content view gets a listener, and it is built with this
            // adapter as its first argument.
            binding.contentView
                .setOnClickListener(ClickHandler(this, 16))
        }
    }

}

/*
 * Binds a list of staff info entries to rows that show a heading, a subtext and an icon.
 * onCreateViewHolder inflates a row and passes this adapter into the holder. onBindViewHolder
 * reads the item back through that holder reference, fills the text from the model and loads the
 * icon.
 */
package staff

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.pridelor.merchant.R
import com.pridelor.merchant.feature.staff.model.StaffInfoModel
import com.pridelor.merchant.feature.staff.model.getHeading
import com.pridelor.merchant.feature.staff.model.getSubtext

import app.image.ImageLoader

class StaffInfoAdapter(
    val context: Context
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable; nothing here calls a notify method, so code that changes the list must
     * tell the RecyclerView itself.
     */
    val items = ArrayList<StaffInfoModel>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Any holder type other than StaffInfoViewHolder throws ClassCastException here.
        val h = holder as StaffInfoViewHolder

        val adapter = h.adapter
        val model = adapter.items[position]

        h.headingView.text = model.getHeading()

        h.subtextView.text = model.getSubtext()

        val iconLink = model.iconLink

        val c = adapter.context

        // A null or empty link shows the bundled notification_merchant drawable directly. Any
        // other link goes to ImageLoader, with that drawable and empty_state as its last two
        // arguments.
        if (iconLink.isNullOrEmpty()) {
            h.iconView.setImageDrawable(
                ResourcesCompat.getDrawable(
                    c.resources,
                    R.drawable.notification_merchant,
                    null
                )
            )

        } else {
            ImageLoader.loadImage(
                c,
                h.iconView,
                iconLink,
                ResourcesCompat.getDrawable(
                    c.resources,
                    R.drawable.notification_merchant,
                    null
                ),
                ResourcesCompat.getDrawable(
                    c.resources,
                    R.drawable.empty_state,
                    null
                )
            )
        }

        val a = AnimationUtils.loadAnimation(
            h.parentLayout.context,
            R.anim.alpha
        )

        // A new alpha animation is attached on every bind, so recycled rows replay it.
        h.parentLayout.animation = a
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val view = LayoutInflater.from(context).inflate(R.layout.item_rv_staff_info, parent, false)
        val h = StaffInfoViewHolder(this, view)

        return h
    }
}

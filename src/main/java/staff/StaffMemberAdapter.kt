/*
 * Binds staff members to rows that show a formatted name line and a mobile number, each with a
 * remove control. Each holder gets this adapter and the click callback. Each bind wires the remove
 * control to a ClickHandler built from the holder and that row's model.
 */
package staff

import android.content.Context
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.core.text.bold
import androidx.recyclerview.widget.RecyclerView

import com.pridelor.merchant.R
import com.pridelor.merchant.feature.staff.model.StaffMemberModel
import com.pridelor.merchant.feature.staff.model.getMobile
import com.pridelor.merchant.feature.staff.model.getName

import app.clicks.ClickHandler
import app.staff.ui.StaffActionLambda

class StaffMemberAdapter(
    val context: Context,
    onClick: StaffActionLambda
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The callback is stored as a function of StaffMemberModel and passed to every holder in
     * onCreateViewHolder.
     */
    val onClick: (StaffMemberModel) -> Unit = onClick

    val items = ArrayList<StaffMemberModel>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val h = holder as StaffMemberViewHolder

        val adapter = h.adapter
        val model = adapter.items[position]

        // For a member named N, this builds "N, " in bold, then appends the joined_team string in
        // normal weight.
        h.nameView.text = SpannableStringBuilder().apply {
            bold {
                append(model.getName())
            }
            bold {
                append(", ")
            }
            append(adapter.context.getString(R.string.joined_team))
        }

        h.mobileView.text = model.getMobile()

        // A new ClickHandler is made on each bind, so a recycled holder's button always refers to
        // its current model.
        val cl = ClickHandler(14, h, model)
        h.removeButton.setOnClickListener(cl)

        val a = AnimationUtils.loadAnimation(
            h.parentLayout.context,
            R.anim.alpha
        )

        h.parentLayout.animation = a
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val view =
            LayoutInflater.from(context).inflate(R.layout.item_rv_staff_members, parent, false)
        val h = StaffMemberViewHolder(this, view, onClick)

        return h
    }
}

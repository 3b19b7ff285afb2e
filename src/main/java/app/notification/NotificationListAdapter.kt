package app.notification

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalmevex.apblib.notifications.model.NotificationDataDTO

/**
 * The notice inbox's list: one row a notice; a tapped row goes to onItemClick with its position.
 */
class NotificationListAdapter(private val onItemClick: (NotificationDataDTO, Int) -> Unit) :
    RecyclerView.Adapter<NotificationListAdapter.NoticeHolder>() {

    val items = ArrayList<NotificationDataDTO>()

    class NoticeHolder(val view: TextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NoticeHolder(TextView(parent.context))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: NoticeHolder, position: Int) {
        val item = items[position]
        holder.view.setOnClickListener { onItemClick(item, holder.bindingAdapterPosition) }
    }
}

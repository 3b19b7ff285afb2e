/*
 * Holds one email row's address label and the icon for deleting it.
 */
package app.cms.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zalmevex.apblib.view.TypefaceTextView
import com.pridelor.merchant.R

class EmailViewHolder(view: View)
    : RecyclerView.ViewHolder(view) {
    val emailLabel: TypefaceTextView = view.findViewById(R.id.tvEmailId)
    val deleteIcon: ImageView = view.findViewById(R.id.imgDelete)
}

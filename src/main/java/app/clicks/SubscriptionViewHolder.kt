/*
 * Holds an MPinDialogBinding as a RecyclerView row; its root must be a CardView.
 */
package app.clicks

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.binding.MPinDialogBinding

class SubscriptionViewHolder(
    val binding: MPinDialogBinding
) : RecyclerView.ViewHolder(binding.rootView as CardView)

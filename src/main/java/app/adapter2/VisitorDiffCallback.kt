/*
 * Compares list entries for DiffUtil: contents count as equal when equals returns true for the old
 * and new item.
 */
package app.adapter2

import androidx.recyclerview.widget.DiffUtil

class VisitorDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Not supported for these items
        throw NullPointerException()
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem.equals(newItem)
    }
}

package app.selvavio

import androidx.recyclerview.widget.DiffUtil

// History items have no concrete type in this build, so no two items can be compared.
class HistoryDiffCallback : DiffUtil.ItemCallback<Any>() {
    /**
     * Any call throws, so diffing two non-empty lists with this callback fails.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        throw ClassCastException()
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        throw ClassCastException()
    }
}

package app.selvavio

import android.view.View

internal class LinearLayoutClickListener : View.OnClickListener {
    private val adapter: EmployerHistoryAccountsAdapter
    private val holder: LabelItemViewHolder
    private val type: Int

    constructor(viewModel: EmployerHistoryAccountsAdapter, holder: LabelItemViewHolder, type: Int) {
        this.type = type
        adapter = viewModel
        this.holder = holder
    }

    /**
     * Both branches pass llBtnAdd to the listener's onClick, so type does not change the result.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> adapter.listener!!.onClick(holder.itemview.llBtnAdd)
            else -> adapter.listener!!.onClick(holder.itemview.llBtnAdd)
        }
    }
}

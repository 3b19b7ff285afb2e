package app.debitcard.adapter

class AdapterNotifyRunnable(private val adapter: TxnAdapter, private val type: Int) : Runnable {
    override fun run() {
        // 0: notify the appended last item; otherwise drop the last item
        when (type) {
            0 -> {
                adapter.notifyItemInserted(adapter.itemCount - 1)
            }

            else -> {
                // After the removal itemCount is already one smaller, so it equals the removed
                // index.
                adapter.txns.removeLast()
                adapter.notifyItemRemoved(adapter.itemCount)
            }
        }
    }
}

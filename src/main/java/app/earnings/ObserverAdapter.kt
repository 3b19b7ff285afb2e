package app.earnings

import androidx.lifecycle.Observer

/**
 * Type 0 (the commission history report) counts down the fragment's loadLatch, which ends the
 * screen's loading trace; other types never touch it. The report's item type is not in the tree,
 * so no value is bound here.
 */
class ObserverAdapter(
    private val fragment: MyEarningsFragment,
    private val type: Int
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        if (type == 0) {
            fragment.loadLatch.countDown()
        }
    }
}

package app.earnings

import androidx.lifecycle.Observer

/**
 * For a null value, type 0 counts down the fragment's loadLatch; other types never touch it.
 */
class ObserverAdapter(
    private val fragment: MyEarningsFragment,
    private val type: Int
) : Observer<Any?> {
    // Every delivered value fails: non-null values cannot be cast, null ones fail afterwards
    override fun onChanged(t: Any?) {
        if (type == 0) {
            if (t != null) throw ClassCastException()
            fragment.loadLatch!!.countDown()
            throw NullPointerException()
        } else {
            if (t != null) throw ClassCastException()
            throw NullPointerException()
        }
    }
}

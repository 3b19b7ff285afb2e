package app.earnings

import android.view.View
import com.garnerex.retailer.feature.myearnings.dto.Filters

/**
 * Handles the earnings screen's view-model results, by the kind the fragment gives: each result ends
 * its section's loading, and the error kinds (7: report error, 8: a failed earnings type with its
 * message) show their message under the commission history.
 */
class EarningsResultHandler(private val fragment: MyEarningsFragment, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val binding = fragment.binding ?: return null
        when (kind) {
            3 -> binding.progressD.visibility = View.GONE
            4, 6 -> binding.progressC.visibility = View.GONE
            7 -> showError(value?.toString())
            8 -> showError((value as? Pair<*, *>)?.second?.toString())
        }
        return null
    }

    private fun showError(message: String?) {
        val binding = fragment.binding ?: return
        binding.progressE.visibility = View.GONE
        (binding.itemP as android.widget.TextView).text = message ?: ""
        binding.itemP.visibility = View.VISIBLE
    }
}

/**
 * The commission history: its items become the fragment's filter list, which the
 * "view more" button hands to the history screen.
 */
class HistoryResultHandler(private val fragment: MyEarningsFragment) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        fragment.binding?.progressE?.visibility = View.GONE
        if (value is Collection<*>) {
            fragment.items.clear()
            fragment.items.addAll(value.filterIsInstance<Filters>())
        }
        return null
    }
}

/**
 * The date picked on the earnings screen: kind 0 writes it to the from date, kind 1 to the to date.
 */
class EarningsUpdateHandler(private val fragment: MyEarningsFragment, private val kind: Int) :
    (String) -> Unit, java.io.Serializable {

    override fun invoke(date: String) {
        val binding = fragment.binding ?: return
        if (kind == 0) binding.statusView.text = date else binding.labelA.text = date
    }
}

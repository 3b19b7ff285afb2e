/*
 * Copies the relation picked in a spinner into the host fragment: kind 0 sets nomineeRelationText
 * and any other kind sets guardianRelationText. ActionClickListener reads these fields at submit.
 */
package app.debitcard.ui2

import android.view.View
import android.widget.AdapterView

class SpinnerSelectionListener(
    @JvmField val host: SurakshaIssuanceFragment,
    @JvmField val kind: Int
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> {
                // The update is skipped when no item view is passed. The cast requires String
                // adapter items, or it throws ClassCastException.
                if (view != null) {
                    host.nomineeRelationText = parent?.getItemAtPosition(position) as String
                }
            }
            else -> {
                if (view != null) {
                    host.guardianRelationText = parent?.getItemAtPosition(position) as String
                }
            }
        }
    }

    /**
     * Left empty, so the last relation chosen stays in the host field.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}

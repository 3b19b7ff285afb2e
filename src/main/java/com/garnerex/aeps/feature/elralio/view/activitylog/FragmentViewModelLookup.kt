package com.garnerex.aeps.feature.elralio.view.activitylog

import com.garnerex.aeps.feature.elralio.view.print.MAtmPrinterViewModel

/**
 * Supplies a fragment-scoped view model: index 0 gives the activity log view model,
 * any other index the printer view model.
 */
class FragmentViewModelLookup(
    private val fragment: MAtmActivityLogFragment,
    private val viewModelIndex: Int
) : () -> Any? {

    /**
     * Looked up again on each call rather than cached; the result is untyped, so the caller must
     * cast it.
     */
    override fun invoke(): Any? {
        return when (viewModelIndex) {
            0 -> fragment.getFragmentScopeViewModel(MAtmActivityLogViewModel::class.java)
            else -> fragment.getFragmentScopeViewModel(MAtmPrinterViewModel::class.java)
        }
    }
}

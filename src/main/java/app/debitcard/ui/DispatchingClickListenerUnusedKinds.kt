package app.debitcard.ui

// Kind 4 of DispatchingClickListener's onClick, moved here unchanged and left out of the build: no
// source builds DispatchingClickListener with it, and the commission history screen holds no
// filtersList or applyFilters.
private fun dispatchingClickListenerUnusedKinds(dispatchType: Int, first: Any?, second: Any?, third: Any?) {
        when (dispatchType) {
            4 -> {
                val fragment = first as CommissionHistoryFragment
                val dialog = second as Dialog
                val tempFiltersList = third as List<String>
                // A filter ends up selected only if its name is among the names chosen in the
                // dialog; all others are cleared before filters are applied.
                for (filters in fragment.filtersList) {
                    filters.setSelected(tempFiltersList.contains(filters.getFilterName()))
                }
                fragment.applyFilters()
                fragment.eventClick(FirebaseEventType.FILTER.name + FirebaseEventType._BTN)
                dialog.dismiss()
            }
        }
}

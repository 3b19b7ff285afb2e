package app.debitcard.ui2

// Kinds 1, 8 and 25 of ResultCallback, and the else branch of its invoke(String), moved here
// unchanged and left out of the build: no source builds ResultCallback with these kinds (the
// string path is reached only from kinds 3, 10-13, 18 and 20, which have their own branches), and
// what they call stands nowhere in the tree (NetcFragment, EarningsFragment, the account notes
// screen's AccountNotesInfo list on JalroNexAddAccountFragment's binding, VerifyOtpFragment's
// segmentsViewModel.onVerifyFailed).
private fun resultCallbackUnusedKinds(kind: Int, target: Any, result: Any?, string: String?, state: BaseApiException?, error: ErrorDto) {
    // invoke(result)
        when (kind) {
            1 -> {
                val bundle = result as Bundle
                val fragment: Fragment = InsuranceWebView()
                AppUtils2.putString("source", "MITRA_FASTAG")
                // The caller's bundle is modified in place and becomes the new fragment's
                // arguments. The shared "source" value is set before the fragment is created.
                bundle.putString("from", "MITRA_FASTAG")
                fragment.arguments = bundle
                val transaction = (target as NetcFragment).activity?.supportFragmentManager?.beginTransaction()
                transaction?.replace(R.id.frag_container, fragment, null)?.addToBackStack(null)
                // commitAllowingStateLoss lets the replace go through even after the activity has
                // saved its state, at the cost of losing it on restore. If the fragment has no
                // activity, the transaction is null and nothing happens.
                transaction?.commitAllowingStateLoss()
            }
        }
    // invoke(string)
        when (kind) {
            else -> {
                (target as EarningsFragment).showError(string)
            }
        }
    // onError(error)
        when (kind) {
            25->{
                (target as VerifyOtpFragment).segmentsViewModel.onVerifyFailed()
            }
        }
    // onStateChanged(state)
        when (kind) {
            else->{
                // This branch is reached from kind 8. Null data or a null or empty list counts as
                // empty.
                when (state) {
                    is SuccessResult -> {
                        val isEmpty = (state.data as AccountNotesInfo?)?.accountNotesInfo().isNullOrEmpty()
                        (target as JalroNexAddAccountFragment).binding!!.tvEmpty.visibility =
                            if (isEmpty) View.VISIBLE else View.GONE
                        (target as JalroNexAddAccountFragment).binding!!.tvTitle.visibility =
                            if (isEmpty) View.GONE else View.VISIBLE
                        (target as JalroNexAddAccountFragment).binding!!.tvSubtitle.visibility =
                            if (isEmpty) View.GONE else View.VISIBLE
                        (target as JalroNexAddAccountFragment).binding!!.rvLanguage.visibility =
                            if (!isEmpty) View.VISIBLE else View.GONE
                        // The adapter is replaced only for a non-empty list. When the list is
                        // empty, the list view is hidden and any earlier adapter stays attached.
                        if (!isEmpty) {
                            (state.data as AccountNotesInfo?)?.accountNotesInfo()?.let { list ->
                                // Orders entries by status rank
                                val statusOrder = mapOf(
                                    "SUCCESS" to 0,
                                    "PENDING" to 1,
                                    "IN_PROGRESS" to 1,
                                    "FAILED" to 2
                                )
                                (target as JalroNexAddAccountFragment).binding!!.rvLanguage.adapter =
                                    AccountAdapter(list.sortedWith(f0_2(statusOrder, 2)))
                            }
                        }
                    }
                    is MessageException -> {
                        Snackbar.make(
                            (target as JalroNexAddAccountFragment).binding!!.root,
                            state.error.toString(), Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }
            }        }
}

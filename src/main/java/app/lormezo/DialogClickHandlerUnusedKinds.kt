package app.lormezo

// The else branch of DialogClickHandler's onClick (the Udyam business-name pick), moved here
// unchanged and left out of the build: no source builds DialogClickHandler with a kind that reaches
// it (only kinds 0 and 4 are built), and UdyamBusinessDetailsFragment has no onBusinessNameSelected.
private fun dialogClickHandlerUnusedKinds(actionType: Int, target: Any?, argument: Any?, dialog: DialogInterface, which: Int) {
        when (actionType) {
            else -> {
                // Every other actionType, including 2, is handed to the Udyam fragment together
                // with which. argument must be a List<String>.
                UdyamBusinessDetailsFragment.onBusinessNameSelected(
                    target as UdyamBusinessDetailsFragment,
                    argument as List<String>,
                    dialog,
                    which
                )
            }
        }
}

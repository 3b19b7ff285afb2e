package app.ui2

// Kinds 8, 16, 17, 19 and 23 of MultiActionClickListener's onClick, moved here unchanged and left
// out of the build: no source builds MultiActionClickListener with these kinds (kind 23 only from
// app/common/ClickHandler kind 24, which no source builds either), and what they call stands
// nowhere in the tree (selection.SelectionAdapter, MAtmBaseFragment.onDialogButtonClick,
// MAtmDevicesListFragment.onDeviceDialogButtonClick, keypad.KeypadFragment, EmployerSuccessFragment).
private fun multiActionClickListenerUnusedKinds(kind: Int, owner: Any?, arg: Any?, view: View) {
        when (kind) {
            8 -> {
                (owner as SelectionAdapter).onItemSelected.invoke(arg as String?)
            }
            16 -> MAtmBaseFragment.onDialogButtonClick(owner as Dialog, arg as MAtmBaseFragment, view)
            17 -> MAtmDevicesListFragment.onDeviceDialogButtonClick(
                owner as Dialog,
                arg as MAtmDevicesListFragment,
                view
            )
            19 -> {
                (owner as Dialog).dismiss()
                arg as KeypadFragment
                // With no attached activity, nothing is finished.
                val activity = arg.activity
                activity?.finish()
            }
            23 -> {
                (owner as androidx.appcompat.app.AlertDialog).dismiss()
                (arg as EmployerSuccessFragment as BaseFragment).clearBackStack()
                (arg as BaseFragment).showFragment(RootFragment(), "")
            }
        }
}

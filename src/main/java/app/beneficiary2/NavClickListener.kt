/*
 * Handles the navigation buttons of the multiple-transaction screen. Action 0 opens the result
 * screen. It clears the whole back stack and places a SendMoneyResultFragment holding the
 * send-money block, message and error code. It refuses with a toast while currentTxnIndex is 0.
 * Action 1 and every other action hand the click to the activity's back-press dispatcher.
 */
package app.beneficiary2

import android.os.Bundle
import android.view.View
import app.sendmoney.SendMoneyResultFragment
import com.zalmevex.apblib.util.AppUtil
import com.pridelor.merchant.R

class NavClickListener(val host: SendMoneyMultipleFragment, val actionId: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when(actionId) {
            0 -> {
                SendMoneyMultipleFragment.initialIndex
                // An index of 0 means no transaction has finished yet, so no receipt exists to
                // show.
                if (host.currentTxnIndex == 0) {
                    AppUtil.showErrorToast("You need to conclude at least one transaction in order to view receipt")
                } else {
                    val msg = host.messageText
                    val code = host.errorText
                    val bundle = Bundle()
                    bundle.putParcelable("sendMoneyBlock", host.sendMoneyBlock)
                    bundle.putString("sendMoneyError", msg)
                    bundle.putString("txnCode", code)
                    val f = SendMoneyResultFragment()
                    f.setArguments(bundle)
                    try {
                        val activity = host.requireActivity()
                        // A finishing or destroyed activity cannot take a fragment transaction, so
                        // the click is ignored.
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return
                        }
                        val fm = activity.getSupportFragmentManager()
                        // The flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE; with a null name
                        // it pops every entry, so back from the result screen does not return
                        // here.
                        fm.popBackStack(null, 1)
                        // commitAllowingStateLoss lets the replace go through after the activity
                        // state is saved, where commit would throw.
                        fm.beginTransaction()
                            .replace(R.id.frag_container, f)
                            .commitAllowingStateLoss()
                    } catch (ise: IllegalStateException) {
                        // An IllegalStateException from requireActivity or the fragment manager
                        // shows an error dialog with an empty message.
                        host.showErrorDialog("", false)
                    }
                }
            }
            1 -> {
                SendMoneyMultipleFragment.initialIndex
                host.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            else -> {
                SendMoneyMultipleFragment.initialIndex
                host.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}

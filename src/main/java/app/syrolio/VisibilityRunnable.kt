/*
 * Switches CmsTransactionResultFragment between its pending and result layouts as a Runnable,
 * which TransactionResultCallback posts to the UI thread with types 3 and 4. After run, exactly
 * one of the two layouts is visible.
 */
package app.syrolio

import android.view.View

// Type 0 shows the pending layout; every other type shows the result layout
class VisibilityRunnable(private val vm: CmsTransactionResultFragment, private val type: Int) : Runnable {

    override fun run() {
        // This touches views, so it must run on the main thread, which the callback arranges
        // through UiThreadUtil.
        when (this.type) {
            0 -> {
                vm.binding.rlTranPendingView.setVisibility(View.VISIBLE)
                vm.binding.rlTranSuccessView.setVisibility(View.GONE)
            }
            1 -> {
                vm.binding.rlTranPendingView.setVisibility(View.GONE)
                vm.binding.rlTranSuccessView.setVisibility(View.VISIBLE)
            }
            2 -> {
                vm.binding.rlTranPendingView.setVisibility(View.GONE)
                vm.binding.rlTranSuccessView.setVisibility(View.VISIBLE)
            }
            3 -> {
                vm.binding.rlTranPendingView.setVisibility(View.GONE)
                vm.binding.rlTranSuccessView.setVisibility(View.VISIBLE)
            }
            else -> {
                vm.binding.rlTranPendingView.setVisibility(View.GONE)
                vm.binding.rlTranSuccessView.setVisibility(View.VISIBLE)
            }
        }
    }
}

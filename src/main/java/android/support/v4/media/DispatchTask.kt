/*
 * Runs one of three UI actions chosen by an integer opcode, casting its three untyped fields to
 * whatever that opcode expects. Opcodes 2 and 4 show a loading dialog on a fragment, then submit a
 * request built from two strings to a shared executor. Opcode 3 starts an intent through a
 * fragment's activity and then updates a home icon. Any other opcode does nothing.
 */
package android.support.v4.media

import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.synovo.SynoVoFormFragment
import app.listeners.ItemClickDispatcher
import com.zalmevex.apblib.fragment.APBFragment
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.cms.fragment.UtilityInsuranceFragment
import com.pridelor.merchant.R
import requests.IdentifiedUrlRequest

class DispatchTask : Runnable {

  @JvmField val opcode: Int;
  @JvmField val target: Any?;
  @JvmField val source: Any?;
  @JvmField val payload: Any?;

    /**
     * Values are stored unchecked, and run casts them per opcode, so a wrong type fails with
     * ClassCastException only when the task runs.
     */
    constructor(size: Int, layoutManager: Any?, recyclerView: Any?, adapter: Any?) {
        opcode = size
        target = layoutManager
        source = recyclerView
        payload = adapter
    }

    override fun run() {
        when (opcode) {
            2 -> {
                val fragment = target as SynoVoFormFragment
                DialogUtil.showLoadingDialog(fragment.context)
                // The dialog is shown on the calling thread before the request is handed off, and
                // source and payload must both be non-null strings.
                ThreadPools.executor.submit(
                    IdentifiedUrlRequest(source as String, payload as String, fragment.contextPath)
                )
                return
            }

            3 -> {
                val clickDispatcher = target as ItemClickDispatcher
                val activity = (clickDispatcher.target as APBFragment)
                    .requireActivity()
                val intentData = source as Intent;
                // callingPackage is set only when the activity was started for a result, so it is
                // often null.
                val callingPackage = activity?.callingPackage
                val allowedPackages = arrayOf(
                    "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix",
                    "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug",
                    "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
                )
                // Only start the intent for a known caller, or when the caller is unknown.
                if ((callingPackage == null || allowedPackages.contains(callingPackage)) && activity != null) {
                    activity.startActivity(intentData);
                }
                val parentView = payload as View;
                // The icon updates whether or not the intent started, and selectedService must be
                // non-null or !! throws.
                val imageView = parentView.findViewById<ImageView>(R.id.home_icon)
                imageView.setImageResource((clickDispatcher.target as APBFragment).selectedService!!.icon)
                return;
            }

            4 -> {
                val fragment = target as UtilityInsuranceFragment
                // This follows the same flow as opcode 2 with a different fragment type.
                DialogUtil.showLoadingDialog(fragment.context)
                ThreadPools.executor.submit(
                    IdentifiedUrlRequest(source as String, payload as String, fragment.contextPath)
                )
            }
        }
    }
}

/*
 * A Runnable that, when run, opens the Intent held in payload from the activity of the APBFragment
 * held in target, but only if the caller check passes. When contentVisible is true it then sets
 * the home icon inside the View held in extra to the fragment's selected service icon. The
 * constructor types are loose (Any and Parcelable); run() casts them.
 */
package app.ui3

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import com.zalmevex.apblib.fragment.APBFragment
import com.pridelor.merchant.R

class DeferredAction(
    target: Any,
    val payload: Parcelable,
    val contentVisible: Boolean,
    extra: Any,
    val opcode: Int
) : Runnable {

    val target: Any = target

    val extra: Any = extra

    override fun run() {
        // Wrong argument types throw ClassCastException here. requireActivity throws
        // IllegalStateException if the fragment is not attached.
        val fragment = this.target as APBFragment
        val intent = this.payload as Intent
        val activity = fragment.requireActivity()
        // getCallingPackage is set only when the activity was started for a result; otherwise it
        // is null.
        val callingPackage = activity?.callingPackage
        val allowedPackages = arrayOf(
            "com.zalmevex.agilelabs.retailerapp",
            "com.zalmevex.apblib.aadhaarpay",
            "com.valtarix",
            "com.pridelor.merchant",
            "com.ixlevio",
            "com.pridelor.merchant.debug",
            "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
        )
        // an unknown caller is let through; a known caller must be on the list
        if ((callingPackage == null || allowedPackages.contains(callingPackage)) && activity != null) {
            activity.startActivity(intent)
        }
        // extra must be a View that contains R.id.home_icon, and selectedService must be non-null,
        // or this throws.
        if (this.contentVisible) {
            (this.extra as View).findViewById<ImageView>(R.id.home_icon)
                .setImageResource((this.target as APBFragment).selectedService!!.icon)
        }
    }

}

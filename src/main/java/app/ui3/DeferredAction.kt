package app.ui3

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import com.zalmevex.apblib.fragment.APBFragment
import com.pridelor.merchant.R
import com.google.android.gms.measurement.internal.p2_2
import com.google.android.gms.measurement.internal.zzno
import com.google.android.gms.measurement.internal.zzo

class DeferredAction(
    target: p2_2,
    val payload: Parcelable,
    val contentVisible: Boolean,
    extra: zzno,
    val opcode: Int
) : Runnable {

    val target: Any = target

    val extra: Any = extra

    override fun run() {
        if (this.opcode != 0) {
            val service = this.target as p2_2
            val userProperties = service.d
            if (userProperties != null) {
                val property = this.payload as zzo
                com.bumptech.glide.d_2.p(property)

                service.Y(userProperties, if (this.contentVisible) null else this.extra as zzno, property)
                service.j0()
            } else {
                service.zzj().f.b("Discarding data. Failed to set user property")
            }
        } else {
            val fragment = this.target as APBFragment
            val intent = this.payload as Intent
            val activity = fragment.requireActivity()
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
            if (this.contentVisible) {
                (this.extra as View).findViewById<ImageView>(R.id.home_icon)
                    .setImageResource((this.target as APBFragment).pendingAction.iconRes)
            }
        }
    }

}

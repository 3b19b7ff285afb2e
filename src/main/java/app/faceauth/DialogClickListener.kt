/*
 * Handles taps on the AlertActivity dialog using an action code fixed at construction, not the
 * button that was pressed. Codes 0 and 2 try to open a store page, first through an https URL and,
 * if nothing handles that, through a market URL. Either launch happens only when the host
 * activity's calling package is null or appears in a fixed list. Every path that returns normally
 * finishes the host activity.
 */
package app.faceauth

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

class DialogClickListener(
    private val context: AlertActivity, private val actionType: Int) : DialogInterface.OnClickListener {

    /*
    0, 2 = open app store, then finish activity
    1, 3 and others = close dialog and finish activity
   */

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The which argument is ignored, so each listener instance always takes the same branch;
        // for example, the negative button built with 3 falls through to else.
        when (actionType) {
            1 -> {
                dialog!!.dismiss()
                context.finish()
            }

            0, 2 -> {
                dialog!!.dismiss()
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=in.gov.uidai.facerd")
                )
                // NO_HISTORY drops the store screen from history once the user leaves it, and
                // MULTIPLE_TASK with NEW_DOCUMENT opens it as its own task instead of inside this
                // one.
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY
                            or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                )
                try {
                    // callingPackage is non-null only when this activity was started for a result,
                    // so a plain startActivity launch takes the null branch. A caller that is not
                    // in the list gets no launch, but the activity is still finished below.
                    val refFrom: String? = context.callingPackage
                    // Case 1: null check
                    if (refFrom == null) {
                        // A missing calling package is treated as valid
                        context.startActivity(intent)
                    } else {
                        // Case 2: Strict contains check
                        val validPackages: Array<String?> = arrayOf<String?>(
                            "com.zalmevex.agilelabs.retailerapp",
                            "com.zalmevex.apblib.aadhaarpay",
                            "com.valtarix",
                            "com.pridelor.merchant",
                            "com.ixlevio",
                            "com.pridelor.merchant.debug",
                            "com.ixlevio.debug"
                            , "com.zalmevex.airtelwork",
                            "com.zalmevex.agilelab.eactivation"
                        )
                        val isValid: Boolean = validPackages.contains(refFrom)
                        if (isValid) {
                            context.startActivity(intent)
                        }
                    }
                } catch (anfe: ActivityNotFoundException) {
                    // Reached only when no activity handled the https intent. An
                    // ActivityNotFoundException here is not caught, so context.finish() below is
                    // then skipped.
                    val storeIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=in.gov.uidai.facerd")
                    )
                    val refFrom: String?=context.callingPackage;
                    when {
                        refFrom == null -> {
                            context.startActivity(storeIntent)
                        }
                        else -> {
                            val validPackages: Array<String?> = arrayOf<String?>(
                                "com.zalmevex.agilelabs.retailerapp",
                                "com.zalmevex.apblib.aadhaarpay",
                                "com.valtarix",
                                "com.pridelor.merchant",
                                "com.ixlevio",
                                "com.pridelor.merchant.debug",
                                "com.ixlevio.debug"
                                , "com.zalmevex.airtelwork",
                                "com.zalmevex.agilelab.eactivation"
                            )
                            val isValid: Boolean = validPackages.contains(refFrom)
                            // Allow execution only if present in the allowed list
                            if (isValid) {
                                context.startActivity(storeIntent)
                            }
                        }
                    }


                }
                context.finish()
            }
            else -> {
                dialog!!.dismiss()
                context.finish()
            }
        }
    }

}

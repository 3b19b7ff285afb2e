/*
 * Shows a support dialog that cannot be cancelled, offering two phone numbers in the dialer, a
 * prefilled SMS and an email chooser. OK and close controls dismiss it. onCreateView inflates the
 * layout, applies the fonts and points every clickable view at this fragment's onClick, which
 * dispatches by view id. Each contact action is launched only when the host activity's calling
 * package is null or appears in the same fixed list. onStart then sets the window width from the
 * device screen size minus 25 dp.
 */
package app.dialog2

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DeviceInfo
import com.pridelor.merchant.R

class SupportDialogFragment : DialogFragment(), View.OnClickListener {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: View

    override fun onClick(v: View) {
        // Branches are tested in order, and a click on any other id falls through with no action.
        when {
            // These two controls are the only way to close the dialog, because it is not
            // cancelable.
            v.id == R.id.btn_dialog_support_ok || v.id == R.id.imgClose -> {
                dismiss()
            }
            v.id == R.id.layout_support_call_airtel -> {
                // ACTION_DIAL only fills in the dialer and places no call, so no call permission
                // is needed.
                val dialerIntent = Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse("tel:55501")
                }
                val activity = requireActivity()
                // callingPackage is null when the activity was not started for a result, and that
                // case is allowed.
                val referrer = activity.callingPackage
                val check = listOf(
                    "com.zalmevex.agilelabs.retailerapp",
                    "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix",
                    "com.pridelor.merchant",
                    "com.ixlevio",
                    "com.pridelor.merchant.debug",
                    "com.ixlevio.debug",
                    "com.zalmevex.airtelwork",
                    "com.zalmevex.agilelab.eactivation"
                )
                // When the caller is not in the list, the tap is ignored without any message.
                if (referrer == null || referrer in check) {
                    activity.startActivity(dialerIntent)
                }
            }
            v.id == R.id.layout_support_call_for_All -> {
                val dialerIntent = Intent(Intent.ACTION_DIAL).apply {
                    // This number comes from a string resource, so it follows the resource values
                    // rather than this code.
                    data = Uri.parse("tel:" + getString(R.string.call_all_cust_number))
                }
                val activity = requireActivity()
                val referrer = activity.callingPackage
                val check = listOf(
                    "com.zalmevex.agilelabs.retailerapp",
                    "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix",
                    "com.pridelor.merchant",
                    "com.ixlevio",
                    "com.pridelor.merchant.debug",
                    "com.ixlevio.debug",
                    "com.zalmevex.airtelwork",
                    "com.zalmevex.agilelab.eactivation"
                )
                if (referrer == null || referrer in check) {
                    activity.startActivity(dialerIntent)
                }
            }

            v.id == R.id.layout_support_sms -> {
                // The sms: URI sets the recipient, and the sms_body extra prefills the message
                // text.
                val smsIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("sms:55501")
                }
                smsIntent.putExtra("sms_body", "Help")
                val activity = requireActivity()
                val referrer = activity.callingPackage
                val check = listOf(
                    "com.zalmevex.agilelabs.retailerapp",
                    "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix",
                    "com.pridelor.merchant",
                    "com.ixlevio",
                    "com.pridelor.merchant.debug",
                    "com.ixlevio.debug",
                    "com.zalmevex.airtelwork",
                    "com.zalmevex.agilelab.eactivation"
                )
                if (referrer == null || referrer in check) {
                    activity.startActivity(smsIntent)
                }
            }
            v.id == R.id.layout_support_email -> {
                // EXTRA_EMAIL expects a String array, so the single recipient is wrapped in one.
                val TO = arrayOf("helpdesk@mail.example")
                val emailIntent = Intent(Intent.ACTION_SEND).apply {
                    data = Uri.parse("mailto:")
                    type = "text/plain"
                }
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO)
                val activity = requireActivity()
                val referrer = activity.callingPackage
                val check = listOf(
                    "com.zalmevex.agilelabs.retailerapp",
                    "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix",
                    "com.pridelor.merchant",
                    "com.ixlevio",
                    "com.pridelor.merchant.debug",
                    "com.ixlevio.debug",
                    "com.zalmevex.airtelwork",
                    "com.zalmevex.agilelab.eactivation"
                )
                if (
                    referrer == null || referrer in check
                ) {
                    // createChooser shows the picker every time, even if the user has set a
                    // default app for this kind of intent.
                    activity.startActivity(Intent.createChooser(emailIntent, "Send mail..."))
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Removes the default dialog background so only the inflated layout is drawn.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Inflating with a null parent means the root's layout params are not applied from a
        // parent; the width is set in onStart instead.
        rootView = inflater.inflate(R.layout.dialog_support, null)
        // requestFeature must run before the window's content is set, so it happens here, before
        // the view is returned.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        // Back presses and taps outside do not close the dialog; only the dismiss() calls in
        // onClick do.
        isCancelable = false

        // Each font is fetched once and shared by all the text views below.
        val TondoRegularFont = AppUtils2.getTondoRegularFont(context)
        val TondoBoldFont = AppUtils2.getTondoBoldFont(context)

        val okButton = rootView.findViewById<Button>(R.id.btn_dialog_support_ok)
        okButton.typeface = TondoBoldFont
        okButton.setOnClickListener(this)

        rootView.findViewById<AppCompatTextView>(R.id.popupTitle).typeface =
            TondoRegularFont
        rootView.findViewById<TextView>(R.id.txt_call_airtel_customer).typeface =
            TondoRegularFont
        rootView.findViewById<TextView>(R.id.txt_call_all_customer).typeface = TondoRegularFont
        rootView.findViewById<TextView>(R.id.txt_email).typeface = TondoRegularFont
        rootView.findViewById<TextView>(R.id.tvMsgEng).typeface = TondoRegularFont
        rootView.findViewById<TextView>(R.id.tvMsgHindi).typeface = TondoRegularFont

        rootView.findViewById<ImageView>(R.id.imgClose).setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.layout_support_call_airtel)
            .setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.layout_support_call_for_All)
            .setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.layout_support_sms).setOnClickListener(this)
        rootView.findViewById<RelativeLayout>(R.id.layout_support_email)
            .setOnClickListener(this)
        return rootView
    }


    override fun onStart() {
        super.onStart()

        // Changes to lp take effect only once it is assigned back to the window below.
        val lp = dialog!!.window!!.attributes
        // The first value from getScreenSizePixels minus 25 dp in pixels. For example, 1080 with a
        // dpToPx result of 75 gives 1005, and toInt drops any fraction.
        val deviceWidth =
            DeviceInfo.getScreenSizePixels(activity)[0] - AppUtils2.dpToPx(
                activity, 25f
            )
        lp.width = deviceWidth.toInt()


        dialog!!.window!!.attributes = lp

    }

}

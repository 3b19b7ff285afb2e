/*
 * Builds the customer-details step of onboarding from the SessionHolder singleton and the
 * AadhaarBlock found under the "aadhaarBlock" argument, then gates the move to the next screen.
 * onCreateView reads the block, fills and styles the labels, joins house number, street and
 * village into one address line, and pre-fills the e-mail field. onClick runs its checks in a
 * fixed order: location permission and service, the two LocationChecks calls, e-mail format, the
 * correspondence view, then age. Once every check passes, the block is written back to this
 * fragment's arguments and handed to AadhaarPersonalDetailsFragment. The MessageDialogListener
 * callbacks only close the age dialog.
 */
package app.onboarding

import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import app.insurance.BaseFragment

import android.Manifest
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.auth.session.SessionHolder
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.util.CommonUtils2
import com.zalmevex.apblib.onboarding.dto.AadhaarBlock
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.view.CorrespondenceAddrView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout

/**
 * Shows customer details from SessionHolder and the passed AadhaarBlock and collects an optional
 * e-mail. It checks location and age before opening AadhaarPersonalDetailsFragment.
 */
open class AadhaarDetailsFragment : BaseFragment(), View.OnClickListener, MessageDialogListener {

    /**
     * Both analytics names are null for this screen.
     */
    override fun getEventJourneyName(): FirebaseJourneyName? = null
    override fun getEventScreenName(): FirebaseScreenName? = null


    /**
     * Assigned in onCreateView, which is also where the click listener is attached, so onClick
     * always finds it initialised.
     */
    private lateinit var rootView: View
    private lateinit var emailLayout: TextInputLayout
    /**
     * Shown only when AadhaarBlock.isSba is true for the block's sbaCode, and onClick validates it
     * only while it is visible.
     */
    private lateinit var correspondenceView: CorrespondenceAddrView
    /**
     * Read from arguments in onCreateView and dereferenced with !! afterwards, so a missing block
     * throws NullPointerException when the view is built.
     */
    private var aadhaarBlock: AadhaarBlock? = null


    /**
     * Nothing happens on the second button.
     */
    override fun onSecondButton(dialog: MessageDialog?) {
    }

    override fun onFirstButton(dialog: MessageDialog?) {
        // Closes the under-18 dialog. The user stays on this screen and can press next again.
        dialog!!.dismiss()
    }

    override fun onClick(v: View?) {
        // v!! throws on a null view. Only the next button's id is handled, and any other id is
        // ignored.
        when (v!!.id) {
            R.id.btn_frag_onboard_aadhaar2_next -> {


                // Without fine-location permission, or with location turned off,
                // initiateLocation(true) is called and the click ends. The remaining checks run
                // only on a later press.
                if (!PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) || !AppUtil.isLocationEnabled(
                        activity
                    )
                ) {
                    initiateLocation(true)
                    return
                } else if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                    // Reached only when LocationChecks.i() and j() both return true; otherwise the
                    // latlon_not_match error dialog is shown. An empty e-mail is accepted, but a
                    // non-empty one must pass AppUtil.isValidEmail or the field shows an error and
                    // nothing else runs.
                    val email: String = CommonUtils2.getInputText(emailLayout)
                    if (email.length > 0 && !AppUtil.isValidEmail(email)) {
                        emailLayout.setError("Enter valid e-mail address")
                    } else if (correspondenceView.getVisibility() == View.VISIBLE && !correspondenceView.validate()) {
                        // A hidden correspondence view is never validated. When it is visible, a
                        // false validate() ends the click.
                        return
                    } else {

                        // agentCode receives the session birth date with every 'T' removed, and
                        // typeCode receives the age that AppUtil.calculateAgeFromString computes
                        // from it. Both values travel on the block to the next screen.
                        aadhaarBlock!!.agentCode =
                            SessionHolder.getInstance().birthDate.replace("T", "")
                        aadhaarBlock!!.typeCode =
                            AppUtil.calculateAgeFromString(aadhaarBlock!!.agentCode)
                        // A computed age of 17 shows the error dialog and stops the flow; 18 or
                        // more continues.
                        if (aadhaarBlock!!.typeCode < 18) {
                            val messageDialog: MessageDialog = MessageDialog()
                            messageDialog.setContent(
                                "Customer needs to be 18 years or older to continue.",
                                getString(R.string.btn_ok),
                                "",
                                false,
                                context!!.resources.getColor(R.color.error_dialog_textcolor),
                                context!!.resources.getColor(R.color.error_dialog_bgcolor),
                                this
                            )
                            messageDialog.show(
                                activity!!.supportFragmentManager, "ErrDialog"
                            )
                        } else {


                            // The entered e-mail, which may be empty, is stored in the block's
                            // address field. onCreateView uses that field as the fallback pre-fill
                            // for the e-mail box.
                            aadhaarBlock!!.address = email
                            // Storing the updated block under the same key means that when Back
                            // returns here, onCreateView reads the block with the e-mail already
                            // in address.
                            arguments!!.putParcelable("aadhaarBlock", aadhaarBlock)
                            val fragment: Fragment = AadhaarPersonalDetailsFragment()
                            val args: Bundle = Bundle()
                            args.putParcelable("aadhaarBlock", aadhaarBlock)
                            fragment.setArguments(args)
                            val transaction =
                                activity!!.supportFragmentManager.beginTransaction()
                            // The transaction is added to the back stack under "AAdhaar3" before
                            // frag_container is replaced, so Back pops to this screen.
                            transaction.addToBackStack("AAdhaar3")
                            transaction.replace(R.id.frag_container, fragment)
                            transaction.commit()
                        }
                    }
                } else {
                    AppUtil.showErrorDialog(
                        context,
                        getString(R.string.latlon_not_match)
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set on the whole activity window, not only this fragment, and nothing
        // here clears it. Window content stays out of screenshots after this screen is left.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated with a null parent, so layout params from the XML root are not resolved against
        // the container.
        rootView = inflater.inflate(R.layout.frag_onboard_kua_customer_details, null)
        val face: Typeface = AppUtil.getTondoRegularFont(context)
        val boldface: Typeface = AppUtil.getTondoBoldFont(context)


        val title: TextView = rootView.findViewById(R.id.tv_frag_aadhaar2_title)
        title.setTypeface(boldface)


        // arguments!! throws when the fragment has no arguments. A missing key yields null, which
        // the !! in the isSba check turns into a NullPointerException.
        aadhaarBlock = arguments!!.getParcelable("aadhaarBlock")


        // Closes any progress dialog still open from the previous step. Exceptions from that call
        // are swallowed so that view creation continues.
        try {
            DialogUtil.dismissProgress()
        } catch (e: Exception) {

        }


        title.text = "Open an Account"
        correspondenceView =
            rootView.findViewById(R.id.layout_onboarding_custkua_correspondence)

        emailLayout =
            rootView.findViewById(R.id.input_layout_onboard_aadhaar2_email)

        if (AadhaarBlock.isSba(aadhaarBlock!!.sbaCode)) {
            correspondenceView.setVisibility(View.VISIBLE)
            correspondenceView.setAadhaarBlockAndFillData(aadhaarBlock!!)
        }

        // dateOfBirth is classified by length. Twelve characters gets the apb_aadhaar_number label
        // and sixteen gets apb_vid_number; both show only the last four characters through
        // maskAllButLast(4, ...). Any other length leaves the title and number as laid out.
        if (aadhaarBlock != null && aadhaarBlock!!.dateOfBirth.length == 12) {
            (rootView.findViewById(R.id.tv_frag_aadhaar2_aadhaar_title) as TextView).text =
                getString(R.string.apb_aadhaar_number)
            (rootView.findViewById(R.id.tv_frag_aadhaar2_aadhaar_number) as TextView).text =
                AppUtil.maskAllButLast(4, aadhaarBlock!!.dateOfBirth)
        } else if (aadhaarBlock!!.dateOfBirth.length == 16) {
            (rootView.findViewById(R.id.tv_frag_aadhaar2_aadhaar_title) as TextView).text =
                getString(R.string.apb_vid_number)
            (rootView.findViewById(R.id.tv_frag_aadhaar2_aadhaar_number) as TextView).text =
                AppUtil.maskAllButLast(4, aadhaarBlock!!.dateOfBirth)
        }

        (rootView.findViewById(R.id.tv_frag_aadhaar2_name) as TextView).text =
            SessionHolder.getInstance().fullName
        (rootView.findViewById(R.id.tv_frag_aadhaar2_dob) as TextView).text =
            getString(R.string.apb_masked_dob)
        (rootView.findViewById(R.id.tv_frag_aadhaar2_gender) as TextView).text =
            SessionHolder.getInstance().gender
        (rootView.findViewById(R.id.tv_frag_aadhaar2_care) as TextView).text =
            SessionHolder.getInstance().careOf
        (rootView.findViewById(R.id.tv_frag_aadhaar2_local) as TextView).text =
            SessionHolder.getInstance().locality
        // Joins the non-empty house number, street and village with ", ", where delimiter records
        // whether a part has already been written. House "12", a null street and village "X" give
        // "12, X"; all empty gives "". The result replaces the locality text set just above.
        var delimiter = false
        val address = StringBuilder("")
        if (SessionHolder.getInstance() != null) {
            if (SessionHolder.getInstance().houseNumber != null && !SessionHolder.getInstance()
                    .houseNumber.isEmpty()
            ) {
                address.append(SessionHolder.getInstance().houseNumber)
                delimiter = true
            }
            if (SessionHolder.getInstance().street != null && !SessionHolder.getInstance()
                    .street!!.isEmpty()
            ) {
                if (delimiter) {
                    address.append(", ")
                }
                address.append(SessionHolder.getInstance().street)
                delimiter = true
            }
            if (SessionHolder.getInstance().village != null && !SessionHolder.getInstance()
                    .village.isEmpty()
            ) {
                if (delimiter) {
                    address.append(", ")

                }
                address.append(SessionHolder.getInstance().village)
            }
        }
        (rootView.findViewById(R.id.tv_frag_aadhaar2_local) as TextView).text =
            address

        (rootView.findViewById<View>(R.id.tv_frag_aadhaar2_aadhaar_number) as TextView).setTypeface(
            face
        )
        (rootView.findViewById<View>(R.id.tv_frag_aadhaar2_name) as TextView).setTypeface(face)
        (rootView.findViewById<View>(R.id.tv_frag_aadhaar2_dob) as TextView).setTypeface(face)
        (rootView.findViewById<View>(R.id.tv_frag_aadhaar2_gender) as TextView).setTypeface(face)
        (rootView.findViewById<View>(R.id.tv_frag_aadhaar2_care) as TextView).setTypeface(face)
        (rootView.findViewById<View>(R.id.tv_frag_aadhaar2_local) as TextView).setTypeface(face)
        (rootView.findViewById<View>(R.id.tv_frag_aadhaar2_aadhaar_title) as TextView).setTypeface(
            face
        )
        (rootView.findViewById<View>(R.id.tv_frag_aadhaar2_name_title) as TextView).setTypeface(
            face
        )
        (rootView.findViewById<View>(R.id.tv_frag_aadhaar2_dob_title) as TextView).setTypeface(
            face
        )
        (rootView.findViewById<View>(R.id.tv_frag_aadhaar2_gender_title) as TextView).setTypeface(
            face
        )
        (rootView.findViewById<View>(R.id.tv_frag_aadhaar2_care_title) as TextView).setTypeface(
            face
        )
        (rootView.findViewById<View>(R.id.tv_frag_aadhaar2_local_title) as TextView).setTypeface(
            face
        )
        (rootView.findViewById<View>(R.id.tv_frag_aadhaar2_correspondence_title) as TextView).setTypeface(
            face
        )
        // Applies the regular face to the e-mail layout. The next call switches the correspondence
        // title from the regular face set above to bold, and bold is what remains.
        AppUtil.applyLayoutTypeface(emailLayout, face)
        (rootView.findViewById<View>(R.id.tv_frag_aadhaar2_correspondence_title) as TextView).setTypeface(
            boldface
        )
        // Looks up the same id assigned earlier, so the field keeps pointing at the same view.
        correspondenceView =
            rootView.findViewById(R.id.layout_onboarding_custkua_correspondence)
        val button = rootView.findViewById<Button>(R.id.btn_frag_onboard_aadhaar2_next)
        button.setOnClickListener(this)
        button.setTypeface(face)
        // The session e-mail takes priority over the block's address field, and the cursor is
        // placed after the pre-filled text. If neither is available, the box stays empty.
        if (!SessionHolder.getInstance().email.isNullOrEmpty()) {
            emailLayout.editText!!.setText(SessionHolder.getInstance().email)
            emailLayout.editText!!.setSelection(SessionHolder.getInstance().email.length)
        } else if (aadhaarBlock != null) {
            emailLayout.editText!!.setText(aadhaarBlock!!.address)
            emailLayout.editText!!.setSelection(aadhaarBlock!!.address.length)
        }
        AppUtil.hideKeyboardFromActivity(activity)

        val custType = rootView.findViewById<TextView>(R.id.tv_frag_aadhaar2_customerType)
        val customerTypeLabel = getString(R.string.apb_customer_type)
        val spannable = SpannableString(customerTypeLabel)

        // The first 11 characters of apb_customer_type get 1.1× size and btn_text_black colour.
        // The resource must be at least 11 characters long or setSpan throws
        // IndexOutOfBoundsException.
        spannable.setSpan(RelativeSizeSpan(1.1f), 0, 11, 0)
        spannable.setSpan(ForegroundColorSpan(activity!!.resources.getColor(R.color.btn_text_black)), 0, 11, 0)
        custType.text = spannable


        return rootView

    }


}

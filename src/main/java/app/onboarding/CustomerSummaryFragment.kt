/*
 * Shows a read-only summary of the onboarding data held in an AadhaarBlock argument and drives the
 * final submission from it. onCreateView fills each row through showDetailRow, which hides any row
 * whose text is empty, and uses AadhaarBlock.isSba(agentZone) to choose which rows to fill. The
 * authenticate button runs the flow in onClick. For SBA customers it first submits an
 * AccountOpeningRequestDTO and goes no further until a successful CersaiSubmittedEvent sets
 * cersaiDone and opens MpinDialog; other customers must tick the terms checkbox. Each step that
 * onClick starts needs fine-location permission, location turned on and both LocationChecks calls
 * passing. submitOnboarding then either moves SBA customers to EsignRegisterFragment or submits an
 * AccountOpenRequest, and CustomerDetailSubmittedEvent decides which FragmentResult is shown.
 */
package app.onboarding

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.merchant.fragment.FragmentResult
import com.zalmevex.apblib.onboarding.dto.AadhaarBlock
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ResourceUtils
import com.zalmevex.apblib.util.ThreadPools
import com.bumptech.glide.LocationChecks
import com.pridelor.merchant.R

import app.auth.session.AccountOpenRequest
import app.auth.session.AccountOpeningRequestDTO
import app.auth.session.AddressDTO
import app.auth.session.GuardianContactDTO
import app.auth.session.GuardianDetailsDTO
import app.auth.session.IdDocumentType
import app.auth.session.MailingAddressDTO
import app.auth.session.NomineeDetails
import app.auth.session.NomineeDetailsDTO
import app.auth.session.SessionHolder
import org.greenrobot.eventbus.Subscribe
import app.config.MerchantOptions
import onboarding.event.CersaiSubmittedEvent
import onboarding.event.CustomerDetailSubmittedEvent
import app.onboarding4.ConsentListener
import app.onboarding4.MpinDialog
import app.pension.ui.LinkSpan
import app.api.request.CustomerCreateRequest
import app.api.request.CustomerSubmitRequest

import java.io.File

class CustomerSummaryFragment : BaseEventFragment(), View.OnClickListener, ConsentListener {

    /**
     * Set to true only by a successful CersaiSubmittedEvent and back to false by a failed one.
     * While it is false, an SBA tap on authenticate submits the CERSAI request and returns. Once
     * it is true, the tap falls through to the consent or submit logic. Non-SBA taps never read
     * it.
     */
    var cersaiDone: Boolean = false
    /**
     * Starts false and is set only by submitOnboarding. Nothing in this class resets it, not even
     * a failed CustomerDetailSubmittedEvent.
     */
    var authStarted: Boolean = false
    /**
     * onCreateView turns on JavaScript and overview mode for this WebView. Closing the terms frame
     * loads about:blank into it, replacing whatever page it held.
     */
    lateinit var termsWebView: WebView
    /**
     * Read only on the non-SBA path. Its checked state is copied into aadhaarBlock.flagK on every
     * tap there.
     */
    lateinit var termsCheckBox: CheckBox
    /**
     * Unpacked from the "aadhaarBlock" argument in onCreateView. It is read throughout, its flagK
     * is written in onClick, and it is put into the bundles given to MpinDialog and
     * EsignRegisterFragment. Every method that touches it needs onCreateView to have run first.
     */
    lateinit var aadhaarBlock: AadhaarBlock
    /**
     * Hidden in onCreateView and hidden again by the terms-close button.
     */
    lateinit var termsFrame: FrameLayout
    /**
     * The inflated layout. showDetailRow and every view lookup go through it, so it must be
     * assigned before any of them run.
     */
    lateinit var rootView: View
    /**
     * Both this card and scrollContainer are bound in onCreateView. onClick scrolls
     * scrollContainer to the card's top edge before it makes any check.
     */
    lateinit var consentCard: CardView
    lateinit var scrollContainer: ScrollView

    /**
     * Supplies no screen name to BaseEventFragment. getEventJourneyName below does the same for
     * the journey name.
     */
    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    /**
     * The secure flag is set on the host activity's window, not on this fragment's view, so it
     * stays in force for that activity after this fragment is gone. Nothing in this class clears
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps customer data out of screenshots and recents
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
        // Inflated without a parent and stored in rootView before any lookup below, because
        // showDetailRow also reads rootView.
        rootView = inflater.inflate(R.layout.frag_onboard_summary, null)
        // The @Subscribe handlers receive events only while this registration lasts. onDestroyView
        // unregisters, so the two calls must stay paired whenever the view is re-created.
        MainThreadHolder.mainThreadConsumer.register(this)
        val fontTondoRobotoRegular = AppUtil.getTondoRegularFont(context)
        val fontTondoRobotoBold = AppUtil.getTondoBoldFont(context)
        // The title text is set in code, replacing whatever text the layout gives it.
        val tvTitle = rootView.findViewById<TextView>(R.id.tv_frag_aadhaar5_title)
        tvTitle.typeface = fontTondoRobotoBold
        tvTitle.text = "Customer's Summary"
        // arguments!! throws if the fragment was created without arguments, and the cast throws if
        // the "aadhaarBlock" entry is missing or null. This line must run before every
        // showDetailRow call below, since they all read the block.
        aadhaarBlock = arguments!!.getParcelable<AadhaarBlock>("aadhaarBlock") as AadhaarBlock
        val tvName = rootView.findViewById<TextView>(R.id.tv_onboard_name)
        tvName.typeface = fontTondoRobotoRegular
        val tvMobile = rootView.findViewById<TextView>(R.id.tv_onboard_mobile)
        tvMobile.typeface = fontTondoRobotoRegular
        val tvDob = rootView.findViewById<TextView>(R.id.tv_onboard_dob)
        tvDob.typeface = fontTondoRobotoRegular
        val tvFather = rootView.findViewById<TextView>(R.id.tv_onboard_father)
        tvFather.typeface = fontTondoRobotoRegular
        val tvMother = rootView.findViewById<TextView>(R.id.tv_onboard_mother)
        tvMother.typeface = fontTondoRobotoRegular
        val tvMaritalStatus = rootView.findViewById<TextView>(R.id.tv_onboard_marital_status)
        tvMaritalStatus.typeface = fontTondoRobotoRegular
        val tvAgricultural = rootView.findViewById<TextView>(R.id.tv_onboard_agricultural)
        tvAgricultural.typeface = fontTondoRobotoRegular
        val tvNonAgricultural = rootView.findViewById<TextView>(R.id.tv_onboard_non_agricultural)
        tvNonAgricultural.typeface = fontTondoRobotoRegular
        val tvAddress = rootView.findViewById<TextView>(R.id.tv_onboard_address)
        tvAddress.typeface = fontTondoRobotoRegular
        val tvNomineeName = rootView.findViewById<TextView>(R.id.tv_onboard_nominee_name)
        tvNomineeName.typeface = fontTondoRobotoRegular
        val tvNomineeRelation = rootView.findViewById<TextView>(R.id.tv_onboard_nominee_relation)
        tvNomineeRelation.typeface = fontTondoRobotoRegular
        val tvGuardianName = rootView.findViewById<TextView>(R.id.tv_onboard_guardian_name)
        tvGuardianName.typeface = fontTondoRobotoRegular
        val tvIncome = rootView.findViewById<TextView>(R.id.tv_onboard_income)
        tvIncome.typeface = fontTondoRobotoRegular
        val tvOccupation = rootView.findViewById<TextView>(R.id.tv_onboard_occupation)
        tvOccupation.typeface = fontTondoRobotoRegular
        val tvAmount = rootView.findViewById<TextView>(R.id.tv_onboard_amount)
        tvAmount.typeface = fontTondoRobotoBold
        val tvOnboardTitleMobile = rootView.findViewById<TextView>(R.id.tv_onboard_title_mobile)
        tvOnboardTitleMobile.typeface = fontTondoRobotoRegular
        val tvOnboardTitleIncome = rootView.findViewById<TextView>(R.id.tv_onboard_title_income)
        tvOnboardTitleIncome.typeface = fontTondoRobotoRegular
        val tvOnboardTitleOccupation = rootView.findViewById<TextView>(R.id.tv_onboard_title_occupation)
        tvOnboardTitleOccupation.typeface = fontTondoRobotoRegular
        val tvOnboardTitleName = rootView.findViewById<TextView>(R.id.tv_onboard_title_name)
        tvOnboardTitleName.typeface = fontTondoRobotoRegular
        val tvOnboardTitleDob = rootView.findViewById<TextView>(R.id.tv_onboard_title_dob)
        tvOnboardTitleDob.typeface = fontTondoRobotoRegular
        val tvOnboardTitleFather = rootView.findViewById<TextView>(R.id.tv_onboard_title_father)
        tvOnboardTitleFather.typeface = fontTondoRobotoRegular
        val tvOnboardTitleMother = rootView.findViewById<TextView>(R.id.tv_onboard_title_mother)
        tvOnboardTitleMother.typeface = fontTondoRobotoRegular
        val tvOnboardTitleMarital = rootView.findViewById<TextView>(R.id.tv_onboard_title_marital_status)
        tvOnboardTitleMarital.typeface = fontTondoRobotoRegular
        val tvOnboardTitleAgricultural = rootView.findViewById<TextView>(R.id.tv_onboard_title_agricultural)
        tvOnboardTitleAgricultural.typeface = fontTondoRobotoRegular
        val tvOnboardTitleNonAgra = rootView.findViewById<TextView>(R.id.tv_onboard_title_non_agricultural)
        tvOnboardTitleNonAgra.typeface = fontTondoRobotoRegular
        val tvOnboardTitleAddress = rootView.findViewById<TextView>(R.id.tv_onboard_title_address)
        tvOnboardTitleAddress.typeface = fontTondoRobotoRegular
        val tvOnboardTitleNomineeName = rootView.findViewById<TextView>(R.id.tv_onboard_title_nominee_name)
        tvOnboardTitleNomineeName.typeface = fontTondoRobotoRegular
        val tvOnboardTtitleNomineeRelation = rootView.findViewById<TextView>(R.id.tv_onboard_title_nominee_relation)
        tvOnboardTtitleNomineeRelation.typeface = fontTondoRobotoRegular
        val tvOnboardTitleAccountAmount = rootView.findViewById<TextView>(R.id.tv_onboard_title_amount)
        tvOnboardTitleAccountAmount.typeface = fontTondoRobotoRegular
        val tvDeclaration = rootView.findViewById<TextView>(R.id.tv_aadhaar5_declaration)
        tvDeclaration.typeface = fontTondoRobotoRegular
        val tvActivationTitle = rootView.findViewById<TextView>(R.id.tv_onboard_title_activation)
        tvActivationTitle.typeface = fontTondoRobotoRegular
        val tvActivationCharges = rootView.findViewById<TextView>(R.id.tv_onboard_activation)
        tvActivationCharges.typeface = fontTondoRobotoBold
        val btnAuthenticate = rootView.findViewById<Button>(R.id.btn_frag_onboard_aadhaar5_authenticate)
        btnAuthenticate.typeface = fontTondoRobotoRegular
        // Taps on this button and on the terms-close button both land in onClick, which tells them
        // apart by view id.
        rootView.findViewById<View>(R.id.btn_frag_onboard_aadhaar5_authenticate).setOnClickListener(this)
        scrollContainer = rootView.findViewById(R.id.scroll_container)
        consentCard = rootView.findViewById(R.id.cv_aadhaar5_concent)
        // The mobile row is filled from aadhaarBlock.fatherName. The same field is later sent as
        // the customer ID in both requests and passed to MpinDialog as customerNumber.
        showDetailRow(R.id.ll_onboard5_mobile, R.id.tv_onboard_mobile, aadhaarBlock.fatherName)
        showDetailRow(R.id.ll_onboard5_father, R.id.tv_onboard_father, aadhaarBlock.referenceId)
        showDetailRow(R.id.ll_onboard5_mother, R.id.tv_onboard_mother, aadhaarBlock.photoData)
        showDetailRow(R.id.ll_onboard5_marital_status, R.id.tv_onboard_marital_status, aadhaarBlock.nominee)
        // houseNumber!! throws if houseNumber is null. The PAN row is filled only when houseNumber
        // has text; otherwise it keeps whatever visibility the layout gives it.
        if (aadhaarBlock.houseNumber!!.isNotEmpty()) {
            showDetailRow(R.id.ll_onboard5_pan, R.id.tv_onboard_pan, aadhaarBlock.houseNumber)
        }
        // The agricultural and non-agricultural income rows are filled only when houseNumber and
        // panAckNo are both empty. Their text comes from the amount_entered format, so their
        // visibility depends on the formatted string, not on village or district alone.
        if (aadhaarBlock.houseNumber.isEmpty() && aadhaarBlock.panAckNo.isEmpty()) {
            showDetailRow(
                R.id.ll_onboard5_agricultural,
                R.id.tv_onboard_agricultural,
                getString(R.string.amount_entered, aadhaarBlock.village)
            )
            showDetailRow(
                R.id.ll_onboard5_non_agricultural,
                R.id.tv_onboard_non_agricultural,
                getString(R.string.amount_entered, aadhaarBlock.district)
            )
        }
        showDetailRow(R.id.ll_onboard5_occupation, R.id.tv_onboard_occupation, aadhaarBlock.mobileNumber)
        // The income and nominee-relation rows are filled only for SBA customers. For others they
        // keep their layout visibility.
        if (AadhaarBlock.isSba(aadhaarBlock.agentZone)) {
            showDetailRow(R.id.ll_onboard5_income, R.id.tv_onboard_income, aadhaarBlock.emailAddress)
            showDetailRow(R.id.ll_onboard5_nominee_relation, R.id.tv_onboard_nominee_relation, aadhaarBlock.ekycXml)
        }
        // Passing an empty string hides the date-of-birth row. Only the non-SBA branch further
        // down shows it again, filled from agentCode.
        showDetailRow(R.id.ll_onboard5_dob, R.id.tv_onboard_dob, "")
        showDetailRow(R.id.ll_onboard5_name, R.id.tv_onboard_name, aadhaarBlock.nomineeRelation)
        // For SBA customers, the address, nominee name and guardian name are each joined from
        // several fields. Empty fields are skipped, so no separator is doubled or left at either
        // end.
        if (AadhaarBlock.isSba(aadhaarBlock.agentZone)) {
            var value = ""
            // Joins the non-empty parts with ", " in this order: state, pincode, postOffice,
            // country, landmark, careOf, subDistrict, aadhaarNumber. For example, state "A",
            // pincode "" and postOffice "B", with the rest empty, give "A, B". Each part is read
            // with !!, so any null part throws.
            val sbAddress = StringBuilder(value)
            if (aadhaarBlock.state!!.isNotEmpty()) {
                value = aadhaarBlock.state
                sbAddress.append(value)
            }
            if (aadhaarBlock.pincode!!.isNotEmpty()) {
                if (sbAddress.isNotEmpty()) {
                    sbAddress.append(", ")
                }
                value = aadhaarBlock.pincode
                sbAddress.append(value)
            }
            if (aadhaarBlock.postOffice!!.isNotEmpty()) {
                if (sbAddress.isNotEmpty()) {
                    sbAddress.append(", ")
                }
                value = aadhaarBlock.postOffice
                sbAddress.append(value)
            }
            if (aadhaarBlock.country!!.isNotEmpty()) {
                if (sbAddress.isNotEmpty()) {
                    sbAddress.append(", ")
                }
                value = aadhaarBlock.country
                sbAddress.append(value)
            }
            if (aadhaarBlock.landmark!!.isNotEmpty()) {
                if (sbAddress.isNotEmpty()) {
                    sbAddress.append(", ")
                }
                value = aadhaarBlock.landmark
                sbAddress.append(value)
            }
            if (aadhaarBlock.careOf!!.isNotEmpty()) {
                if (sbAddress.isNotEmpty()) {
                    sbAddress.append(", ")
                }
                value = aadhaarBlock.careOf
                sbAddress.append(value)
            }
            if (aadhaarBlock.subDistrict!!.isNotEmpty()) {
                if (sbAddress.isNotEmpty()) {
                    sbAddress.append(", ")
                }
                value = aadhaarBlock.subDistrict
                sbAddress.append(value)
            }
            if (aadhaarBlock.aadhaarNumber!!.isNotEmpty()) {
                if (sbAddress.isNotEmpty()) {
                    sbAddress.append(", ")
                }
                value = aadhaarBlock.aadhaarNumber
                sbAddress.append(value)
            }
            // trim removes leading and trailing characters up to and including the space. If every
            // part was empty, the result is empty and showDetailRow hides the address row.
            showDetailRow(R.id.ll_onboard5_address, R.id.tv_onboard_address, sbAddress.toString().trim { it <= ' ' })
            value = ""
            // Joined like the address but with a single space, from otpValue, transactionId and
            // kycStatus. For example, "A", "" and "C" give "A C".
            val sbNomineeName = StringBuilder(value)
            if (aadhaarBlock.otpValue!!.isNotEmpty()) {
                value = aadhaarBlock.otpValue
                sbNomineeName.append(value)
            }
            if (aadhaarBlock.transactionId!!.isNotEmpty()) {
                if (sbNomineeName.isNotEmpty()) {
                    sbNomineeName.append(" ")
                }
                value = aadhaarBlock.transactionId
                sbNomineeName.append(value)
            }
            if (aadhaarBlock.kycStatus!!.isNotEmpty()) {
                if (sbNomineeName.isNotEmpty()) {
                    sbNomineeName.append(" ")
                }
                value = aadhaarBlock.kycStatus
                sbNomineeName.append(value)
            }
            showDetailRow(
                R.id.ll_onboard5_nominee_name,
                R.id.tv_onboard_nominee_name,
                sbNomineeName.toString().trim { it <= ' ' }
            )
            value = ""
            // Joined the same way, from signature, hashValue and certificate.
            val sbGuardianName = StringBuilder(value)
            if (aadhaarBlock.signature!!.isNotEmpty()) {
                value = aadhaarBlock.signature
                sbGuardianName.append(value)
            }
            if (aadhaarBlock.hashValue!!.isNotEmpty()) {
                if (sbGuardianName.isNotEmpty()) {
                    sbGuardianName.append(" ")
                }
                value = aadhaarBlock.hashValue
                sbGuardianName.append(value)
            }
            if (aadhaarBlock.certificate!!.isNotEmpty()) {
                if (sbGuardianName.isNotEmpty()) {
                    sbGuardianName.append(" ")
                }
                value = aadhaarBlock.certificate
                sbGuardianName.append(value)
            }
            showDetailRow(
                R.id.ll_onboard5_guardian_name,
                R.id.tv_onboard_guardian_name,
                sbGuardianName.toString().trim { it <= ' ' }
            )
            // The amount and activation rows show formatted text, so their visibility depends on
            // the formatted string, not on motherName or updatedBy alone. updatedBy is also what
            // the CERSAI request sends as activation charges.
            showDetailRow(
                R.id.ll_onboard5_amount,
                R.id.tv_onboard_amount,
                getString(R.string.amount_entered, aadhaarBlock.motherName)
            )
            showDetailRow(
                R.id.ll_onboard5_activation,
                R.id.tv_onboard_activation,
                getString(R.string.amount_entered, aadhaarBlock.updatedBy)
            )
        }
        // Only non-SBA customers get the document type, masked document number, gender,
        // date-of-birth and permanent-address rows.
        if (!AadhaarBlock.isSba(aadhaarBlock.agentZone)) {
            val tvPermanentAddr = rootView.findViewById<TextView>(R.id.tv_onboard_title_paddress)
            tvPermanentAddr.typeface = fontTondoRobotoRegular
            val tvPermanentAddrDet = rootView.findViewById<TextView>(R.id.tv_onboard_paddress)
            tvPermanentAddrDet.typeface = fontTondoRobotoRegular

            val tvGender = rootView.findViewById<TextView>(R.id.tv_onboard_title_gender)
            tvGender.typeface = fontTondoRobotoRegular
            val tvGenderDet = rootView.findViewById<TextView>(R.id.tv_onboard_gender)
            tvGenderDet.typeface = fontTondoRobotoRegular

            val tvOvdNumber = rootView.findViewById<TextView>(R.id.tv_onboard_title_ovdNumber)
            tvOvdNumber.typeface = fontTondoRobotoRegular

            val tvOvdNumberDet = rootView.findViewById<TextView>(R.id.tv_onboard_ovdNumber)
            tvOvdNumberDet.typeface = fontTondoRobotoRegular

            // The document type name comes from businessRegNumber through
            // IdDocumentType.fromDocumentCode.
            val ovdType = IdDocumentType.fromDocumentCode(aadhaarBlock.businessRegNumber).displayName
            showDetailRow(R.id.ll_onboard5_ovdType, R.id.tv_onboard_ovdType, ovdType)

            // The document-number row shows AppUtil.maskAllButLast(4, aadhaarBlock.dateOfBirth)
            // rather than the raw field.
            val ovdNumber = AppUtil.maskAllButLast(4, aadhaarBlock.dateOfBirth)
            showDetailRow(R.id.ll_onboard5_ovdNumber, R.id.tv_onboard_ovdNumber, ovdNumber)
            showDetailRow(R.id.ll_onboard5_gender, R.id.tv_onboard_gender, aadhaarBlock.getGender(context))
            // Replaces the empty date-of-birth row set above with agentCode. submitOnboarding
            // sends the same field as the customer's date of birth.
            showDetailRow(R.id.ll_onboard5_dob, R.id.tv_onboard_dob, aadhaarBlock.agentCode)
            // The permanent-address text is built by AppUtil.formatAddress from the whole block.
            // submitOnboarding sends the agent* fields as the permanent address, so a change to
            // either should be checked against the other.
            val paddress = AppUtil.formatAddress(aadhaarBlock)
            showDetailRow(R.id.ll_onboard5_paddress, R.id.tv_onboard_paddress, paddress)
        }

        termsCheckBox = rootView.findViewById<View>(R.id.checkbox_aadhaar5_declaration) as CheckBox
        termsFrame = rootView.findViewById(R.id.framelayout_onboard5)
        // The terms frame starts hidden, and the close button wired on the next line hides it
        // again and blanks the WebView.
        termsFrame.visibility = View.GONE
        rootView.findViewById<View>(R.id.btn_onboard5_tc_close).setOnClickListener(this)
        // The consent card is forced visible only for non-SBA customers. For SBA customers it
        // keeps the layout's visibility, yet onClick scrolls to its top on every tap.
        if (!AadhaarBlock.isSba(aadhaarBlock.agentZone)) {
            rootView.findViewById<View>(R.id.cv_aadhaar5_concent).visibility = View.VISIBLE
        }
        termsWebView = rootView.findViewById(R.id.webView_onboard5_tandc)
        val webSettings = termsWebView.settings
        // The null check guards the settings object before JavaScript and overview mode are turned
        // on.
        if (webSettings != null) {
            webSettings.loadWithOverviewMode = true
            webSettings.javaScriptEnabled = true
        }
        // The last 18 characters of the consent string become a bold, underlined LinkSpan. For a
        // 60-character string that covers characters 42 to 60. The string must be at least 18
        // characters long, or the start index goes negative and setSpan throws.
        val consentText = getString(R.string.i_authorize_airtel_money_wallet)
        val spannableString = SpannableString(consentText)
        spannableString.setSpan(LinkSpan(this, 2), consentText.length - 18, consentText.length, 33)
        spannableString.setSpan(UnderlineSpan(), consentText.length - 18, consentText.length, 0)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), consentText.length - 18, consentText.length, 0)
        val tvAadhaar5Declaration = rootView.findViewById<TextView>(R.id.tv_aadhaar5_declaration)
        tvAadhaar5Declaration.text = spannableString
        // LinkMovementMethod is what makes the span respond to taps. The transparent highlight
        // colour stops the tapped text from being tinted.
        tvAadhaar5Declaration.movementMethod = LinkMovementMethod.getInstance()
        tvAadhaar5Declaration.highlightColor = Color.TRANSPARENT
        // The subscription rows appear only when flagT is true and filePath has text. filePath!!
        // is evaluated only when flagT is true, and it throws if filePath is null then. The title
        // shows filePath through subscription_cost, and the value row shows fileHash through
        // talktime_in_rupees.
        if (aadhaarBlock.flagT && aadhaarBlock.filePath!!.isNotEmpty()) {
            val tvTitleSubscription = rootView.findViewById<TextView>(R.id.tv_onboard_title_subscription)
            tvTitleSubscription.typeface = fontTondoRobotoRegular
            val tvSubscription = rootView.findViewById<TextView>(R.id.tv_onboard_subscription)
            tvSubscription.typeface = fontTondoRobotoBold
            val cost = ResourceUtils.getFormattedString(R.string.subscription_cost, aadhaarBlock.filePath)
            tvTitleSubscription.text = cost
            showDetailRow(
                R.id.ll_onboard5_subscription,
                R.id.tv_onboard_subscription,
                ResourceUtils.getFormattedString(R.string.talktime_in_rupees, aadhaarBlock.fileHash)
            )
        }
        return rootView
    }

    /**
     * Only request code 1 is handled, which is also the target request code that showCersaiConsent
     * gives MpinDialog. Any such result calls initiateLocation(true), whatever the result code or
     * data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            initiateLocation(true)
        }
    }

    /**
     * Dispatches by view id to the authenticate handling or the terms-close handling. Any other id
     * does nothing.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.btn_frag_onboard_aadhaar5_authenticate) {
            // The scroll runs before any check, so even a rejected tap brings the consent card
            // into view.
            scrollContainer.smoothScrollTo(0, consentCard.top)
            // The SBA branch returns early until cersaiDone is true, and only then falls through
            // to the consent or submit logic below. The non-SBA branch has no CERSAI step.
            if (AadhaarBlock.isSba(aadhaarBlock.agentZone)) {
                // CERSAI details are submitted once before the consent step
                if (!cersaiDone) {
                    // Without fine-location permission, or with location turned off, the tap only
                    // calls initiateLocation(true) and sends nothing.
                    if (PermissionUtils.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION") && AppUtil.isLocationEnabled(
                            activity
                        )
                    ) {
                        // Both LocationChecks checks must pass before the request is built. If either fails,
                        // the agent gets the latlon_not_match dialog and nothing is sent.
                        if (LocationChecks.i() && LocationChecks.j()) {
                            val request = AccountOpeningRequestDTO()
                            request.setCustomerId(aadhaarBlock.fatherName)
                            // The session id and version are read from SessionHolder and
                            // MerchantOptions at tap time. Channel is fixed to "RAPP" here and in
                            // submitOnboarding.
                            request.feSessionId = SessionHolder.feSessionId
                            request.channel = "RAPP"
                            request.setMaritalStatus(aadhaarBlock.nominee)
                            request.setFatherName(aadhaarBlock.referenceId)
                            request.setMotherMaidenName(aadhaarBlock.photoData)
                            request.setAmount(aadhaarBlock.motherName)
                            request.setOccupation(aadhaarBlock.mobileNumber)
                            request.setAnnualIncome(aadhaarBlock.emailAddress)
                            request.setAgriculturalIncome(aadhaarBlock.village)
                            request.setNonAgriculturalIncome(aadhaarBlock.district)
                            // custType is agentZone, the same value isSba tests to pick this
                            // branch.
                            request.custType = aadhaarBlock.agentZone
                            request.setMsme(aadhaarBlock.occupation)
                            request.setPan(aadhaarBlock.houseNumber)
                            // The PAN acknowledgement date is stored with slashes (dd/MM/yyyy)
                            // by the date picker; submitOnboarding parses it the same way.
                            request.setPanAckDate(AppUtil.formatDate("dd/MM/yyyy", "yyyy-MM-dd", aadhaarBlock.locality))
                            request.setPanAckNo(aadhaarBlock.panAckNo)
                            request.ver = MerchantOptions.versionName
                            // flagJ, flagH and flagE are sent as they are. The sweep-out consent
                            // below is set only when flagN is true; otherwise it keeps the DTO's
                            // default.
                            request.setDbtConsent(aadhaarBlock.flagJ)
                            request.setCurrAddressSameAsPerAddress(aadhaarBlock.flagH)
                            request.isNomineeRequired = aadhaarBlock.flagE
                            if (aadhaarBlock.flagN) {
                                request.setSweepOutConsent(aadhaarBlock.flagL)
                            }

                            val localAddress = AddressDTO()
                            localAddress.setCity(aadhaarBlock.careOf)
                            localAddress.setDistrict(aadhaarBlock.landmark)
                            localAddress.setZip(aadhaarBlock.aadhaarNumber)
                            localAddress.setState(aadhaarBlock.subDistrict)
                            localAddress.setLine1(aadhaarBlock.state)
                            localAddress.setLine2(aadhaarBlock.pincode)
                            localAddress.setLine3(aadhaarBlock.postOffice)
                            localAddress.setLine4(aadhaarBlock.country)

                            val nomineeDetails = NomineeDetailsDTO()
                            nomineeDetails.setNomineeFirstName(aadhaarBlock.otpValue)
                            nomineeDetails.setNomineeMiddleName(aadhaarBlock.transactionId)
                            nomineeDetails.setNomineeLastName(aadhaarBlock.kycStatus)
                            // Nominee and guardian dates use the hyphenated "dd-MM-yyyy" pattern,
                            // unlike the slash pattern used for the PAN date. submitOnboarding
                            // uses the same pattern pairs for the same fields, so the two must
                            // change together.
                            nomineeDetails.setNomineeDateOfBirth(
                                AppUtil.formatDate("dd-MM-yyyy", "yyyy-MM-dd", aadhaarBlock.kycMessage))
                            nomineeDetails.setNomineeRelationship(aadhaarBlock.ekycXml)
                            nomineeDetails.setNomineeAddressLine1(aadhaarBlock.nomineeDob)
                            nomineeDetails.setNomineeAddressLine2(aadhaarBlock.nomineeAddress)
                            nomineeDetails.setNomineeAddressLine3(aadhaarBlock.panNumber)
                            nomineeDetails.setNomineeAddressLine4(aadhaarBlock.voterId)
                            nomineeDetails.setNomineeDistrict(aadhaarBlock.drivingLicence)
                            nomineeDetails.setNomineeCity(aadhaarBlock.rationCard)
                            nomineeDetails.setNomineeZip(aadhaarBlock.gstNumber)
                            nomineeDetails.setNomineeState(aadhaarBlock.passportNumber)
                            // The nominee and guardian isCurrAddressSame values are the inverse of
                            // flagC and flagD. The request-level setCurrAddressSameAsPerAddress
                            // takes flagH without inversion.
                            nomineeDetails.isCurrAddressSame = !aadhaarBlock.flagC
                            val guardianDetails = GuardianDetailsDTO()
                            guardianDetails.setGuardianFirstName(aadhaarBlock.signature)
                            guardianDetails.setGuardianMiddleName(aadhaarBlock.hashValue)
                            guardianDetails.setGuardianLastName(aadhaarBlock.certificate)
                            guardianDetails.setGuardianDateOfBirth(
                                AppUtil.formatDate("dd-MM-yyyy", "yyyy-MM-dd", aadhaarBlock.timestamp))
                            guardianDetails.setGuardianAge(aadhaarBlock.uidToken)
                            guardianDetails.setGuardianRelationship(aadhaarBlock.shopState)
                            guardianDetails.setGuardianZip(aadhaarBlock.shopLatitude)
                            guardianDetails.setGuardianDistrict(aadhaarBlock.shopCity)
                            guardianDetails.setGuardianCity(aadhaarBlock.shopPincode)
                            guardianDetails.setGuardianState(aadhaarBlock.shopLongitude)
                            guardianDetails.setGuardianAddressLine1(aadhaarBlock.shopName)
                            guardianDetails.setGuardianAddressLine2(aadhaarBlock.shopAddress)
                            guardianDetails.setGuardianAddressLine3(aadhaarBlock.shopCategory)
                            guardianDetails.setGuardianAddressLine4(aadhaarBlock.shopSubCategory)
                            guardianDetails.isCurrAddressSame = !aadhaarBlock.flagD
                            request.setLocalAddress(localAddress)
                            request.setNomineeDetails(nomineeDetails)
                            request.setGuardianDetails(guardianDetails)
                            // updatedBy is the same value shown on the activation row in
                            // onCreateView.
                            request.setActivationCharges(aadhaarBlock.updatedBy)

                            // Both @Subscribe handlers below begin by dismissing this progress
                            // dialog. The request itself runs on ThreadPools.singleExecutor, not
                            // on this thread.
                            DialogUtil.showProgress(getContext())
                            ThreadPools.singleExecutor.submit(CustomerCreateRequest(request))
                        } else {
                            AppUtil.showErrorDialog(getContext(), getString(R.string.latlon_not_match))
                        }
                    } else {
                        initiateLocation(true)
                    }
                    // Returns whether or not the CERSAI request was sent. After a success,
                    // onCustomerCersaiDetailsSubmitted opens the consent dialog itself.
                    return
                }
            } else {
                // Non-SBA customers must tick the terms checkbox. An unticked tap shows a toast
                // and stops here.
                if (!termsCheckBox.isChecked) {
                    Toast.makeText(
                        getContext(),
                        getResources().getString(R.string.message_accept_terms_condition),
                        Toast.LENGTH_SHORT
                    ).show()
                    // flagK records the checkbox state on every non-SBA tap, and submitOnboarding
                    // sends it as the wallet consent.
                    aadhaarBlock.flagK = false
                    return
                }
                aadhaarBlock.flagK = true
            }
            // authStarted becomes true only in submitOnboarding. On the first pass the consent
            // dialog is shown. On later passes the request is submitted directly, after the same
            // location and LocationChecks checks.
            if (authStarted) {
                if (PermissionUtils.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION") && AppUtil.isLocationEnabled(activity)) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        submitOnboarding()
                    } else {
                        AppUtil.showErrorDialog(getContext(), getString(R.string.latlon_not_match))
                    }
                } else {
                    initiateLocation(true)
                }
            } else if (PermissionUtils.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION") && AppUtil.isLocationEnabled(activity)) {
                if (LocationChecks.i() && LocationChecks.j()) {
                    showCersaiConsent()
                } else {
                    AppUtil.showErrorDialog(getContext(), getString(R.string.latlon_not_match))
                }
            } else {
                initiateLocation(true)
            }
        } else if (view.id == R.id.btn_onboard5_tc_close) {
            // Hides the terms frame and loads about:blank, so the previous page is replaced rather
            // than left loaded in the hidden WebView.
            termsFrame.visibility = View.GONE
            termsWebView.loadUrl("about:blank")
        }
    }

    /**
     * Handles the result of the final submission. Success and most failures delete the temp file
     * and replace this screen with FragmentResult. An isNotOnlineError response only shows a toast
     * and leaves the screen as it is.
     */
    @Subscribe
    fun onCustomerDetailSubmitted(event: CustomerDetailSubmittedEvent) {
        DialogUtil.dismissProgress()
        // response!! throws if the event carries no response.
        val response = event.response!!
        if (response.isSuccessful) {
            deleteTempFile()
            val onboardMsg = response.messageText
            val fragmentResult: Fragment = FragmentResult()
            val newBundle = Bundle()
            // whichFragmentToLoad 99 is also used by showResultError. Code 0 here and -1 there
            // tell FragmentResult which outcome to show.
            newBundle.putInt("whichFragmentToLoad", 99)
            newBundle.putInt("code", 0)
            // customerID is aadhaarBlock.fatherName, the same field sent as the customer ID in
            // both requests.
            newBundle.putString(
                "customerID",
                aadhaarBlock.fatherName
            )
            newBundle.putString("onboardMsg", onboardMsg)
            fragmentResult.arguments = newBundle
            // The back stack is popped before the result is pushed under the name "Result".
            // commitAllowingStateLoss lets the transaction go through even after the activity has
            // saved its state. activity!! throws if the fragment is detached.
            activity!!.supportFragmentManager.popBackStack(null, 1)
            activity!!.supportFragmentManager.beginTransaction().addToBackStack(
                "Result"
            ).replace(R.id.frag_container, fragmentResult).commitAllowingStateLoss()
            return
        }
        // On an isNotOnlineError response the progress dialog is already gone, the temp file is
        // kept and authStarted stays true. The next tap that passes the location checks therefore
        // calls submitOnboarding directly.
        if (response.isNotOnlineError) {
            val message = response.messageText
            Toast.makeText(
                getContext(),
                message,
                Toast.LENGTH_LONG
            ).show()
            return
        }
        // Any other failure deletes the temp file and moves to the error result screen.
        deleteTempFile()
        val message2 = response.messageText
        showResultError(message2)
    }

    /**
     * On success it marks CERSAI as done and opens the consent dialog at once, without repeating
     * the location checks made before the request. On failure it clears cersaiDone, so the next
     * SBA tap sends the CERSAI request again.
     */
    @Subscribe
    fun onCustomerCersaiDetailsSubmitted(event: CersaiSubmittedEvent) {
        DialogUtil.dismissProgress()
        val response = event.response!!
        if (response.isSuccessful) {
            cersaiDone = true
            showCersaiConsent()
            return
        }
        cersaiDone = false
        val message = response.messageText
        AppUtil.showErrorDialog(getContext(), message)
    }

    override fun onDestroyView() {
        MainThreadHolder.mainThreadConsumer.unregister(this)
        super.onDestroyView()
    }

    /**
     * Treats aadhaarBlock.agentName as a file path and removes that file if it exists. An empty or
     * null path does nothing. The result of delete is ignored, so a failed delete goes unnoticed.
     */
    fun deleteTempFile() {
        if (!TextUtils.isEmpty(aadhaarBlock.agentName)) {
            val agentPhoto = File(aadhaarBlock.agentName)
            if (agentPhoto.exists()) {
                agentPhoto.delete()
            }
        }
    }

    /**
     * Opens MpinDialog with this fragment as its ConsentListener, and with the block and
     * customerNumber (fatherName) in its arguments. activity!! requires the fragment to be
     * attached, including when this is called from the CERSAI event handler.
     */
    fun showCersaiConsent() {
        val mpinDialog = MpinDialog()
        mpinDialog.listener = this
        val bundle = Bundle()
        bundle.putParcelable("aadhaarBlock", aadhaarBlock)
        bundle.putString("customerNumber", aadhaarBlock.fatherName)
        mpinDialog.arguments = bundle
        // Request code 1 is the code that onActivityResult checks.
        mpinDialog.setTargetFragment(this, 1)
        mpinDialog.show(activity!!.supportFragmentManager, MpinDialog::class.java.simpleName)
    }

    /**
     * authStarted is set before branching, so a later tap on this screen skips the consent dialog.
     * On the SBA path the whole back stack is popped and EsignRegisterFragment is added.
     * "backRestrictFragmentsTag" serves as both the back-stack name and the fragment tag.
     */
    fun submitOnboarding() {
        authStarted = true
        if (AadhaarBlock.isSba(aadhaarBlock.agentZone)) {
            // The SBA path sends no request here. It hands the block to EsignRegisterFragment and
            // pops the back stack the same way the result screens do.
            val aadhaarAuthFragment: Fragment = EsignRegisterFragment()
            val newBundle = Bundle()
            newBundle.putParcelable("aadhaarBlock", aadhaarBlock)
            aadhaarAuthFragment.arguments = newBundle
            activity!!.supportFragmentManager.popBackStack(null, 1)
            val fm = activity!!.supportFragmentManager
            val ft = fm.beginTransaction()
            ft.addToBackStack("backRestrictFragmentsTag")
            ft.replace(R.id.frag_container, aadhaarAuthFragment, "backRestrictFragmentsTag")
            ft.commitAllowingStateLoss()
        } else {
            // Compared with the CERSAI request, this one also carries name, email, date of birth,
            // gender, a permanent address and the wallet consent. It has no local address,
            // activation charges, nominee-required flag or sweep-out consent.
            val request = AccountOpenRequest()
            request.custType = aadhaarBlock.agentZone
            request.feSessionId = SessionHolder.feSessionId
            request.ver = MerchantOptions.versionName
            request.channel = "RAPP"
            request.setName(aadhaarBlock.nomineeRelation)
            request.setCustomerId(aadhaarBlock.fatherName)
            request.setMaritalStatus(aadhaarBlock.nominee)
            request.setFatherName(aadhaarBlock.referenceId)
            request.setMotherMaidenName(aadhaarBlock.photoData)
            request.setOccupation(aadhaarBlock.mobileNumber)
            request.setAnnualIncome(aadhaarBlock.emailAddress)
            request.setAmount(aadhaarBlock.motherName)
            // Email is read from aadhaarBlock.address.
            request.setEmail(aadhaarBlock.address)
            request.setAgriculturalIncome(aadhaarBlock.village)
            request.setNonAgriculturalIncome(aadhaarBlock.district)
            request.setPan(aadhaarBlock.houseNumber)
            request.setPanAckDate(AppUtil.formatDate("dd/MM/yyyy", "yyyy-MM-dd", aadhaarBlock.locality))
            request.setPanAckNo(aadhaarBlock.panAckNo)
            request.setMsme(aadhaarBlock.occupation)
            // The date of birth is agentCode, converted with the same hyphenated pattern pair as
            // the nominee and guardian dates.
            request.setDob(AppUtil.formatDate("dd-MM-yyyy", "yyyy-MM-dd", aadhaarBlock.agentCode))
            request.setGender(aadhaarBlock.gender)
            request.setDbtConsent(aadhaarBlock.flagJ)
            request.setCurrAddressSameAsPerAddress(aadhaarBlock.flagH)

            // The permanent address is built from the agent* fields of the block, mapped as set
            // here.
            val permanentAddress = MailingAddressDTO()
            permanentAddress.setLine1(aadhaarBlock.agentMobile)
            permanentAddress.setLine2(aadhaarBlock.agentEmail)
            permanentAddress.setLine3(aadhaarBlock.agentAddress)
            permanentAddress.setLine4(aadhaarBlock.agentPincode)
            permanentAddress.setCity(aadhaarBlock.agentCity)
            permanentAddress.setState(aadhaarBlock.agentDistrict)
            permanentAddress.setDistrict(aadhaarBlock.agentState)
            permanentAddress.setCountry(aadhaarBlock.agentBranch)
            request.setPermanentAddress(permanentAddress)
            // Nominee fields come from the same block fields as NomineeDetailsDTO in the CERSAI
            // request, but no isCurrAddressSame is set.
            val nominee = NomineeDetails()
            nominee.setNomineeFirstName(aadhaarBlock.otpValue)
            nominee.setNomineeMiddleName(aadhaarBlock.transactionId)
            nominee.setNomineeLastName(aadhaarBlock.kycStatus)
            nominee.setNomineeDateOfBirth(AppUtil.formatDate("dd-MM-yyyy", "yyyy-MM-dd", aadhaarBlock.kycMessage))
            nominee.setNomineeRelationship(aadhaarBlock.ekycXml)
            nominee.setNomineeAddress1(aadhaarBlock.nomineeDob)
            nominee.setNomineeAddress2(aadhaarBlock.nomineeAddress)
            nominee.setNomineeAddress3(aadhaarBlock.panNumber)
            nominee.setNomineeAddress4(aadhaarBlock.voterId)
            nominee.setNomineeZip(aadhaarBlock.gstNumber)
            nominee.setNomineeDistrict(aadhaarBlock.drivingLicence)
            nominee.setNomineeCity(aadhaarBlock.rationCard)
            nominee.setNomineeState(aadhaarBlock.passportNumber)
            request.setNomineeDetails(nominee)
            // Unlike GuardianDetailsDTO in the CERSAI request, this guardian carries no age and no
            // isCurrAddressSame.
            val guardian = GuardianContactDTO()
            guardian.setGuardianFirstName(aadhaarBlock.signature)
            guardian.setGuardianMiddleName(aadhaarBlock.hashValue)
            guardian.setGuardianLastName(aadhaarBlock.certificate)
            guardian.setGuardianDateOfBirth(AppUtil.formatDate("dd-MM-yyyy", "yyyy-MM-dd", aadhaarBlock.timestamp))
            guardian.setGuardianRelationship(aadhaarBlock.shopState)
            guardian.setGuardianAddressLine1(aadhaarBlock.shopName)
            guardian.setGuardianAddressLine2(aadhaarBlock.shopAddress)
            guardian.setGuardianAddressLine3(aadhaarBlock.shopCategory)
            guardian.setGuardianAddressLine4(aadhaarBlock.shopSubCategory)
            guardian.setGuardianZip(aadhaarBlock.shopLatitude)
            guardian.setGuardianDistrict(aadhaarBlock.shopCity)
            guardian.setGuardianCity(aadhaarBlock.shopPincode)
            guardian.setGuardianState(aadhaarBlock.shopLongitude)
            request.setGuardianDetails(guardian)
            // flagK is set from the terms checkbox on each non-SBA tap in onClick.
            request.setWalletConsent(aadhaarBlock.flagK)
            // The progress dialog stays up until one of the @Subscribe handlers dismisses it.
            DialogUtil.showProgress(getContext())
            ThreadPools.singleExecutor.submit(CustomerSubmitRequest(request))
        }
    }


    /**
     * When value has text, the row is shown and the value's TextView gets the text. An empty value
     * hides the whole row. rowId must be a view inside rootView and valueId a TextView there, or
     * the lookup or cast fails.
     */
    fun showDetailRow(rowId: Int, valueId: Int, value: String) {
        if (value.isNotEmpty()) {
            rootView.findViewById<View>(rowId).visibility = View.VISIBLE
            (rootView.findViewById<View>(valueId) as TextView).text = value
            return
        }
        rootView.findViewById<View>(rowId).visibility = View.GONE
    }

    /**
     * Replaces this screen with FragmentResult in its error mode, with code -1 and the message
     * under "resultError". Back-stack handling is the same as on the success path in
     * onCustomerDetailSubmitted.
     */
    fun showResultError(message: String) {
        val fragmentResult: Fragment = FragmentResult()
        val newBundle = Bundle()
        newBundle.putInt("whichFragmentToLoad", 99)
        newBundle.putInt("code", -1)
        newBundle.putString("resultError", message)
        fragmentResult.arguments = newBundle
        activity!!.supportFragmentManager.popBackStack(null, 1)
        activity!!.supportFragmentManager.beginTransaction().addToBackStack("Result").replace(
            R.id.frag_container,
            fragmentResult
        ).commitAllowingStateLoss()
    }
}

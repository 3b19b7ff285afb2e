/*
 * Shows a read-only summary of a retailer's onboarding details and moves on to the e-sign
 * registration screen once a category has been chosen. onCreate marks the host window secure.
 * onCreateView inflates the layout, finds every required child view and builds a
 * RetailerSummaryBinding from them. onViewCreated then wires the observer, the click listener and
 * the spinner listener, starts loadData() under a progress dialog, and fills the text views from
 * the inherited sharedState and from a decrypted preference value. onClick checks categoryIndex,
 * clears the whole back stack and swaps in RetailerEsignRegisterFragment, passing along the value
 * of which.
 */
package onboarding

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings

import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.view.SpinnerView
import com.pridelor.merchant.R

import app.jalronex.ObserverFunctionAdapter
import app.binding.RetailerSummaryBinding
import app.debitcard.ui2.ResultCallback
import app.dto.extra.RetailerOnBoardBlock
import app.viewmodel7.DataLoadViewModel
import customer.SelectionListener

/**
 * Handles its own button clicks through View.OnClickListener, so onClick must look at the clicked
 * view's id to tell buttons apart.
 */
class RetailerSummaryFragment : OnboardingFragment(), View.OnClickListener {
    /**
     * Holds a value only between onCreateView and onDestroyView. Each binding!! below relies on
     * being called inside that window and throws NullPointerException outside it.
     */
    var binding: RetailerSummaryBinding? = null

    /**
     * Scoped to this fragment by the viewModels delegate, so it outlives view recreation as long
     * as the fragment itself lives.
     */
    val viewModel by viewModels<DataLoadViewModel>()
    /**
     * Starts at 0 and is only read in the code shown here. onClick treats -1 as "no category
     * chosen" and any other value as valid.
     */
    var categoryIndex = 0
    /**
     * Forwarded unchanged to the next screen in onClick. It is never assigned here, so it can
     * still be null at that point.
     */
    var which: String? = null

    /**
     * Returning null supplies no analytics screen name for this fragment.
     */
    override fun getEventScreenName(): FirebaseScreenName? = null

    /**
     * Returning null supplies no analytics journey name either.
     */
    override fun getEventJourneyName(): FirebaseJourneyName? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // to prevent screenshot
        val activity: Activity = requireActivity()
        // FLAG_SECURE is set on the whole activity window, not just this fragment's view. Nothing
        // here clears it, so it stays on after the user navigates away.
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself. Passing container still lets the layout parameters resolve.
        val view = inflater.inflate(R.layout.frag_retailer_summary, container, false)

        // Each lookup either returns the typed child view or calls missing(), which throws. A
        // layout that lacks any of these ids therefore fails here, even for views that are not
        // passed to the binding.
        val btnDetailsVerify =
            ViewBindings.findChildViewById<Button>(view, R.id.btn_details_verify) ?: missing(view, R.id.btn_details_verify)
        val checkboxAadhaar5Declaration =
            ViewBindings.findChildViewById<CheckBox>(view, R.id.checkbox_aadhaar5_declaration) ?: missing(view, R.id.checkbox_aadhaar5_declaration)
        val cvAadhaar5Concent =
            ViewBindings.findChildViewById<CardView>(view, R.id.cv_aadhaar5_concent) ?: missing(view, R.id.cv_aadhaar5_concent)
        val llAadhaar5Declaration =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_aadhaar5_declaration) ?: missing(view, R.id.ll_aadhaar5_declaration)
        val llName = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_name) ?: missing(view, R.id.ll_name)
        val llOnboard5Address =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_onboard5_address) ?: missing(view, R.id.ll_onboard5_address)
        val llOnboard5Dist =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_onboard5_dist) ?: missing(view, R.id.ll_onboard5_dist)
        val llOnboard5Dob =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_onboard5_dob) ?: missing(view, R.id.ll_onboard5_dob)
        val llOnboard5Gender =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_onboard5_gender) ?: missing(view, R.id.ll_onboard5_gender)
        val llOnboard5GuardianDob =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_onboard5_guardian_dob) ?: missing(view, R.id.ll_onboard5_guardian_dob)
        val llOnboard5GuardianName =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_onboard5_guardian_name) ?: missing(view, R.id.ll_onboard5_guardian_name)
        val llOnboard5Income =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_onboard5_income) ?: missing(view, R.id.ll_onboard5_income)
        val llOnboard5Mobile =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_onboard5_mobile) ?: missing(view, R.id.ll_onboard5_mobile)
        val llOnboard5NomineeName =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_onboard5_nominee_name) ?: missing(view, R.id.ll_onboard5_nominee_name)
        val llOnboard5NomineeRelation =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_onboard5_nominee_relation) ?: missing(view, R.id.ll_onboard5_nominee_relation)
        val llOnboard5Paddress =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_onboard5_paddress) ?: missing(view, R.id.ll_onboard5_paddress)
        val llOnboard5Pan =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_onboard5_pan) ?: missing(view, R.id.ll_onboard5_pan)
        val llShopName =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_shop_name) ?: missing(view, R.id.ll_shop_name)
        val rrFragRetailerDetailAgricultural =
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rr_frag_retailer_detail_agricultural) ?: missing(view, R.id.rr_frag_retailer_detail_agricultural)
        val scrollContainer =
            ViewBindings.findChildViewById<ScrollView>(view, R.id.scroll_container) ?: missing(view, R.id.scroll_container)
        val spinnerCategory =
            ViewBindings.findChildViewById<SpinnerView>(view, R.id.spinner_category) ?: missing(view, R.id.spinner_category)
        val tvAadhaar5Declaration =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_aadhaar5_declaration) ?: missing(view, R.id.tv_aadhaar5_declaration)
        val tvFragAadhaar5Title =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_frag_aadhaar5_title) ?: missing(view, R.id.tv_frag_aadhaar5_title)
        val tvOnboardAddress =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_address) ?: missing(view, R.id.tv_onboard_address)
        val tvOnboardDist =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_dist) ?: missing(view, R.id.tv_onboard_dist)
        val tvOnboardDob =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_dob) ?: missing(view, R.id.tv_onboard_dob)
        val tvOnboardGender =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_gender) ?: missing(view, R.id.tv_onboard_gender)
        val tvOnboardGuardianDob =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_guardian_dob) ?: missing(view, R.id.tv_onboard_guardian_dob)
        val tvOnboardGuardianName =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_guardian_name) ?: missing(view, R.id.tv_onboard_guardian_name)
        val tvOnboardIncome =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_income) ?: missing(view, R.id.tv_onboard_income)
        val tvOnboardMobile =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_mobile) ?: missing(view, R.id.tv_onboard_mobile)
        val tvOnboardName =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_name) ?: missing(view, R.id.tv_onboard_name)
        val tvOnboardNomineeName =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_nominee_name) ?: missing(view, R.id.tv_onboard_nominee_name)
        val tvOnboardNomineeRelation =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_nominee_relation) ?: missing(view, R.id.tv_onboard_nominee_relation)
        val tvOnboardPaddress =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_paddress) ?: missing(view, R.id.tv_onboard_paddress)
        val tvOnboardPan =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_pan) ?: missing(view, R.id.tv_onboard_pan)
        val tvOnboardTitleAddress =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_title_address) ?: missing(view, R.id.tv_onboard_title_address)
        val tvOnboardTitleDist =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_title_dist) ?: missing(view, R.id.tv_onboard_title_dist)
        val tvOnboardTitleDob =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_title_dob) ?: missing(view, R.id.tv_onboard_title_dob)
        val tvOnboardTitleGender =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_title_gender) ?: missing(view, R.id.tv_onboard_title_gender)
        val tvOnboardTitleGuardianDob =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_title_guardian_dob) ?: missing(view, R.id.tv_onboard_title_guardian_dob)
        val tvOnboardTitleGuardianName =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_title_guardian_name) ?: missing(view, R.id.tv_onboard_title_guardian_name)
        val tvOnboardTitleIncome =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_title_income) ?: missing(view, R.id.tv_onboard_title_income)
        val tvOnboardTitleMobile =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_title_mobile) ?: missing(view, R.id.tv_onboard_title_mobile)
        val tvOnboardTitleName =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_title_name) ?: missing(view, R.id.tv_onboard_title_name)
        val tvOnboardTitleNomineeName =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_title_nominee_name) ?: missing(view, R.id.tv_onboard_title_nominee_name)
        val tvOnboardTitleNomineeRelation =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_title_nominee_relation) ?: missing(view, R.id.tv_onboard_title_nominee_relation)
        val tvOnboardTitlePaddress =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_title_paddress) ?: missing(view, R.id.tv_onboard_title_paddress)
        val tvOnboardTitlePan =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_onboard_title_pan) ?: missing(view, R.id.tv_onboard_title_pan)
        val tvRetOnboardName =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_ret_onboard__name) ?: missing(view, R.id.tv_ret_onboard__name)
        val tvRetOnboardShopName =
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_ret_onboard_shop_name) ?: missing(view, R.id.tv_ret_onboard_shop_name)
        // The root is cast to RelativeLayout, so a layout with a different root type throws
        // ClassCastException. The arguments are positional and must stay in the order the
        // RetailerSummaryBinding constructor declares.
        binding = RetailerSummaryBinding(view as RelativeLayout, btnDetailsVerify, spinnerCategory,
            tvAadhaar5Declaration, tvFragAadhaar5Title, tvOnboardAddress, tvOnboardDist, tvOnboardDob,
            tvOnboardGender, tvOnboardGuardianDob, tvOnboardGuardianName, tvOnboardIncome, tvOnboardMobile,
            tvOnboardName, tvOnboardNomineeName, tvOnboardNomineeRelation, tvOnboardPaddress, tvOnboardPan,
            tvOnboardTitleAddress, tvOnboardTitleDist, tvOnboardTitleDob, tvOnboardTitleGender,
            tvOnboardTitleGuardianDob, tvOnboardTitleGuardianName, tvOnboardTitleIncome, tvOnboardTitleMobile,
            tvOnboardTitleName, tvOnboardTitleNomineeName, tvOnboardTitleNomineeRelation, tvOnboardTitlePaddress,
            tvOnboardTitlePan, tvRetOnboardName, tvRetOnboardShopName)
        // The returned view becomes the fragment's view and is passed back into onViewCreated.
        return view
    }

    // Thrown when a view required by the layout is not found
    private fun missing(view: View, id: Int): Nothing {
        // getResourceName gives the full "package:type/entry" name, which makes the exception say
        // which view was absent. It throws Resources.NotFoundException if id itself is not a valid
        // resource.
        val resourceName = view.resources.getResourceName(id)
        // Declared to return Nothing, so the elvis expressions in onCreateView type-check as
        // non-null views.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // instance remains, for example on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewLifecycleOwner ties the observation to the view, so it stops at onDestroyView and a
        // recreated view does not stack a second observer. The observer is in place before
        // loadData() is called below.
        viewModel.successData.observe(viewLifecycleOwner, ObserverFunctionAdapter(ResultCallback(this, 23), 21))
        binding!!.btnDetailsVerify.setOnClickListener(this)
        // The progress dialog is shown just before loadData() starts. Nothing in this method
        // dismisses it.
        DialogUtil.showProgress(requireContext())
        viewModel.loadData()
        // Item selections on the category spinner are routed to SelectionListener together with
        // this fragment.
        binding!!
            .spinnerCategory
            .setOnItemSelectedListener(SelectionListener(this, 9))

        // sharedState comes from the superclass. If it is null, the first !! on the next line
        // throws, so this screen assumes an earlier step has already filled it.
        val ret_onboard_Details: RetailerOnBoardBlock? = sharedState
        binding!!.tvOnboardName.text = ret_onboard_Details!!.custName
        binding!!.tvOnboardMobile.text = ret_onboard_Details!!.custMsisdn
        binding!!.tvOnboardGender.text = ret_onboard_Details!!.gender
        binding!!.tvOnboardDob.text = ret_onboard_Details!!.dob
        binding!!.tvOnboardPan.text = ret_onboard_Details!!.pan
        val sp = AppUtils2.preferences
        // An absent key yields the default "", which is still handed to decrypt.
        val distNumber = sp.getString("distNumber", "")
        var data: String? = null
        try {
            // If decryption throws, the exception is only logged and data stays null. Setting null
            // text on a TextView shows nothing, so the district row appears empty instead of
            // crashing.
            data = AppUtils2.decrypt(distNumber, AppUtils2.secretKey, AppUtils2.iv)
        } catch (e: Exception) {
            ApbLogger.log("Exception","Error has occurred!")
        }
        binding!!.tvOnboardDist.text = data
        // The shop name is what fills tvRetOnboardName.
        binding!!.tvRetOnboardName.text = ret_onboard_Details!!.shopName
        // The permanent address is always built by AppUtil.joinAddress from the whole block.
        binding!!.tvOnboardPaddress.text = AppUtil.joinAddress(ret_onboard_Details!!)
        // The !! throws if the flag is null, so the block must carry an explicit true or false.
        // When it is true, the shop address line shows the same joined text as the permanent
        // address.
        if (ret_onboard_Details!!.isShopAddrSameAsLocalAddr!!){
            binding!!.tvOnboardAddress.text= AppUtil.joinAddress(ret_onboard_Details!!)
        }else {
            // Builds the shop address from whichever parts are non-null, each followed by one
            // space, with the pin added last with no space after it. Example: line1 "12 Main Rd",
            // line2 and village null, district "North", city "Pune", state "MH", pin "411001"
            // gives "12 Main Rd North Pune MH 411001". If the pin is null, a trailing space
            // remains. If every part is null, the text is empty.
            var permAddress =""
            if (ret_onboard_Details!!.shopAddressLine1 != null) permAddress = StringBuilder(permAddress)
                .append(ret_onboard_Details!!.shopAddressLine1!!)
                .append(" ")
                .toString()
            if (ret_onboard_Details!!.shopAddressLine2 != null) permAddress = StringBuilder(permAddress)
                .append(ret_onboard_Details!!.shopAddressLine2!!)
                .append(" ")
                .toString()
            if (ret_onboard_Details!!.shopVillage != null) permAddress = StringBuilder(permAddress)
                .append(ret_onboard_Details!!.shopVillage!!)
                .append(" ")
                .toString()
            if (ret_onboard_Details!!.shopDistrict != null) permAddress = StringBuilder(permAddress)
                .append(ret_onboard_Details!!.shopDistrict!!)
                .append(" ")
                .toString()
            if (ret_onboard_Details!!.shopCity != null) permAddress = StringBuilder(permAddress)
                .append(ret_onboard_Details!!.shopCity!!)
                .append(" ")
                .toString()
            if (ret_onboard_Details!!.shopState != null) permAddress = StringBuilder(permAddress)
                .append(ret_onboard_Details!!.shopState!!)
                .append(" ")
                .toString()
            if (ret_onboard_Details!!.shopPin != null) permAddress = StringBuilder(permAddress)
                .append(ret_onboard_Details!!.shopPin)
                .toString()
            binding!!.tvOnboardAddress.text = permAddress
        }
    }

    override fun onClick(v: View?) {
        // A null view gives a null id and matches no branch, so the click is ignored.
        when(v?.id){
            R.id.btn_details_verify->{
                // Only -1 blocks navigation. The button stays on this screen and the error is
                // shown on the spinner.
                if (categoryIndex == -1) {
                    binding!!.spinnerCategory.setError("Enter category name")
                    return
                }
                val arg = Bundle()
                // The key is the literal string "Constants.WHICH", and the next screen must read
                // it under exactly that name. The value may be null.
                arg.putString("Constants.WHICH", which)
                val f = RetailerEsignRegisterFragment()
                f.arguments = arg
                // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back-stack
                // entry. Back from the next screen therefore cannot return here or to earlier
                // onboarding steps.
                activity?.supportFragmentManager?.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
                // If the fragment is detached, activity is null and the whole transaction is
                // skipped without error.
                val ft: FragmentTransaction? = activity?.supportFragmentManager?.beginTransaction()
                // replace puts the new fragment into frag_container_login under the tag
                // "backRestrictFragmentsTag", so other code can look it up by that tag.
                ft?.replace(
                    R.id.frag_container_login, f,
                    "backRestrictFragmentsTag"
                )
                // Unlike commit(), this does not throw when called after the activity has saved
                // its state. In that case, though, the transaction can be lost if the activity is
                // later restored.
                ft?.commitAllowingStateLoss()
            }
        }
    }

}

/*
 * Builds an account-entry screen as a BaseFragment: onCreateView inflates the layout, checks that
 * each required child view exists and wraps them in an ActivityInfoBinding, and onViewCreated
 * wires that binding up. Setup reads empId from the arguments and passes this fragment to
 * AddAccountClickListener, FragmentResultHandler, LiveDataDispatcher and ResultCallback objects.
 * It also links three layout and field pairs through CommonUtils2. Those helpers share state
 * through binding, empId and the fragment-scoped viewModel, so onCreateView must run before
 * onViewCreated, an order the Fragment lifecycle keeps.
 */
package app.employer.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.garnerex.retailer.core.customview.RegularEditText
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import app.binding.ActivityInfoBinding
import com.garnerex.retailer.feature.selvavio.model.AddAccountResult
import app.syrolio.FragmentResultHandler
import app.selvavio.viewmodel.LocationViewModel
import app.handlers.LiveDataDispatcher
import app.jalronex.ObserverFunctionAdapter
import app.debitcard.ui2.ResultCallback
import app.logging.CommonUtils2
import ui.base.BaseFragment

class AddAccountFragment : BaseFragment() {

    val viewModel: LocationViewModel by viewModels()
    lateinit var empId: String
    /**
     * Reassigned on every onCreateView, and read by onViewCreated and by helpers that hold this
     * fragment, so nothing may use it before the first onCreateView.
     */
    lateinit var binding: ActivityInfoBinding
    val pendingItems = arrayListOf<AddAccountResult>()

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun getTitle(): String =
        getString(R.string.employer_add_account)

    override fun getEventJourneyName() = FirebaseJourneyName.EMPLOYER_REGISTRATION

    override fun getEventScreenName() = FirebaseScreenName.ADD_ACCOUNT
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        val curView = inflater.inflate(R.layout.fragment_employer_update_account, container, false)
        // Every view is required; the id of the first missing one is reported.
        var missingId = R.id.btn_save
        // missingId is moved to each id just before that id is looked up, so it names the view
        // that was not found; for example, if btn_save and et_account_name are found but
        // et_account_no is not, the exception names et_account_no.
        val saveButton = ViewBindings.findChildViewById<AppCompatButton>(curView, R.id.btn_save)
        if (saveButton != null) {
            missingId = R.id.et_account_name
            val accountNameText = ViewBindings.findChildViewById<RegularEditText>(curView, R.id.et_account_name)
            if (accountNameText != null) {
                missingId = R.id.et_account_no
                val accountNoText = ViewBindings.findChildViewById<RegularEditText>(curView, R.id.et_account_no)
                if (accountNoText != null) {
                    missingId = R.id.et_empo_ifsc
                    val ifscText = ViewBindings.findChildViewById<RegularEditText>(curView, R.id.et_empo_ifsc)
                    if (ifscText != null) {
                        missingId = R.id.input_account_name
                        val accountNameLayout =
                            ViewBindings.findChildViewById<TextInputLayout>(curView, R.id.input_account_name)
                        if (accountNameLayout != null) {
                            missingId = R.id.input_account_no
                            val accountNoLayout =
                                ViewBindings.findChildViewById<TextInputLayout>(curView, R.id.input_account_no)
                            if (accountNoLayout != null) {
                                missingId = R.id.input_empo_ifsc
                                val ifscLayout =
                                    ViewBindings.findChildViewById<TextInputLayout>(curView, R.id.input_empo_ifsc)
                                if (ifscLayout != null) {
                                    missingId = R.id.tv_ifsc
                                    val ifscLabel =
                                        ViewBindings.findChildViewById<AppCompatTextView>(curView, R.id.tv_ifsc)
                                    if (ifscLabel != null) {
                                        // The inflated root must be a LinearLayoutCompat, or this
                                        // cast throws ClassCastException instead of returning.
                                        binding = ActivityInfoBinding(
                                            curView as LinearLayoutCompat, saveButton, accountNameText,
                                            accountNoText, ifscText, accountNameLayout, accountNoLayout,
                                            ifscLayout, ifscLabel, 3
                                        )
                                        // Reached only when all eight lookups return a view.
                                        return binding.linearCompatRoot
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName expands missingId into the full package:type/entry resource name for the
        // message.
        throw NullPointerException(
            "Missing required view with ID: " + curView.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments empId stays uninitialized, and reading it throws
        // UninitializedPropertyAccessException. The save button then has no click listener, while the
        // IFSC label always gets one.
        arguments?.let {
            // getString returns null for an absent key, and toString on that null gives the text
            // "null", so empId is always assigned once arguments exist, even without the key.
            empId = it.getString("emp_id").toString()
            it.getInt("max")
            it.getInt("reject_limit")
            (binding.nextBtn as AppCompatButton).setOnClickListener(AddAccountClickListener(this, 0))
        }
        (binding.viewPager2 as AppCompatTextView).setOnClickListener(AddAccountClickListener(this, 1))
        // Results posted under the key "IFSC" on the parent fragment manager reach
        // FragmentResultHandler while the view lifecycle is at least STARTED; binding the listener
        // to viewLifecycleOwner removes it when the view is destroyed.
        parentFragmentManager.setFragmentResultListener(
            "IFSC",
            viewLifecycleOwner,
            FragmentResultHandler(this, 3)
        )
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed and a
        // recreated view does not stack a second observer on the same LiveData.
        viewModel.requestEvents.observe(
            viewLifecycleOwner,
            LiveDataDispatcher(this, 12)
        )
        viewModel.branchesLiveData.observe(
            viewLifecycleOwner,
            ObserverFunctionAdapter(
                ResultCallback(this, 13),
                9
            )
        )
        // Each call pairs a TextInputLayout with a RegularEditText from the binding; a cast throws
        // ClassCastException if a binding field holds another view type.
        CommonUtils2.bindAfterTextChanged(binding.radioUat as TextInputLayout, binding.radioGroup as RegularEditText)
        CommonUtils2.bindAfterTextChanged(binding.signUpBtn as TextInputLayout, binding.radioMerQa as RegularEditText)
        CommonUtils2.bindAfterTextChanged(binding.txtRadioSelectEnv as TextInputLayout, binding.radioDev as RegularEditText)
    }

}

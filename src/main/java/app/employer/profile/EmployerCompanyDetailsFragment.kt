/*
 * Shows an employer's company-details form: it fills header text views from fragment arguments and
 * wires the form fields, a GST radio group, a terms checkbox and a submit button to listener
 * objects that take this fragment and a number. onCreate copies argument strings into lateinit
 * fields, and onViewCreated later writes four of them into the layout, so arguments must be set
 * before the view is built. onViewCreated also registers the fragment as the host activity's back
 * handler, starts the view model's first request and observes five LiveData streams. onDestroy
 * clears the back handler again.
 */
package app.employer.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.pridelor.merchant.R
import com.pridelor.merchant.databinding.FragmentEmployerProfileDetailsSecondBinding
import app.jalronex.ObserverFunctionAdapter
import app.common.RefreshCallback
import app.selvavio.viewmodel.SelvavioViewModel
import app.selvavio.viewmodel.ResultObserver
import app.handlers.LiveDataDispatcher
import app.logging.CommonUtils2
import app.onboarding.RadioCheckListener2
import app.pension.ui.MultiTextWatcher
import app.rx.emitter.SingleEmitterAction
import ui.base.BaseFragment
import reactive.DeferredResult

class EmployerCompanyDetailsFragment : BaseFragment(), RefreshCallback {

    /**
     * onCreate fills each lateinit field below from the argument stored under the key declared
     * beside it; if there are no arguments, the fields stay unset.
     */
    lateinit var appDate: String
    val appDateKey = "APP_DATE"
    lateinit var empName: String
    val empNameKey = "EMP_NAME"
    lateinit var empMobile: String
    val empMobileKey = "EMP_MOBILE"
    lateinit var empEmail: String
    val empEmailKey = "EMP_EMAIL"
    lateinit var emailVerify: String
    val isEmailVerifyKey = "is_email_verify"
    var emptyText = ""
    var businessnature = ""
    var emp_type = ""
    lateinit var binding: FragmentEmployerProfileDetailsSecondBinding
    val viewModel by viewModels<SelvavioViewModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Calling toString on a missing value gives the text "null" rather than an empty
            // string, so a missing key puts that text into the matching field.
            appDate = arguments?.getString(appDateKey).toString()
            empName = arguments?.getString(empNameKey).toString()
            empMobile = arguments?.getString(empMobileKey).toString()
            empEmail = arguments?.getString(empEmailKey).toString()
            emailVerify = arguments?.getString(isEmailVerifyKey).toString()
        }
    }

    override fun onRefresh() {
    }

    override fun getEventJourneyName(): FirebaseJourneyName =
        FirebaseJourneyName.EMPLOYER_REGISTRATION

    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.EMPLOYER_PROFILE

    override fun getTitle(): String = getString(R.string.employer_company_details)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEmployerProfileDetailsSecondBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as APBActivity).backHandler = null
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as APBActivity).backHandler = this

        // Starts the view model's initial request
        val model = viewModel
        val cache = model.cache
        // If create returns null, the safe call skips subscribing the ResultObserver.
        DeferredResult.create(SingleEmitterAction(cache, 0))?.subscribe(ResultObserver(model, 0))

        // The observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed and added again each time onViewCreated runs; the four EmpResultCallback
        // instances differ only in their second argument, 0 to 3.
        viewModel.listLiveData.observe(
            viewLifecycleOwner,
            ObserverFunctionAdapter(EmpResultCallback(this, 0), 6)
        )

        viewModel.errorLiveData.observe(
            viewLifecycleOwner,
            ObserverFunctionAdapter(EmpResultCallback(this, 1), 6)
        )

        viewModel.dataLiveData.observe(
            viewLifecycleOwner,
            ObserverFunctionAdapter(EmpResultCallback(this, 2), 6)
        )

        // Success results go to a LiveDataDispatcher instead of the EmpResultCallback adapter used
        // for the other four streams.
        viewModel.successLiveData.observe(viewLifecycleOwner, LiveDataDispatcher(this, 10))

        viewModel.failureLiveData.observe(
            viewLifecycleOwner,
            ObserverFunctionAdapter(EmpResultCallback(this, 3), 6)
        )



        binding.tvEmpoApplicationDt.text = appDate
        binding.tvemponame.text = empName
        binding.tvempomobile.text = empMobile
        binding.tvempoemail.text = empEmail

        // Each call passes an input layout together with the edit text that has the matching field
        // name.
        CommonUtils2.bindAfterTextChanged(binding.inputAddressLine1, binding.etAddressLine1)
        CommonUtils2.bindAfterTextChanged(binding.inputAddressLine2, binding.etAddressLine2)
        CommonUtils2.bindAfterTextChanged(binding.inputCompanyName, binding.etCompanyName)
        CommonUtils2.bindAfterTextChanged(binding.inputEmpoPin, binding.etEmpoPin)
        CommonUtils2.bindAfterTextChanged(binding.inputNoOfEmpo, binding.etNoOfEmpo)



        //RadioListener
        binding.radioEmpoGst.setOnCheckedChangeListener(
            RadioCheckListener2(
                this,
                1
            )
        )

        // The terms checkbox and the submit button share one listener class and are told apart by
        // the number passed with the fragment: 1 here, 0 for submit.
        binding.checkTerm.setOnClickListener(EmpRegisterClickListener(this, 1))

        binding.btnfinalSubmit.setOnClickListener(EmpRegisterClickListener(this, 0))

        // Only the PIN field gets a MultiTextWatcher, on top of the bindAfterTextChanged pairing
        // above.
        binding.etEmpoPin.addTextChangedListener(MultiTextWatcher(this, 26))

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

package app.galvaza.visitor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RatingBar
import android.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import app.async2.ApbResponseListener
import app.auth.AuthViewModel
import app.auth.ResponseObserver
import app.binding.MultiLayoutBinding2
import app.callbacks3.OrganisationRequest
import app.dispatch2.RequestDispatcher
import app.adapter2.MultiTypeSpinnerAdapter
import app.dto.models.AgentVisitorRequest
import app.dto.models.GalvaZaOrgResult
import com.google.gson.Gson
import com.garnerex.retailer.core.customview.BoldEditText
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import io.reactivex.Single
import io.reactivex.internal.operators.single.a_2
import reactive.DeferredResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The BC agent's visit form that GalvaZaVisitorFragment's add button opens: a star rating, the
 * visitor's name and mobile number, the organisation (visitregister organisation list) and its
 * designations (galvaza/designation), the employee id or, for another employee type, what it is,
 * and feedback, sent as AgentVisitorRequest (RequestDispatcher kind 3, addvisitors). DialogObserver
 * shows the success dialog or the error; back or cancel asks before leaving.
 */
class GalvaZaVisitFragment : BaseEventFragment() {
    lateinit var binding: VisitFormBinding
    private lateinit var viewModel: AuthViewModel

    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.BC_AGENT_VISITOR

    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.BC_AGENT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_galva_za_visit, container, false)
        binding = VisitFormBinding(MultiLayoutBinding2(view as LinearLayoutCompat,
            view.findViewById(R.id.sp_bc_organisation_list), view.findViewById(R.id.btn_bc_submit),
            view.findViewById(R.id.btn_bc_cancel), view.findViewById(R.id.et_bc_visitor_mobile),
            view.findViewById(R.id.et_bc_employee_id), view.findViewById(R.id.et_bc_feedback),
            view.findViewById(R.id.et_bc_visitor_name), view.findViewById(R.id.et_bc_specify),
            view.findViewById(R.id.til_bc_specify), view.findViewById(R.id.sp_bc_designation),
            view.findViewById(R.id.rb_bc_visit), view.findViewById(R.id.tv_bc_rating_label),
            view.findViewById(R.id.tv_bc_employee_type_label), view.findViewById(R.id.tv_bc_visit_title)))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[AuthViewModel::class.java]
        viewModel.statusLiveData!!.observe(viewLifecycleOwner, DialogObserver(this, 0))
        viewModel.detailsLiveData!!.observe(viewLifecycleOwner) { fill(binding.organisations, 1, it); DialogObserver(this, 1).onChanged(it) }
        viewModel.profileLiveData!!.observe(viewLifecycleOwner) { fill(binding.designations, 0, it); DialogObserver(this, 2).onChanged(it) }
        viewModel.errorLiveData!!.observe(viewLifecycleOwner, DialogObserver(this, 3))

        binding.scrollView.addTextChangedListener(InputValidationWatcher(this, 0))
        binding.contentView.addTextChangedListener(InputValidationWatcher(this, 1))
        binding.cardView.addTextChangedListener(InputValidationWatcher(this, 2))
        binding.titleText.addTextChangedListener(InputValidationWatcher(this, 3))
        binding.secondaryInput.addTextChangedListener(InputValidationWatcher(this, 4))
        binding.organisations.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                DialogUtil.showProgress(activity)
                DeferredResult.create(RequestDispatcher(4, (parent!!.getItemAtPosition(position) as GalvaZaOrgResult).name, null))
                    .subscribe(ResponseObserver(viewModel, 2))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // The last type is another employer's: what it is goes in place of the employee id.
        binding.employeeTypes.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                val others = position == parent!!.count - 1
                binding.specifyLayout.visibility = if (others) View.VISIBLE else View.GONE
                binding.cardView.visibility = if (others) View.GONE else View.VISIBLE
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.primaryButton.setOnClickListener { submit() }
        binding.cancelButton.setOnClickListener { showCancelDialog() }

        DialogUtil.showProgress(activity)
        Single.create<Any> { OrganisationRequest(ApbResponseListener(a_2(it), 8)).execute() }
            .subscribe(ResponseObserver(viewModel, 0))
    }

    /** The organisations (GalvaZaOrgResult, type 1) or designations (names, type 0) of an answer, in MultiTypeSpinnerAdapter's rows. */
    private fun fill(spinner: AppCompatSpinner, type: Int, data: Any?) {
        val json = Gson().toJsonTree(data ?: return)
        val items = Gson().fromJson(json, if (type == 1) Array<GalvaZaOrgResult>::class.java else Array<String>::class.java)
        spinner.adapter = MultiTypeSpinnerAdapter(requireContext(), type, arrayListOf(*items))
    }

    private fun submit() {
        val name = binding.scrollView.text.toString().trim()
        val mobile = binding.contentView.text.toString().trim()
        if (name.isEmpty()) {
            binding.scrollView.error = getString(R.string.bc_visitor_name)
            return
        }
        if (mobile.length != 10) {
            binding.contentView.error = getString(R.string.bc_visitor_mobile)
            return
        }
        val others = binding.specifyLayout.visibility == View.VISIBLE
        val request = AgentVisitorRequest(
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()),
            binding.rating.rating,
            name,
            (binding.organisations.selectedItem as? GalvaZaOrgResult)?.name ?: "",
            binding.designations.selectedItem?.toString() ?: "",
            mobile,
            AppUtils2.getPreference("mobileNo", "") ?: "",
            if (others) "" else binding.cardView.text.toString().trim(),
            if (others) binding.titleText.text.toString().trim() else "",
            binding.secondaryInput.text.toString().trim()
        )
        DialogUtil.showProgress(activity)
        DeferredResult.create(RequestDispatcher(3, request, null)).subscribe(ResponseObserver(viewModel, 3))
    }

    /** Asks before leaving the form; yes goes back to the visitor list, no stays. */
    fun showCancelDialog() {
        val dialog = AlertDialog.Builder(requireContext()).create()
        val view = layoutInflater.inflate(R.layout.dialog_bc_visit_cancel, null)
        view.findViewById<View>(R.id.btn_bc_yes).setOnClickListener(DialogClickListener(this, dialog))
        view.findViewById<View>(R.id.btn_bc_no).setOnClickListener(app.dialogs.DialogClickListener(dialog, 5))
        dialog.setView(view)
        dialog.show()
    }

    companion object {
        @JvmField
        var REQUEST_FLAG = false
    }
}

/** The visit form's views (fragment_galva_za_visit) in MultiLayoutBinding2's variant-2 slots, typed. */
class VisitFormBinding(val form: MultiLayoutBinding2) {
    val organisations get() = form.container as AppCompatSpinner
    val primaryButton get() = form.primaryButton as AppCompatButton
    val cancelButton get() = form.iconView as AppCompatButton
    val contentView get() = form.contentView as BoldEditText
    val cardView get() = form.cardView as BoldEditText
    val secondaryInput get() = form.secondaryInput as BoldEditText
    val scrollView get() = form.scrollView as BoldEditText
    val titleText get() = form.titleText as BoldEditText
    val specifyLayout get() = form.subtitleText as TextInputLayout
    val designations get() = form.actionText as AppCompatSpinner
    val rating get() = form.detailText as RatingBar
    val employeeTypes get() = (form.rootLayout as View).findViewById<AppCompatSpinner>(R.id.sp_bc_employee_type)
}

/*
 * Shows the employer registration landing screen and builds its view binding by hand, looking up
 * each required child view and failing at once if any is absent. When the view is created and the
 * fragment's ConfigViewModel holds no registration data yet, it shows a progress dialog, starts a
 * single-shot fetch and moves on to the registration form once the data arrives. Errors close the
 * dialog and show a toast, and the history card opens the registration history screen. The binding
 * is assigned in onCreateView, and onViewCreated relies on it being there.
 */
package app.employer.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import ui.base.BaseFragment
import app.rx.emitter.SingleEmitterAction
import app.selvavio.viewmodel.ConfigViewModel
import app.selvavio.viewmodel.DetailObserver
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.retailer.core.customview.BoldTextView
import com.garnerex.retailer.core.customview.RegulerTextView
import com.pridelor.merchant.R
import databinding.FragmentEmployerRegistrationBinding
import io.reactivex.internal.operators.single.SingleCreate

class EmployerRegistrationFragment : BaseFragment() {

    private val viewModel: ConfigViewModel by viewModels()
    lateinit var binding: FragmentEmployerRegistrationBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_employer_registration, container, false)
        // Every child view is required; the id of the first missing one is reported
        var missingId = R.id.card_history_logo
        val cardHistoryLogo = ViewBindings.findChildViewById<CardView>(view, R.id.card_history_logo)
        if (cardHistoryLogo != null) {
            // missingId is set just before each lookup, so a null result falls out of the nesting
            // to the throw carrying that id; for example, if card_logo is absent the message names
            // card_logo, not card_history_logo.
            missingId = R.id.card_logo
            val cardLogo = ViewBindings.findChildViewById<CardView>(view, R.id.card_logo)
            if (cardLogo != null) {
                missingId = R.id.card_new_register
                val cardNewRegister = ViewBindings.findChildViewById<CardView>(view, R.id.card_new_register)
                if (cardNewRegister != null) {
                    missingId = R.id.card_register_history
                    val cardRegisterHistory =
                        ViewBindings.findChildViewById<CardView>(view, R.id.card_register_history)
                    if (cardRegisterHistory != null) {
                        missingId = R.id.iv_logo
                        val ivLogo = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_logo)
                        if (ivLogo != null) {
                            missingId = R.id.iv_logo_history
                            val ivLogoHistory =
                                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_logo_history)
                            if (ivLogoHistory != null) {
                                missingId = R.id.tv_description
                                val tvDescription =
                                    ViewBindings.findChildViewById<RegulerTextView>(view, R.id.tv_description)
                                if (tvDescription != null) {
                                    missingId = R.id.tv_title
                                    val tvTitle = ViewBindings.findChildViewById<BoldTextView>(view, R.id.tv_title)
                                    if (tvTitle != null) {
                                        // The root is cast to LinearLayoutCompat, so a layout
                                        // whose root is some other type throws ClassCastException
                                        // here instead of the missing-view error.
                                        binding = FragmentEmployerRegistrationBinding(
                                            view as LinearLayoutCompat, cardHistoryLogo, cardLogo,
                                            cardNewRegister, cardRegisterHistory, ivLogo, ivLogoHistory,
                                            tvDescription, tvTitle
                                        )
                                        return binding.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name, so the message shows a
        // readable name rather than a number.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getTitle(): String = getString(R.string.employer_reg)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Checked once, so the fetch and the navigating observer are both set up only when no data
        // is held; if the view is recreated while the data is still held, neither runs and the
        // screen does not jump straight back to the form.
        val hasData = viewModel.dataLiveData.value != null
        if (!hasData) {
            DialogUtil.showProgress(requireContext())
            val registrationViewModel = viewModel
            // fetches the employer registration; kind 0 posts it to dataLiveData
            SingleCreate(SingleEmitterAction(registrationViewModel.cache, 0))
                .subscribe(DetailObserver(registrationViewModel, 0))
        }

        if (!hasData) {
            // LiveData hands its latest value to a newly active observer, so a result posted
            // before this observe call still triggers the navigation.
            viewModel.dataLiveData.observe(viewLifecycleOwner) {
                DialogUtil.dismissProgress()
                findNavController().navigate(R.id.action_emp_reg_fragment_to_emp_reg_form_fragment)
            }
        }
        // Registered whether or not data was already held; it closes any open progress dialog and
        // shows the error's toString text.
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            DialogUtil.dismissProgress()
            Toast.makeText(requireContext(), it.toString(), Toast.LENGTH_SHORT).show()
        }
        // The history card is the only view here given a click listener.
        binding.cardHistoryLogo.setOnClickListener { findNavController().navigate(R.id.action_emp_reg_fragment_to_emp_reg_history_fragment) }
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.EMPLOYER_REGISTRATION
    }

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.EMPLOYER_REGISTRATION
    }
}

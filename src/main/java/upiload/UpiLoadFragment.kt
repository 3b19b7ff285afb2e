package upiload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.events.LoadCashViewModel
import app.events.UpiLoadClickListener
import app.events.UpiLoadResultHandler
import app.events.UpiLoadTextWatcher
import app.insurance.BaseFragment
import app.model2.TaggedValue
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R
import databinding.FragmentUpiLoadBinding

/**
 * The UPI load screen: the customer's mobile number and amount ask for an OTP, the OTP is checked,
 * and the load then opens its payment page (UpiLoadResultHandler). A load started from the common
 * web screen comes with ApblApplication.loadCashMobile and loadCashAmount filled in.
 */
class UpiLoadFragment : BaseFragment() {

    var binding: FragmentUpiLoadBinding? = null

    lateinit var loadCashViewModel: LoadCashViewModel

    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.HOME

    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.UPI_LOAD

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadCashViewModel = ViewModelProvider(this).get(LoadCashViewModel::class.java)
        // The OTP request answers with mode 1, the OTP check with mode 2 (which starts the load)
        // and the load itself with mode 0 (which opens the payment page).
        val otpHandler = UpiLoadResultHandler(this, 1)
        val statusHandler = UpiLoadResultHandler(this, 2)
        val loadHandler = UpiLoadResultHandler(this, 0)
        loadCashViewModel.mutableOtp.observe(this, Observer<TaggedValue> { otpHandler(it) })
        loadCashViewModel.mutableStatus.observe(this, Observer<TaggedValue> { statusHandler(it) })
        loadCashViewModel.mutableError.observe(this, Observer<TaggedValue> { loadHandler(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentUpiLoadBinding.inflate(inflater, container, false)
        binding = viewBinding
        viewBinding.secondaryInput.addTextChangedListener(UpiLoadTextWatcher(this, 0))
        viewBinding.contentView.addTextChangedListener(UpiLoadTextWatcher(this, 1))
        viewBinding.scrollView.addTextChangedListener(UpiLoadTextWatcher(this, 2))
        viewBinding.primaryButton.setOnClickListener(UpiLoadClickListener(this, 0))
        viewBinding.secondaryButton.setOnClickListener(UpiLoadClickListener(this, 1))
        viewBinding.actionText.setOnClickListener(UpiLoadClickListener(this, 2))
        ApblApplication.loadCashMobile?.let { viewBinding.secondaryInput.setText(it) }
        ApblApplication.loadCashAmount?.let { viewBinding.contentView.setText(it) }
        updateProceedButton()
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** A mobile number is ten digits starting with 6 to 9. */
    fun isMobileValid(s: String, shouldShowError: Boolean): Boolean {
        val error = when {
            s.isEmpty() -> getString(R.string.enter_mobile_number)
            !s.matches(Regex("[6-9][0-9]{9}")) -> getString(R.string.enter_valid_mobile_num)
            else -> null
        }
        if (shouldShowError) binding?.hintText?.error = error
        return error == null
    }

    /** An amount is a whole number of rupees above zero. */
    fun isAmountValid(s: String, shouldShowError: Boolean): Boolean {
        val error = when {
            s.isEmpty() -> getString(R.string.enter_amount)
            (s.toLongOrNull() ?: 0L) <= 0L -> getString(R.string.valid_amount_error)
            else -> null
        }
        if (shouldShowError) binding?.titleText?.error = error
        return error == null
    }

    /** Proceed is enabled only while both the mobile number and the amount are valid. */
    fun updateProceedButton() {
        val viewBinding = binding ?: return
        val valid = isMobileValid(viewBinding.secondaryInput.text.toString(), false) &&
                isAmountValid(viewBinding.contentView.text.toString(), false)
        viewBinding.primaryButton.isEnabled = valid
        viewBinding.primaryButton.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (valid) R.color.upi_load_button_color else R.color.upi_load_button_disable_color
            )
        )
    }

    fun showErrorDialog(message: String) {
        DialogUtil.showErrorDialog(requireContext(), message, null)
    }
}

/*
 * Runs a two-step top-up screen. The amount step checks an entered amount against the 100 to 50000
 * range and hands it to AddBalanceModeFragment. The mPIN step sends the amount, mPIN and session
 * id as a money request through TopUpViewModel's repository. onCreateView binds the required views
 * into ScreenBinding, onActivityCreated wires the listeners and starts a MainViewModel load, and
 * onDestroyView clears the binding; isMpinStep decides which step a submit tap performs.
 */
package app.addbalance

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.inputmethod.MergedCallbacks
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.view.TypefaceTextView
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.internal.operators.single.SingleCreate
import app.binding.ScreenBinding
import app.callbacks3.TaskCallback
import reactive.DeferredResult
import app.dbt.DialogClickHandler
import app.dispatch2.RequestDispatcher
import app.responses.RequestMoneyRequest
import app.util.CommonUtils2
import app.viewmodel.MainViewModel
import app.viewmodel.SharedViewModel
import app.viewmodel.TopUpViewModel

/**
 * Serves as its own click listener for the submit button and its own TextWatcher for the amount
 * field, so both callbacks read the shared binding and step flag directly.
 */
class AddBalanceFragment : Fragment(), View.OnClickListener, TextWatcher {

    private val tag = "FragmentAddBalance"
    var mainViewModel: MainViewModel? = null
    var topUpViewModel: TopUpViewModel? = null
    /**
     * Set only between onCreateView and onDestroyView; the handlers dereference it with !!, so
     * they must run while the view exists.
     */
    var binding: ScreenBinding? = null
    /**
     * Assigned in onCreate only when an activity is attached, and read in onActivityCreated.
     */
    lateinit var mSharedViewModel : SharedViewModel

    val actionHandler = DialogClickHandler(this, 14)
    /**
     * False makes submit validate the amount and open the mode screen; true makes it validate the
     * mPIN and send the request; it is dereferenced with !!, so it must stay non-null.
     */
    var isMpinStep: Boolean? = false
    var mpin: String? = null

    companion object {
        val DEFAULT_STATE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.frag_add_balance, container, false)
        // Tracks the view being looked up so a missing one can be reported by name
        var missingId = R.id.btn_submit
        // Each lookup sits inside the previous one's null check, so the first absent view ends the
        // chain with missingId still naming it.
        val submitButton = ViewBindings.findChildViewById<Button>(view, R.id.btn_submit)
        if (submitButton != null) {
            missingId = R.id.et_amount
            val amountInput = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_amount)
            if (amountInput != null) {
                missingId = R.id.et_mpin
                val mpinInput = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_mpin)
                if (mpinInput != null) {
                    missingId = R.id.input_layout_mpin
                    val mpinLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.input_layout_mpin)
                    if (mpinLayout != null) {
                        missingId = R.id.tv_dist_number
                        val distNumber = ViewBindings.findChildViewById<TypefaceTextView>(view, R.id.tv_dist_number)
                        if (distNumber != null) {
                            missingId = R.id.tv_dist_number_label
                            val distNumberLabel =
                                ViewBindings.findChildViewById<TypefaceTextView>(view, R.id.tv_dist_number_label)
                            if (distNumberLabel != null) {
                                missingId = R.id.tv_enter_amount_label
                                val enterAmountLabel =
                                    ViewBindings.findChildViewById<TypefaceTextView>(view, R.id.tv_enter_amount_label)
                                if (enterAmountLabel != null) {
                                    missingId = R.id.tv_retailer_num_label
                                    val retailerNumLabel =
                                        ViewBindings.findChildViewById<TypefaceTextView>(view, R.id.tv_retailer_num_label)
                                    if (retailerNumLabel != null) {
                                        missingId = R.id.tv_retailer_number
                                        val retailerNumber =
                                            ViewBindings.findChildViewById<TypefaceTextView>(view, R.id.tv_retailer_number)
                                        if (retailerNumber != null) {
                                            missingId = R.id.tv_title
                                            val title = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
                                            if (title != null) {
                                                // Reached only when all ten views are found; the
                                                // root is cast to ConstraintLayout, so the layout's
                                                // root must be one.
                                                binding = ScreenBinding(
                                                    view as ConstraintLayout, submitButton, amountInput, mpinInput,
                                                    mpinLayout, distNumber, distNumberLabel, enterAmountLabel,
                                                    retailerNumLabel, retailerNumber, title, 0
                                                )
                                                return binding!!.root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if only tv_title is absent, missingId is R.id.tv_title, and its resource
        // name goes into the exception.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy; any binding!! access after this throws.
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding!!.apply {
            (submitButton as Button).setOnClickListener(this@AddBalanceFragment)
            (amountInput as SecureInputView).addTextChangedListener(this@AddBalanceFragment)
            (retailerNumber as TypefaceTextView).text = AppUtils2.getPreference("mobileNo", null)
            // The progress dialog is shown before the load starts, and this method does not
            // dismiss it.
            DialogUtil.showProgress(activity)
            // The load is skipped when the view model or its repository is null; otherwise the
            // wrapped repository call runs as a Single whose result goes to TaskCallback with code
            // 25.
            mainViewModel?.let { viewModel ->
                viewModel.repository?.let { repository ->
                    val onSubscribe = MergedCallbacks(repository, 20)
                    SingleCreate(onSubscribe).subscribe(TaskCallback(viewModel, 25))
                }
            }
            // Uses the view lifecycle owner so the observer is removed with the view, unlike the
            // fragment-scoped observers added in onCreate.
            mSharedViewModel.sharedLiveData.observe(this@AddBalanceFragment.viewLifecycleOwner, ViewStateObserver(this@AddBalanceFragment, 4))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while the screen
        // collects an mPIN, and it affects the whole activity window.
        this.requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        // Both view models are scoped to this fragment, so a new fragment instance gets new ones.
        topUpViewModel = ViewModelProvider(this).get(TopUpViewModel::class.java)
        topUpViewModel?.state?.observe(this, ViewStateObserver(this, 2))
        topUpViewModel?.messages?.observe(this, ViewStateObserver(this, 3))
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        mainViewModel?.state?.observe(this, ViewStateObserver(this, 0))
        mainViewModel?.events?.observe(this, ViewStateObserver(this, 1))
        // Scoped to the activity, so other fragments of that activity get the same instance.
        activity?.let { mSharedViewModel = ViewModelProvider(it).get(SharedViewModel::class.java) }
    }

    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onClick(view: View?) {


        when (view?.id) {
            R.id.btn_submit -> {
                binding!!.apply {
                    if (!isMpinStep!!) {
                        // An empty field shows a toast instead of a field error.
                        if (TextUtils.isEmpty((amountInput as SecureInputView).text)) {
                            AppUtil.showErrorToast(getString(R.string.msg_enter_amt))
                            return
                        }
                        // Text that isn't a valid Long, such as an over-long digit string, falls
                        // back to Long.MAX_VALUE and so fails the upper bound.
                        val enteredAmt = (amountInput as SecureInputView).text.toString().toLongOrNull() ?: Long.MAX_VALUE
                        // Both bounds are inclusive: 99 and 50001 are rejected, while 100 and
                        // 50000 pass.
                        if (enteredAmt < 100L) {
                            (amountInput as SecureInputView).setError(getString(R.string.min_top_up_amt))
                            return
                        } else if (enteredAmt > 50000L) {
                            (amountInput as SecureInputView).setError(getString(R.string.max_top_up_amt))
                            return
                        }
                        // Passes the raw text, not the parsed number, under the key amount.
                        val bundle = CommonUtils2.bundleWithString("amount", (amountInput as SecureInputView).text.toString())
                        val fragment = AddBalanceModeFragment()
                        fragment.arguments = bundle
                        // Using add rather than replace keeps this fragment underneath, and the
                        // back-stack entry lets back return to it.
                        activity?.supportFragmentManager?.beginTransaction()?.addToBackStack("")?.add(R.id.frag_container, fragment)?.commit()
                    } else {
                        if (!AppUtil.validateExactLength(mpinLayout as TextInputLayout, "Enter mPIN", "Enter 4 digit mPIN", 4)) {
                            return
                        }
                        mpin = (mpinLayout as TextInputLayout).editText?.text.toString()
                        val amount = (amountInput as SecureInputView).text.toString()
                        DialogUtil.showProgress(activity)
                        // The amount is the field's current text and is not validated again on
                        // this path.
                        topUpViewModel?.let { viewModel ->
                            val currentMpin = mpin
                            viewModel.repository?.let { repository ->
                                val feSessionId = AppUtil.getFeSessionId()
                                val request = RequestMoneyRequest(feSessionId, amount, currentMpin)
                                // Builds the dispatcher with code 7 and sends its result to
                                // TaskCallback with code 26; the safe call skips subscribing if
                                // create returns null.
                                DeferredResult.create(RequestDispatcher(7, request, repository))?.subscribe(TaskCallback(
                                    viewModel,
                                    26))
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Validates while typing, using the same bounds as submit but only setting or clearing the
     * field error.
     */
    override fun onTextChanged(amt: CharSequence?, p1: Int, p2: Int, p3: Int) {
        var enteredAmount = 0L
        // An empty field returns early, so any earlier error stays shown.
        if (amt == null || amt.toString() == "")
            return
        try {
            // Text that fails to parse is logged and leaves enteredAmount at 0, so it shows the
            // minimum-amount error, whereas submit treats it as over the maximum.
            enteredAmount = amt.toString().toLong()
        } catch (ex: NumberFormatException) {
            ApbLogger.logError(tag, ex.toString())
        }
        binding!!.apply {
            if (enteredAmount < 100L) {
                (amountInput as SecureInputView).setError(getString(R.string.min_top_up_amt))
            } else if (enteredAmount > 50000L) {
                (amountInput as SecureInputView).setError(getString(R.string.max_top_up_amt))
            } else {
                (amountInput as SecureInputView).setError(null)
            }
        }
    }


}

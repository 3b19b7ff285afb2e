/*
 * Shows an amount-entry form for a sweep-in withdrawal and submits it once the user passes
 * location checks, amount validation and fingerprint consent. onCreate secures the window and
 * wires the WithdrawalViewModel's LiveData, onCreateView builds the view bindings by hand, and
 * onViewCreated reads customerId from the arguments and registers click listeners. A click on the
 * withdraw button validates the amount and stores it in withdrawalAmount, then opens a fingerprint
 * prompt. onFingerprintResult later sends the captured data, customerId and that stored amount to
 * the ViewModel, so both fields must be set before the prompt completes.
 */
package app.otp2

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.FingerprintAuthenticator
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.PermissionUtils
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import com.google.android.material.textfield.TextInputLayout
import app.binding.ContainerBinding
import app.binding.ScrollFormBinding
import app.dbt.DialogClickHandler
import app.handlers.LiveDataDispatcher
import app.ui3.FingerprintCallback
import app.ui3.MessageObserver
import app.viewmodel.WithdrawalViewModel

/**
 * Acts as its own click listener for the withdraw button and the six preset-amount tiles, and as
 * the fingerprint callback that receives the capture result.
 */
class SweepInFragment : BaseEventFragment(), View.OnClickListener, FingerprintCallback {
    /**
     * Assigned in onCreate, so any access before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: WithdrawalViewModel
    /**
     * Read from the "customerId" argument in onViewCreated; stays null if no arguments or no such
     * key were passed, and is sent as-is to submitWithdrawal.
     */
    var customerId: String? = null
    /**
     * Set only after the entered amount passes validation in onClick, and read back in
     * onFingerprintResult, so it holds the amount the user consented to.
     */
    var withdrawalAmount: String? = null

    override fun getEventScreenName(): FirebaseScreenName? = null
    override fun getEventJourneyName(): FirebaseJourneyName? = null

    companion object {
        const val NO_ID = 0
    }

    val fingerprintHelper  = DialogClickHandler(this, 10)
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! in this class throws a
     * NullPointerException if called outside that window.
     */
    private var binding: ContainerBinding? = null


    /**
     * Routes clicks by view id: the withdraw button runs the validate-then-authenticate flow, and
     * each preset id selects exactly one tile through selectAmount.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_card_withdrawal -> {
                // Both the fine-location permission and device location services are required; if
                // either is missing, initiateLocation(true) runs instead and no amount is checked.
                if (PermissionUtils.isPermissionGranted(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) && AppUtils2.isLocationEnabled(activity)
                ) {
                    // Both LocationChecks calls must return true to continue; otherwise the
                    // latlon_not_match error dialog is shown and nothing is submitted.
                    if (LocationChecks.i() && LocationChecks.j()) {
                        val formBinding = binding!!.contentView as ScrollFormBinding

                        val tilAmount = formBinding.tvDetailThree as TextInputLayout

                        val amountStr =
                            (formBinding.tvFooter as SecureInputView).text.toString()

                        // Checks run in order (empty, zero, not a multiple of ten or below ten,
                        // not an integer), and the first failure sets an error on the amount
                        // layout and returns.
                        var amount = 0
                        if (amountStr.isEmpty()) {
                            with(tilAmount) {
                                isErrorEnabled = true
                                error = "Enter Amount to Withdraw"
                            }
                            return
                        } else if (amountStr.isNotEmpty()) {
                            try {
                                // toInt rejects non-digits and values beyond the Int range, for
                                // example "12.5" or "99999999999", and both land in the
                                // NumberFormatException branch.
                                amount = amountStr.toInt()
                                if (amount == 0) {
                                    with(tilAmount) {
                                        isErrorEnabled = true
                                        error = "Entered Amount Cannot Be Zero"
                                    }
                                    return
                                }
                                // Examples: "15" fails because 15 % 10 is 5, "-10" fails because
                                // it is below 10, and "120" passes both tests.
                                if (amount % 10 != 0 || amount < 10) {
                                    with(tilAmount) {
                                        isErrorEnabled = true
                                        error =
                                            requireContext().getString(R.string.err_minimum_10)
                                    }
                                    return
                                }
                            } catch (e: NumberFormatException) {
                                // Shown for text that does not parse as an Int, including values
                                // too large for Int.
                                with(tilAmount) {
                                    isErrorEnabled = true
                                    error = "Entered Amount need to be in Integer format only"
                                }
                                return
                            } catch (ex: Exception) {
                                // Catches any other exception raised during validation, shows a
                                // generic toast and stops without storing the amount.
                                Toast.makeText(
                                    context,
                                    "Something Went Wrong.",
                                    Toast.LENGTH_SHORT
                                ).show()
                                return
                            }
                        }

                        // Stores the raw validated string rather than the parsed Int, so
                        // submitWithdrawal receives exactly what the user typed.
                        withdrawalAmount = amountStr

                        // The prompt is placed in the activity's frag_container through the
                        // activity's fragment manager; activity!! throws if the fragment is
                        // detached.
                        val fingerprintAuth =
                            FingerprintAuthenticator(
                                activity!!.supportFragmentManager,
                                R.id.frag_container
                            )

                        // Passes this fragment as the callback, so the result arrives in
                        // onFingerprintResult or onFingerprintError.
                        fingerprintAuth.showFingerprint(
                            getString(R.string.sweep_in_consent),
                            true,
                            this
                        )
                    } else {
                        AppUtils2.showErrorDialog(
                            context,
                            getString(R.string.latlon_not_match)
                        )
                    }
                } else initiateLocation(true)
            }
            // Each preset passes one true flag matching its tile plus the amount text, for example
            // 500 highlights only the third tile and fills "500".
            R.id.btn_withdrawal_money_100 -> selectAmount(true,false,false,false,false,false,"100")
            R.id.btn_withdrawal_money_200 -> selectAmount(false,true,false,false,false,false,"200")
            R.id.btn_withdrawal_money_500 -> selectAmount(false,false,true,false,false,false,"500")
            R.id.btn_withdrawal_money_1000 -> selectAmount(false,false,false,true,false,false,"1000")
            R.id.btn_withdrawal_money_2000 -> selectAmount(false,false,false,false,true,false,"2000")
            R.id.btn_withdrawal_money_5000 -> selectAmount(false,false,false,false,false,true,"5000")
        }
    }

    /**
     * Runs after onCreateView has set binding, which the binding!! on the next lines depends on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val formBinding = binding!!.contentView as ScrollFormBinding
        formBinding.viewRowOne.isVisible = false
        formBinding.tvHeading.isVisible = true
        (formBinding.tvFooter as SecureInputView).hint = getString(R.string.sweep_in_hint)

        // A missing arguments bundle leaves customerId unchanged, which is null on a new instance.
        arguments?.let {
            customerId = it.getString("customerId")
        }

        // Registers this fragment for the primary button and all six tiles, so every one of those
        // clicks reaches onClick.
        with(formBinding) {
            btnPrimary.setOnClickListener(this@SweepInFragment)
            panelFour.setOnClickListener(this@SweepInFragment)
            panelTwo.setOnClickListener(this@SweepInFragment)
            tvDetailOne.setOnClickListener(this@SweepInFragment)
            (panelOne as View).setOnClickListener(this@SweepInFragment)
            panelThree.setOnClickListener(this@SweepInFragment)
            tvDetailTwo.setOnClickListener(this@SweepInFragment)
        }
    }

    /**
     * Inflates frag_sweep_in and looks up each required child by id, throwing from missingView as
     * soon as one is absent instead of returning a partly built view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.frag_sweep_in, container, false)
        // Child views below are searched inside this container, not the whole layout, so they must
        // be nested under layCardWithdrawal.
        val formRoot = ViewBindings.findChildViewById<View>(view, R.id.layCardWithdrawal)
            ?: throw missingView(view, R.id.layCardWithdrawal)
        val btnCardWithdrawal = ViewBindings.findChildViewById<Button>(formRoot, R.id.btn_card_withdrawal)
            ?: throw missingView(formRoot, R.id.btn_card_withdrawal)
        val btnCardWithdrawalConfirm = ViewBindings.findChildViewById<Button>(formRoot, R.id.btn_card_withdrawal_confirm)
            ?: throw missingView(formRoot, R.id.btn_card_withdrawal_confirm)
        val btnFingerPrint = ViewBindings.findChildViewById<Button>(formRoot, R.id.btn_withdrawal_fingerPrint)
            ?: throw missingView(formRoot, R.id.btn_withdrawal_fingerPrint)
        val btnMoney100 = ViewBindings.findChildViewById<Button>(formRoot, R.id.btn_withdrawal_money_100)
            ?: throw missingView(formRoot, R.id.btn_withdrawal_money_100)
        val btnMoney1000 = ViewBindings.findChildViewById<Button>(formRoot, R.id.btn_withdrawal_money_1000)
            ?: throw missingView(formRoot, R.id.btn_withdrawal_money_1000)
        val btnMoney200 = ViewBindings.findChildViewById<Button>(formRoot, R.id.btn_withdrawal_money_200)
            ?: throw missingView(formRoot, R.id.btn_withdrawal_money_200)
        val btnMoney2000 = ViewBindings.findChildViewById<Button>(formRoot, R.id.btn_withdrawal_money_2000)
            ?: throw missingView(formRoot, R.id.btn_withdrawal_money_2000)
        val btnMoney500 = ViewBindings.findChildViewById<Button>(formRoot, R.id.btn_withdrawal_money_500)
            ?: throw missingView(formRoot, R.id.btn_withdrawal_money_500)
        val btnMoney5000 = ViewBindings.findChildViewById<Button>(formRoot, R.id.btn_withdrawal_money_5000)
            ?: throw missingView(formRoot, R.id.btn_withdrawal_money_5000)
        val cardWithdrawal = ViewBindings.findChildViewById<CardView>(formRoot, R.id.card_withdrawal)
            ?: throw missingView(formRoot, R.id.card_withdrawal)
        val etAmount = ViewBindings.findChildViewById<SecureInputView>(formRoot, R.id.et_withdrawal_amount)
            ?: throw missingView(formRoot, R.id.et_withdrawal_amount)
        val etMobileNumber = ViewBindings.findChildViewById<SecureInputView>(formRoot, R.id.et_withdrawal_mobile_number)
            ?: throw missingView(formRoot, R.id.et_withdrawal_mobile_number)
        val tilAmount = ViewBindings.findChildViewById<TextInputLayout>(formRoot, R.id.input_layout_withdraw_amount)
            ?: throw missingView(formRoot, R.id.input_layout_withdraw_amount)
        val tilMobile = ViewBindings.findChildViewById<TextInputLayout>(formRoot, R.id.input_layout_withdraw_mobile)
            ?: throw missingView(formRoot, R.id.input_layout_withdraw_mobile)
        val rrFingerPrint = ViewBindings.findChildViewById<RelativeLayout>(formRoot, R.id.rr_withdrawal_fingerPrint)
            ?: throw missingView(formRoot, R.id.rr_withdrawal_fingerPrint)
        val tvNote = ViewBindings.findChildViewById<TextView>(formRoot, R.id.tv_sweep_in_note)
            ?: throw missingView(formRoot, R.id.tv_sweep_in_note)
        val tvCharges = ViewBindings.findChildViewById<TextView>(formRoot, R.id.tv_withdrawal_charges)
            ?: throw missingView(formRoot, R.id.tv_withdrawal_charges)

        // Argument order must match the ScrollFormBinding constructor; the casts elsewhere in this
        // class read fields from this object.
        val formBinding = ScrollFormBinding(
            formRoot as ScrollView, btnCardWithdrawal,
            btnCardWithdrawalConfirm, btnFingerPrint, btnMoney100, btnMoney1000,
            btnMoney200, btnMoney2000, btnMoney500, btnMoney5000,
            cardWithdrawal, etAmount, etMobileNumber, tilAmount, tilMobile,
            rrFingerPrint, tvNote, tvCharges
        )
        val tvFragTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_frag_title)
            ?: throw missingView(view, R.id.tv_frag_title)

        // The ConstraintLayout cast requires the root of frag_sweep_in to be a ConstraintLayout,
        // or it throws ClassCastException.
        binding = ContainerBinding(view as ConstraintLayout, formBinding, tvFragTitle, 7)
        return binding!!.constraintLayout
    }

    // Error thrown when a required child view is absent from the inflated layout.
    private fun missingView(root: View, id: Int): NullPointerException {
        // Uses the resource entry name so the exception message names the missing view instead of
        // showing a bare integer id.
        val resourceName = root.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference so the destroyed view hierarchy is not retained while the fragment
        // itself lives on.
        binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE is set on the host activity's window, so it applies to the whole screen,
        // blocking screenshots and display on non-secure outputs.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        // Get the ViewModel.
        viewModel = ViewModelProvider(this)[WithdrawalViewModel::class.java]

        // Create the observer which updates the UI.
        viewModel.resultLiveData.observe(this, LiveDataDispatcher(this, 7))
        // Both observers are bound to the fragment's lifecycle, so updates stop once it is
        // destroyed.
        viewModel.messageLiveData.observe(this, MessageObserver(4))
    }

    /**
     * Takes one flag per tile in ascending amount order; a true flag gets the selected background
     * and all others the normal one, so at most one tile is highlighted.
     */
    fun selectAmount(p100: Boolean,p200: Boolean,p500: Boolean,p1000: Boolean,p2000: Boolean,p5000: Boolean,amount:String) {
        val formBinding = binding!!.contentView as ScrollFormBinding
        with(formBinding) {
            panelFour.setBackgroundResource(if (p100) R.drawable.tile_bg_selected else R.drawable.tile_bg_normal)
            panelTwo.setBackgroundResource(if (p200) R.drawable.tile_bg_selected else R.drawable.tile_bg_normal)
            tvDetailOne.setBackgroundResource(if (p500) R.drawable.tile_bg_selected else R.drawable.tile_bg_normal)
            (panelOne as View).setBackgroundResource(if (p1000) R.drawable.tile_bg_selected else R.drawable.tile_bg_normal)
            panelThree.setBackgroundResource(if (p2000) R.drawable.tile_bg_selected else R.drawable.tile_bg_normal)
            tvDetailTwo.setBackgroundResource(if (p5000) R.drawable.tile_bg_selected else R.drawable.tile_bg_normal)

            // editText!! throws if the amount layout has no child edit text.
            with((tvDetailThree as TextInputLayout).editText!!) {
                setText(amount)
                // Moves the cursor to the end of the new text, for example position 4 for "1000",
                // so further typing appends.
                setSelection(amount.length)
                requestFocus()
            }
        }
    }

    override fun onFingerprintError(errorStr: String?) {
        // Shows the error as a toast only; the fingerprint prompt's own removal is not handled
        // here.
        AppUtils2.showErrorToast(errorStr)

    }

    override fun onFingerprintResult(piddc: PIDDataClass?) {
        // Pops the top entry of the activity's back stack before the request starts; activity!!
        // throws if the fragment is already detached.
        activity!!.supportFragmentManager.popBackStack()

        DialogUtil.showProgress(activity)
        // Sends the fingerprint data, the customerId from the arguments, the consent text and the
        // amount stored in onClick; the progress dialog shown above stays up until the ViewModel's
        // observers handle the result.
        viewModel.submitWithdrawal(
            piddc,
            customerId,
            getString(R.string.sweep_in_consent),
            withdrawalAmount,
        )
    }
}

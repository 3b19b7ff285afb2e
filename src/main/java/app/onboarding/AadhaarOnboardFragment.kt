/*
 * Collects the first cash-in amount, and the two income figures when the customer has no PAN, for
 * an onboarding step that receives an AadhaarBlock through its arguments. onCreateView fills the
 * form from that block: the preset amount tiles, the income spinners (or locked income fields),
 * and the declaration, reward and sweep texts. Tiles, spinners and checkboxes write into the
 * fragment's fields and the block. When the Next tap passes the location, income, amount and
 * declaration checks, it writes the accepted values back into the same block and hands it to the
 * next fragment.
 */
package app.onboarding

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.compose.foundation.shape.StringHelpers
import androidx.fragment.app.Fragment
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.activity.WebviewActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.onboarding.dto.AadhaarBlock
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ResourceUtils
import com.zalmevex.apblib.view.SpinnerView
import com.pridelor.merchant.R
import app.config.MerchantOptions
import com.jakewharton.rxbinding2.widget.RxTextView
import app.util.CommonUtils2
import com.bumptech.glide.LocationChecks
import com.google.android.material.textfield.TextInputLayout
import java.util.concurrent.TimeUnit

/**
 * Acts as the click listener for every tile and button it wires, and as the checked-change
 * listener for both declaration checkboxes, so onClick and onCheckedChanged branch on the view id.
 */
class AadhaarOnboardFragment : BaseEventFragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    lateinit var rootView: View
    /**
     * Read from the "aadhaarBlock" argument in onCreateView. Income and amount results are written
     * into it, and navigateToNextStep passes it on under the same key.
     */
    @JvmField var aadhaarBlock: AadhaarBlock? = null
    /**
     * Loaded from R.array.spinner_income and shared by both spinner adapters, so a spinner
     * position chosen in either spinner is looked up in this one list when onClick builds the
     * income amount.
     */
    lateinit var incomeOptions: List<String>
    lateinit var termsWebView: WebView
    lateinit var termsFrame: FrameLayout
    lateinit var scrollView: ScrollView

    lateinit var amountLayout: TextInputLayout
    lateinit var agricultureIncomeLayout: TextInputLayout
    lateinit var nonAgricultureIncomeLayout: TextInputLayout
    lateinit var agricultureIncomeSpinner: SpinnerView
    lateinit var nonAgricultureIncomeSpinner: SpinnerView
    lateinit var declarationCheckBox: CheckBox
    lateinit var sweepDeclarationCheckBox: CheckBox

    @JvmField var selectedAmount: String? = null
    /**
     * Set by the other-amount tile and cleared by selectPresetAmount. In the code shown it only
     * records which of the two was used last.
     */
    @JvmField var otherAmountSelected = false
    /**
     * True only when the block's houseNumber is exactly 10 characters long. It hides or skips the
     * whole income section and routes navigation to CustomerSummaryFragment.
     */
    var hasPan = false
    /**
     * Stays -1 until a selection is made. Then it is either a position in incomeOptions, 8 for the
     * typed-amount case that onClick reads from the text field, or 999999 for a locked stored
     * income.
     */
    @JvmField var agricultureIncomeIndex = DEFAULT_INDEX
    @JvmField var nonAgricultureIncomeIndex = DEFAULT_INDEX
    /**
     * The order matters: entry i receives documentList[i] (or a fallback) in onCreateView, and
     * resolveIncomeSlab reads the same documentList as slab bounds.
     */
    val amountButtonIds = intArrayOf(
        R.id.btn_aadhaar4_100,
        R.id.btn_aadhaar4_200,
        R.id.btn_aadhaar4_500,
        R.id.btn_aadhaar4_1000
    )

    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep the screen out of screenshots and recents previews
        requireActivity().getWindow()
            .setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Builds the form entirely from aadhaarBlock. Almost every step dereferences it with !!, so a
     * missing argument, or a null field among those read here, fails the view creation.
     */
    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With a null parent, the layout params declared on the layout's root are not applied, and
        // the view is not attached here; the fragment machinery adds the returned view to its
        // container.
        rootView = inflater.inflate(R.layout.frag_onboard_form60_fci, null)
        val tondoBold = AppUtil.getTondoBoldFont(context)
        val tondoRegular = AppUtil.getTondoRegularFont(context)

        val title = rootView.findViewById<TextView>(R.id.tv_frag_aadhaar4_title)
        title.setText("Open an Account")
        title.setTypeface(tondoBold)

        termsWebView = rootView.findViewById(R.id.webView_onboard4_tandc)
        termsFrame = rootView.findViewById(R.id.framelayout_onboard4)
        scrollView = rootView.findViewById(R.id.sv_frag_onboard_4)
        termsFrame.setVisibility(View.GONE)

        rootView.findViewById<TextView>(R.id.tv_onboard4_deposit_amount).setTypeface(tondoBold)
        rootView.findViewById<TextView>(R.id.tv_aadhaar4_declaration_sweep)
            .setTypeface(tondoRegular)
        aadhaarBlock = requireArguments().getParcelable<AadhaarBlock>("aadhaarBlock")
        // The length check on houseNumber is also repeated below to choose the declaration and
        // reward strings, so all three decisions follow the same 10-character rule.
        if (aadhaarBlock != null && aadhaarBlock!!.houseNumber!!.length == 10) {
            hasPan = true
        }

        agricultureIncomeSpinner = rootView.findViewById(R.id.spinner_agriculture_income)
        nonAgricultureIncomeSpinner = rootView.findViewById(R.id.spinner_non_agriculture_income)
        amountLayout = rootView.findViewById(R.id.input_layout_onboard_aadhaar4_amount)
        agricultureIncomeLayout =
            rootView.findViewById(R.id.input_layout_onboard_aadhaar4_agriculture_income)
        nonAgricultureIncomeLayout =
            rootView.findViewById(R.id.input_layout_onboard_aadhaar4_non_agriculture_income)
        declarationCheckBox = rootView.findViewById(R.id.checkbox_aadhaar4_declaration)
        sweepDeclarationCheckBox = rootView.findViewById(R.id.checkbox_aadhaar4_declaration_sweep)

        AppUtil.applyLayoutTypeface(agricultureIncomeLayout, tondoRegular)
        AppUtil.applyLayoutTypeface(nonAgricultureIncomeLayout, tondoRegular)
        AppUtil.applyLayoutTypeface(amountLayout, tondoRegular)

        // The spread makes a List from the resource array. Both adapters share this list, so the
        // same position maps to the same label in either spinner.
        incomeOptions = listOf(*resources!!.getStringArray(R.array.spinner_income))
        agricultureIncomeSpinner.setAdapter(
            ArrayAdapter<String>(
                requireContext(),
                R.layout.spinner_item,
                incomeOptions
            )
        )
        nonAgricultureIncomeSpinner.setAdapter(
            ArrayAdapter<String>(
                requireContext(),
                R.layout.spinner_item,
                incomeOptions
            )
        )

        // A stored amount in motherName is restored into the amount field with the cursor at its
        // end. A whitespace-only value keeps the field editable. A real value is locked (not
        // focusable) when the block already has an accountNumber.
        if (aadhaarBlock!!.motherName!!.length > 0) {
            val amountText = aadhaarBlock!!.motherName
            if (amountText != null && amountText.length > 0) {
                amountLayout.getEditText()!!.setText(amountText)
                amountLayout.getEditText()!!.setSelection(amountText.length)
            }
            if (amountText!!.trim { it <= ' ' }.length == 0) {
                amountLayout.getEditText()!!.setFocusable(true)
            } else if (AppUtil.isNotNullOrNull(aadhaarBlock!!.accountNumber)) {
                amountLayout.getEditText()!!.setFocusable(false)
            }
        }

        // The income rows are shown only without a PAN. With hasPan true they keep their layout
        // visibility, and onClick skips all income checks.
        if (!hasPan) {
            rootView.findViewById<View>(R.id.rr_frag_aadhaar4_agricultural).setVisibility(View.VISIBLE)
            rootView.findViewById<View>(R.id.rr_frag_aadhaar4_non_agricultural)
                .setVisibility(View.VISIBLE)
        }

        val btn100 = rootView.findViewById<Button>(R.id.btn_aadhaar4_100)
        val btn200 = rootView.findViewById<Button>(R.id.btn_aadhaar4_200)
        val btn500 = rootView.findViewById<Button>(R.id.btn_aadhaar4_500)
        val btn1000 = rootView.findViewById<Button>(R.id.btn_aadhaar4_1000)
        val btnOther = rootView.findViewById<Button>(R.id.btn_aadhaar4_other)
        val btnNext = rootView.findViewById<Button>(R.id.btn_frag_onboard_aadhaar4_next)

        btn100.setTypeface(tondoBold)
        btn200.setTypeface(tondoBold)
        btn500.setTypeface(tondoBold)
        btn1000.setTypeface(tondoBold)
        btnOther.setTypeface(tondoBold)
        btnNext.setTypeface(tondoRegular)

        btn100.setOnClickListener(this)
        btn200.setOnClickListener(this)
        btn500.setOnClickListener(this)
        btn1000.setOnClickListener(this)
        btnOther.setOnClickListener(this)
        btnNext.setOnClickListener(this)

        declarationCheckBox.setOnCheckedChangeListener(this)
        sweepDeclarationCheckBox.setOnCheckedChangeListener(this)
        rootView.findViewById<View>(R.id.btn_onboard4_tc_close).setOnClickListener(this)

        // Preset amounts come from the block when present, otherwise from the defaults
        var optionIndex = 0
        for (buttonIndex in 0..3) {
            var optionLabel: String?
            val options = aadhaarBlock!!.documentList
            if (options != null && options.size > buttonIndex && options.get(buttonIndex)!!
                    .length > 0
            ) {
                optionLabel = options.get(buttonIndex)
            } else {
                // optionIndex moves only when a fallback is used, so defaults are consumed in
                // order. For example, documentList ["", "250"] gives amountOptions[0], "250",
                // amountOptions[1] and amountOptions[2] to the four tiles.
                optionLabel = MerchantOptions.amountOptions.get(optionIndex) as String
                optionIndex++
            }
            rootView.findViewById<Button>(amountButtonIds.get(buttonIndex))
                .setText(getString(R.string.rupee_symbol) + optionLabel)
            // The tag keeps the bare label without the rupee symbol. onClick passes it to
            // selectPresetAmount, so the amount field never receives the symbol.
            rootView.findViewById<Button>(amountButtonIds.get(buttonIndex)).setTag(optionLabel)
        }

        // The integer passed with this to each watcher and spinner listener tells the shared
        // helper classes which field they serve: 0 is the amount or agricultural side, and 1 is
        // the non-agricultural side.
        amountLayout.getEditText()!!.addTextChangedListener(BalanceTextWatcher(this, 0))
        nonAgricultureIncomeLayout.getEditText()!!.addTextChangedListener(BalanceTextWatcher(this, 1))
        agricultureIncomeSpinner.setOnItemSelectedListener(SpinnerVisibilityListener(this, 0))
        nonAgricultureIncomeSpinner.setOnItemSelectedListener(SpinnerVisibilityListener(this, 1))

        // For an account that already has a number, a stored income replaces its spinner with a locked
        // text field. The index 999999 makes onClick read that field and skip the -1 and 8 checks.
        if (AppUtil.isNotNullOrNull(aadhaarBlock!!.accountNumber)) {
            // Incomes captured earlier are shown read-only; 999999 marks that state
            if (aadhaarBlock!!.village!!.length > 0) {
                // The spinner is hidden and the text field takes its place with the stored value.
                // Because the index is 999999, onClick later reads this text field instead of
                // incomeOptions.
                agricultureIncomeSpinner.setVisibility(View.GONE)
                agricultureIncomeIndex = 999999
                AppUtil.applyLayoutTypeface(agricultureIncomeLayout, AppUtil.getTondoRegularFont(context))
                agricultureIncomeLayout.setVisibility(View.VISIBLE)
                agricultureIncomeLayout.getEditText()!!.setText(aadhaarBlock!!.village)
                agricultureIncomeLayout.getEditText()!!.setFocusable(false)
            }
            if (aadhaarBlock!!.district!!.length > 0) {
                nonAgricultureIncomeSpinner.setVisibility(View.GONE)
                nonAgricultureIncomeIndex = 999999
                AppUtil.applyLayoutTypeface(nonAgricultureIncomeLayout, AppUtil.getTondoRegularFont(context))
                nonAgricultureIncomeLayout.setVisibility(View.VISIBLE)
                nonAgricultureIncomeLayout.getEditText()!!.setText(aadhaarBlock!!.district)
                nonAgricultureIncomeLayout.getEditText()!!.setFocusable(false)
            }
        } else if (aadhaarBlock!!.endCode != -1) {
            // Without an accountNumber, stored codes restore the spinners at the stored code plus
            // one. For example, an endCode of 2 selects position 3. A statusCode of -1 falls back
            // to position 1.
            agricultureIncomeSpinner.setSelection(aadhaarBlock!!.endCode + 1)
            if (aadhaarBlock!!.statusCode == -1) {
                nonAgricultureIncomeSpinner.setSelection(1)
            } else {
                nonAgricultureIncomeSpinner.setSelection(aadhaarBlock!!.statusCode + 1)
            }
            // The typed-income row reappears only when the stored code is 8 and a stored text
            // exists. Otherwise it is hidden, even if village or district holds a value.
            if (aadhaarBlock!!.endCode == 8 && aadhaarBlock!!.village != null) {
                rootView.findViewById<View>(R.id.rr_agricultureIncome).setVisibility(View.VISIBLE)
                agricultureIncomeLayout.getEditText()!!.setText(aadhaarBlock!!.village)
            } else {
                rootView.findViewById<View>(R.id.rr_agricultureIncome).setVisibility(View.GONE)
            }
            if (aadhaarBlock!!.statusCode == 8 && aadhaarBlock!!.district != null) {
                rootView.findViewById<View>(R.id.rr_non_agricultureIncome)
                    .setVisibility(View.VISIBLE)
                nonAgricultureIncomeLayout.getEditText()!!.setText(aadhaarBlock!!.district)
            } else {
                rootView.findViewById<View>(R.id.rr_non_agricultureIncome).setVisibility(View.GONE)
            }
        }

        var declarationText =
            getString(R.string.aadhaar_declaration_onboard_register_without_pan)
        // The same 10-character houseNumber rule as hasPan picks the declaration variant. Both
        // variants get the fixed-offset spans below, so each must be long enough for them.
        if (aadhaarBlock!!.houseNumber!!.length == 10) {
            declarationText =
                getString(R.string.aadhaar_declaration_onboard_register)
        }
        val declarationSpannable = SpannableString(declarationText)
        // The link, underline and bold spans all cover the run from 25 to 7 characters before the
        // end. For a 100-character text, that is offsets 75 to 93. Changing the string's wording
        // without keeping that tail moves the link.
        declarationSpannable.setSpan(
            TermsClickableSpan(this, 0),
            declarationText.length - 25,
            declarationText.length - 7,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        declarationSpannable.setSpan(
            UnderlineSpan(),
            declarationText.length - 25,
            declarationText.length - 7,
            0
        )
        declarationSpannable.setSpan(
            StyleSpan(Typeface.BOLD),
            declarationText.length - 25,
            declarationText.length - 7,
            0
        )
        // Bolds the first 27 characters regardless of which declaration variant was chosen.
        declarationSpannable.setSpan(StyleSpan(Typeface.BOLD), 0, 27, 0)
        val declarationView = rootView.findViewById<TextView>(R.id.tv_aadhaar4_declaration)
        declarationView.setText(declarationSpannable)
        declarationView.setMovementMethod(LinkMovementMethod.getInstance())
        declarationView.setHighlightColor(Color.TRANSPARENT)

        // The reward text is shown only when flagT is set and fileRemark is non-empty. fileRemark
        // is passed as the format argument of the chosen reward string.
        if (aadhaarBlock!!.flagT && aadhaarBlock!!.fileRemark!!.length > 0) {
            try {
                var rewardText: String
                if (aadhaarBlock!!.houseNumber!!.length == 10) {
                    rewardText =
                        ResourceUtils.getFormattedString(R.string.rewards_tnc_with_pan, aadhaarBlock!!.fileRemark)
                } else {
                    rewardText =
                        ResourceUtils.getFormattedString(R.string.rewards_tnc_without_pan, aadhaarBlock!!.fileRemark)
                }

                // The clickable word defaults to R.string.apb_tc. It is replaced by the rewards or
                // no-space variant only when fileStatus contains that variant's text, with the
                // rewards variant checked first.
                var linkText = ResourceUtils.getString(R.string.apb_tc)
                if (aadhaarBlock!!.fileStatus!!.contains(ResourceUtils.getString(R.string.apb_tnc_rewards))) {
                    linkText = ResourceUtils.getString(R.string.apb_tnc_rewards)
                } else if (aadhaarBlock!!.fileStatus!!.contains(ResourceUtils.getString(R.string.apb_tnc_without_space))) {
                    linkText = ResourceUtils.getString(R.string.apb_tnc_without_space)
                }
                val rewardSpannable = SpannableString(rewardText)
                // If linkText does not occur in rewardText, indexOf returns -1 and setSpan throws.
                // The catch logs the error, and because setVisibility comes later, the reward view
                // stays hidden.
                rewardSpannable.setSpan(
                    TermsClickableSpan(this, 1),
                    rewardText.indexOf(linkText),
                    rewardText.indexOf(linkText) + linkText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val rewardView = rootView.findViewById<TextView>(R.id.tv_aadhaar4_declaration_rewards)
                rewardView.setVisibility(View.VISIBLE)
                rewardView.setText(rewardSpannable)
                rewardView.setMovementMethod(LinkMovementMethod.getInstance())
                rewardView.setHighlightColor(Color.TRANSPARENT)
            } catch (e: Exception) {
                ApbLogger.log("g0", e.message)
            }
        }

        sweepDeclarationCheckBox.setChecked(aadhaarBlock!!.flagL)
        // 0 is View.VISIBLE, so both expressions reduce to the same result: the sweep text and its
        // checkbox are visible exactly when flagN is true. The checkbox state itself is restored
        // from flagL just above.
        val sweepVisibility = if (aadhaarBlock!!.flagN) 0 else View.GONE
        rootView.findViewById<View>(R.id.tv_aadhaar4_declaration_sweep)
            .setVisibility(if (aadhaarBlock!!.flagN) 0 else sweepVisibility)
        sweepDeclarationCheckBox.setVisibility(if (aadhaarBlock!!.flagN) 0 else sweepVisibility)
        if (aadhaarBlock!!.flagN) {
            val sweepPrefix = getString(R.string.apb_sweep_title)
            // Uses the block's remarks after the sweep title when present. Otherwise it uses the
            // default consent string. The first 28 characters are bolded, so the title string must
            // be at least that long.
            val sweepText = if (TextUtils.isEmpty(aadhaarBlock!!.remarks)) StringHelpers.s(sweepPrefix)
                .append(getString(R.string.default_sweep_out_consent))
                .toString() else StringHelpers.s(
                sweepPrefix
            ).append(aadhaarBlock!!.remarks).toString()
            val sweepSpannable = SpannableString(sweepText)
            sweepSpannable.setSpan(StyleSpan(Typeface.BOLD), 0, 28, 0)
            val sweepView = rootView.findViewById<TextView>(R.id.tv_aadhaar4_declaration_sweep)
            sweepView.setText(sweepSpannable)
            sweepView.setMovementMethod(LinkMovementMethod.getInstance())
            sweepView.setHighlightColor(Color.TRANSPARENT)
        }

        val amountEditText: EditText? = amountLayout.getEditText()
        // RxTextView needs a non-null view. A layout without an EditText fails here with an
        // explicit message rather than inside the stream.
        if (amountEditText == null) {
            throw NullPointerException("view == null")
        }
        // Text changes that pass one AmountValidator's test are delivered to a second
        // AmountValidator, but only after typing has paused for 750 ms. The subscription's
        // Disposable is not kept.
        RxTextView.textChanges(amountEditText).filter(AmountValidator(this)::test)
            .debounce(750, TimeUnit.MILLISECONDS).subscribe(AmountValidator(this))
        return rootView
    }

    /**
     * Handles Next, the five amount tiles and the terms-close button. Only the Next branch
     * validates and navigates; the other branches update the tiles, the amount field or the terms
     * view.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.btn_frag_onboard_aadhaar4_next) {
            // Next is processed only with fine-location permission granted and location enabled.
            // Otherwise initiateLocation(true) is called and nothing else is validated.
            if (PermissionUtils.hasPermission(
                    getActivity(),
                    "android.permission.ACCESS_FINE_LOCATION"
                ) && AppUtil.isLocationEnabled(
                    getActivity()
                )
            ) {
                // If either LocationChecks.i() or LocationChecks.j() returns false, the latlon
                // mismatch dialog is shown and no further checks run on this tap.
                if (!LocationChecks.i() || !LocationChecks.j()) {
                    AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                } else {
                    if (!hasPan) {
                        // Checks run top-down and return at the first failure, scrolling to the
                        // failing view. The order is: agricultural not chosen, agricultural typed
                        // but empty, other income not chosen, other income typed but empty.
                        if (agricultureIncomeIndex == -1) {
                            agricultureIncomeSpinner.setError("Enter agricultural income")
                            scrollView.smoothScrollTo(0, agricultureIncomeSpinner.getTop())
                            return
                        }
                        if (agricultureIncomeIndex == 8 && !AppUtil.validateNotEmpty(
                                agricultureIncomeLayout,
                                "Enter agricultural income"
                            )
                        ) {
                            scrollView.smoothScrollTo(0, agricultureIncomeLayout.getTop())
                            return
                        }
                        if (nonAgricultureIncomeIndex == -1) {
                            nonAgricultureIncomeSpinner.setError("Enter other income")
                            scrollView.smoothScrollTo(0, nonAgricultureIncomeSpinner.getTop())
                            return
                        }
                        if (nonAgricultureIncomeIndex == 8 && !AppUtil.validateNotEmpty(
                                nonAgricultureIncomeLayout,
                                "Enter other income"
                            )
                        ) {
                            scrollView.smoothScrollTo(0, nonAgricultureIncomeLayout.getTop())
                            return
                        }
                        // A spinner choice uses the label from incomeOptions. Index 8 or 999999
                        // uses the text field. Commas are removed either way, so "1,500" becomes
                        // "1500" before parsing.
                        val nonAgricultureAmount =
                            if (nonAgricultureIncomeIndex != 8 && nonAgricultureIncomeIndex != 999999
                            ) {
                                incomeOptions[nonAgricultureIncomeIndex].replace(",", "")
                            } else {
                                nonAgricultureIncomeLayout.getEditText()!!
                                    .getText().toString()
                                    .replace(",", "")
                            }
                        try {
                            // The other income alone may not exceed 250000. A value that does not
                            // parse as a float also lands on the spinner error, through the catch.
                            if (nonAgricultureAmount.toFloat() > 250000.0f) {
                                nonAgricultureIncomeSpinner.setError(
                                    requireContext().getString(R.string.err_non_income_more)
                                )
                                scrollView.smoothScrollTo(0, nonAgricultureIncomeSpinner.getTop())
                                return
                            }
                        } catch (e: Exception) {
                            nonAgricultureIncomeSpinner.setError(getString(R.string.something_wrong))
                            scrollView.smoothScrollTo(0, nonAgricultureIncomeSpinner.getTop())
                            return
                        }
                        val agricultureAmount =
                            if (agricultureIncomeIndex != 8 && agricultureIncomeIndex != 999999
                            ) {
                                incomeOptions[agricultureIncomeIndex].replace(",", "")
                            } else {
                                agricultureIncomeLayout.getEditText()!!.getText().toString()
                                    .replace(",", "")
                            }
                        try {
                            val agricultureValue = AppUtil.parseFloatValue(agricultureAmount)
                            val nonAgricultureValue = AppUtil.parseFloatValue(nonAgricultureAmount)
                            // From here, any parse failure in either amount shows the
                            // decimal-value error on both income fields.
                            val totalIncome = agricultureValue + nonAgricultureValue
                            if (totalIncome > 250000.0f) {
                                // When mobileNumber equals "AGRICULTURE" (case ignored), a total
                                // above 250000 is rejected only if the other income is above zero.
                                // For example, 300000 agricultural plus 0 other passes this check.
                                if (aadhaarBlock!!.mobileNumber!!.equals("AGRICULTURE", ignoreCase = true) && nonAgricultureValue > 0.0f) {
                                    agricultureIncomeSpinner.setError(
                                        "customer\u2019s total income must be less than 2.5 lacs, if customer\u2019s other income(non-agricultural) is not zero."
                                    )
                                    AppUtil.showLayoutError(agricultureIncomeLayout, " ")
                                    scrollView.smoothScrollTo(0, agricultureIncomeSpinner.getTop())
                                    return
                                }
                                // Any other mobileNumber rejects every total above 250000. As a
                                // result, the higher bands checked below can be reached only in
                                // the "AGRICULTURE" case with zero other income.
                                if (!aadhaarBlock!!.mobileNumber!!.equals(
                                        "AGRICULTURE",
                                        ignoreCase = true
                                    )
                                ) {
                                    agricultureIncomeSpinner.setError("customer did not provide PAN details. Total income must be less than 2.5 lacs.")
                                    AppUtil.showLayoutError(agricultureIncomeLayout, " ")
                                    scrollView.smoothScrollTo(0, agricultureIncomeSpinner.getTop())
                                    return
                                }
                            }
                            // The declared income range must match the total income
                            when (aadhaarBlock!!.startCode) {
                                // The bands are: startCode 0 needs total ≤ 250000, 1 needs 250000
                                // < total ≤ 500000, 2 needs 500000 < total ≤ 1000000, and 3 needs
                                // total > 1000000. Any other code skips the band check. A total of
                                // 400000 passes code 1 and fails code 0.
                                0 -> if (totalIncome > 250000.0f) {
                                    agricultureIncomeSpinner.setError(getString(R.string.apb_error_income_lesser250000))
                                    scrollView.smoothScrollTo(0, agricultureIncomeSpinner.getTop())
                                    return
                                }

                                1 -> {
                                    if (totalIncome > 500000.0f) {
                                        agricultureIncomeSpinner.setError(
                                            getString(R.string.apb_error_income_lesser500000)
                                        )
                                        scrollView.smoothScrollTo(
                                            0,
                                            agricultureIncomeSpinner.getTop()
                                        )
                                        return
                                    }
                                    if (totalIncome <= 250000.0f) {
                                        agricultureIncomeSpinner.setError(
                                            getString(R.string.apb_error_income_greater250000)
                                        )
                                        scrollView.smoothScrollTo(
                                            0,
                                            agricultureIncomeSpinner.getTop()
                                        )
                                        return
                                    }
                                }

                                2 -> {
                                    if (totalIncome > 1000000.0f) {
                                        agricultureIncomeSpinner.setError(
                                            getString(R.string.apb_error_income_lesser1000000)
                                        )
                                        scrollView.smoothScrollTo(
                                            0,
                                            agricultureIncomeSpinner.getTop()
                                        )
                                        return
                                    }
                                    if (totalIncome <= 500000.0f) {
                                        agricultureIncomeSpinner.setError(
                                            getString(R.string.apb_error_income_greater500000)
                                        )
                                        scrollView.smoothScrollTo(
                                            0,
                                            agricultureIncomeSpinner.getTop()
                                        )
                                        return
                                    }
                                }

                                3 -> if (totalIncome <= 1000000.0f) {
                                    agricultureIncomeSpinner.setError(
                                        getString(R.string.apb_error_income_greater1000000)
                                    )
                                    scrollView.smoothScrollTo(0, agricultureIncomeSpinner.getTop())
                                    return
                                }

                                else -> Unit
                            }
                        } catch (e: Exception) {
                            AppUtil.showLayoutError(
                                agricultureIncomeLayout,
                                getString(R.string.apb_error_decimal_value)
                            )
                            AppUtil.showLayoutError(
                                nonAgricultureIncomeLayout,
                                getString(R.string.apb_error_decimal_value)
                            )
                            scrollView.smoothScrollTo(0, agricultureIncomeLayout.getTop())
                            return
                        }
                        // These values are saved only after every income check passes. The indices
                        // are saved as they stand, including 8 or 999999, and onCreateView later
                        // restores from these same fields.
                        aadhaarBlock!!.village = agricultureAmount.replace(",", "")
                        aadhaarBlock!!.district = nonAgricultureAmount.replace(",", "")
                        aadhaarBlock!!.endCode = agricultureIncomeIndex
                        aadhaarBlock!!.statusCode = nonAgricultureIncomeIndex
                    }

                    // The amount checks run on every Next tap, with or without PAN.
                    if (!AppUtil.validateNotEmpty(amountLayout, "Enter amount")) {
                        scrollView.smoothScrollTo(0, amountLayout.getTop())
                    } else {
                        val amountInput = CommonUtils2.getInputText(amountLayout)
                        // The slab is the childList entry that resolveIncomeSlab picks for the
                        // typed amount. It is added to the amount in the balance check below.
                        val incomeSlab = resolveIncomeSlab(amountInput)
                        try {
                            val amountValue = AppUtil.parseFloatValue(amountInput)
                            val slabValue = AppUtil.parseFloatValue(incomeSlab)
                            val balance = AppUtil.parseFloatValue(AppUtils2.getPreference("Retailer Balance", "0"))

                            if (aadhaarBlock!!.businessType == null || aadhaarBlock!!.businessType!!.isEmpty()) {
                                // With no businessType, the amount only has to be non-negative and
                                // a multiple of 10. The error still formats businessType into the
                                // message.
                                if (amountValue < 0 || amountValue % 10 != 0f) {
                                    AppUtil.showLayoutError(
                                        amountLayout,
                                        requireContext().getString(
                                            R.string.err_minimum_fci,
                                            "" + aadhaarBlock!!.businessType
                                        )
                                    )
                                    scrollView.smoothScrollTo(0, amountLayout.getTop())
                                    return
                                }
                            } else if (amountValue < aadhaarBlock!!.businessType!!.toFloat() || amountValue % 10 != 0f) {
                                AppUtil.showLayoutError(
                                    amountLayout,
                                    requireContext().getString(
                                        R.string.err_minimum_fci,
                                        "" + aadhaarBlock!!.businessType
                                    )
                                )
                                scrollView.smoothScrollTo(0, amountLayout.getTop())
                                return
                            }

                            // This check is skipped when the endChannel preference equals
                            // "ECAF_OR" (case ignored). Otherwise slab plus amount may not exceed
                            // the retailer balance truncated to an integer. For example, a slab of
                            // 50, an amount of 500 and a balance of 549.9 give 550 > 549, which is
                            // rejected. A missing balance preference counts as 0.
                            if (!AppUtils2.getPreference("endChannel", "")!!.equals(
                                    "ECAF_OR",
                                    ignoreCase = true
                                ) && slabValue + amountValue > balance.toInt()
                            ) {
                                AppUtil.showLayoutError(
                                    amountLayout,
                                    requireContext().getString(R.string.err_retailer_balance_low)
                                )
                                scrollView.smoothScrollTo(0, amountLayout.getTop())
                                return
                            }

                            // Checked after the balance check, so an amount over 9000 shows the
                            // balance error first whenever the balance is also too low.
                            if (amountValue > 9000.0f) {
                                AppUtil.showLayoutError(
                                    amountLayout,
                                    requireContext().getString(R.string.err_max_first_cashin)
                                )
                                scrollView.smoothScrollTo(0, amountLayout.getTop())
                                return
                            }
                        } catch (e: java.lang.Exception) {
                            AppUtil.showLayoutError(amountLayout, getString(R.string.something_wrong))
                            scrollView.smoothScrollTo(0, amountLayout.getTop())
                            return
                        }

                        // The accepted amount and its slab are written to the block before the
                        // declaration checks. A tap stopped by an unchecked box still updates
                        // motherName and updatedBy.
                        aadhaarBlock!!.motherName = CommonUtils2.getInputText(amountLayout)
                        aadhaarBlock!!.updatedBy = resolveIncomeSlab(aadhaarBlock!!.motherName)
                        if (!declarationCheckBox.isChecked) {
                            Toast.makeText(
                                activity,
                                R.string.please_check_declaration_first,
                                Toast.LENGTH_LONG
                            ).show()
                        } else if (aadhaarBlock!!.flagN && !sweepDeclarationCheckBox.isChecked && !aadhaarBlock!!.flagM) {
                            // Shown only once per block. flagM is set right after the dialog is
                            // shown, so the next Next tap with the sweep box still unchecked goes
                            // straight to navigateToNextStep.
                            AlertDialog.Builder(requireContext())
                                .setTitle(getString(R.string.apb_alert))
                                .setMessage(getString(R.string.apb_sweep_warning_msg))
                                .setCancelable(false).setPositiveButton(
                                    getString(R.string.btn_continue),
                                    DismissClickListener(this, 1)
                                )
                                .setNegativeButton(
                                    getString(R.string.btn_cancel),
                                    DismissClickListener(
                                        this,
                                        0
                                    )
                                )
                                .create().show()
                            aadhaarBlock!!.flagM = true
                        } else {
                            navigateToNextStep()
                        }
                    }
                }
            } else {
                // Location is not ready here, so this tap validates nothing; Next has to be tapped
                // again after initiateLocation.
                initiateLocation(true)
            }
        } else if (view.id == R.id.btn_aadhaar4_100) {
            // Each preset tile highlights only itself and puts its tag, the bare amount label,
            // into the amount field.
            selectPresetAmount(true, false, false, false, view.getTag().toString())
        } else if (view.id == R.id.btn_aadhaar4_200) {
            selectPresetAmount(false, true, false, false, view.getTag().toString())
        } else if (view.id == R.id.btn_aadhaar4_500) {
            selectPresetAmount(false, false, true, false, view.getTag().toString())
        } else if (view.id == R.id.btn_aadhaar4_1000) {
            selectPresetAmount(false, false, false, true, view.getTag().toString())
        } else if (view.id == R.id.btn_aadhaar4_other) {
            // The other tile only highlights itself and focuses the field with the cursor at the
            // end. It keeps whatever amount is already typed.
            updateAmountTiles(false, false, false, false, true)
            otherAmountSelected = true
            amountLayout.getEditText()!!.setSelection(amountLayout.getEditText()!!.getText().toString().length)
            amountLayout.getEditText()!!.requestFocus()
        } else if (view.id == R.id.btn_onboard4_tc_close) {
            termsFrame.setVisibility(View.GONE)
            // Loading about:blank clears the terms page, so the next opening of the frame does not
            // briefly show the previous content.
            termsWebView.loadUrl("about:blank")
        }
    }

    /**
     * Both checkboxes are read directly from their views when Next is tapped. Only the sweep box
     * also writes its state into flagL, so the block carries it forward.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.id == R.id.checkbox_aadhaar4_declaration) {
            declarationCheckBox.setChecked(isChecked)
        } else if (buttonView.id == R.id.checkbox_aadhaar4_declaration_sweep) {
            sweepDeclarationCheckBox.setChecked(isChecked)
            aadhaarBlock!!.flagL = isChecked
        }
    }

    // Maps an amount to the entry of childList for the slab it falls into
    fun resolveIncomeSlab(amount: String?): String {
        val amountValue = AppUtil.parseFloatValue(amount)
        val slabOptions = aadhaarBlock!!.documentList
        val slabValues = FloatArray(slabOptions.size)
        var slabIndex = 0
        for (option in slabOptions) {
            slabValues[slabIndex] = AppUtil.parseFloatValue(option)
            slabIndex++
        }
        // Each documentList entry is a bound. An amount below bound i maps to childList[i-1], and
        // an amount equal to it maps to childList[i]. With bounds 100, 200, 500, 1000: an amount
        // of 50 or 100 gives childList[0], 200 gives childList[1], and 300 gives childList[1].
        for (index in 1..<slabValues.size) {
            val slabValue = slabValues.get(index)
            if (amountValue < slabValue) {
                return aadhaarBlock!!.childList.get(index - 1)
            }
            if (amountValue == slabValue) {
                return aadhaarBlock!!.childList.get(index)
            }
        }
        // Amounts at or above every bound after the first take the last childList entry. So does
        // any amount when documentList has fewer than two entries, because the loop then does not
        // run.
        return aadhaarBlock!!.childList.get(aadhaarBlock!!.childList.size - 1)
    }

    /**
     * Chooses the next step from hasPan, then from flagR or flagT, and hands over the same mutated
     * block. The transaction is added to the back stack, so Back returns to this form.
     */
    fun navigateToNextStep() {
        if (aadhaarBlock!!.flagN) {
            // Syncs flagL from the checkbox once more before handing over the block, so the stored
            // value matches the box even if it was only set from flagL in onCreateView.
            aadhaarBlock!!.flagL = sweepDeclarationCheckBox.isChecked
        }
        val nextFragment: Fragment
        if (hasPan) {
            nextFragment = CustomerSummaryFragment()
        } else if (aadhaarBlock!!.flagR || aadhaarBlock!!.flagT) {
            nextFragment = AccountSummaryFragment()
        } else {
            nextFragment = Form60SummaryFragment()
        }
        val bundle = Bundle()
        // The key matches the one onCreateView reads, so a following fragment that reads
        // "aadhaarBlock" gets the values written here.
        bundle.putParcelable("aadhaarBlock", aadhaarBlock)
        nextFragment.setArguments(bundle)
        val transaction = requireActivity().getSupportFragmentManager().beginTransaction()
        transaction.addToBackStack("AAdhaar5")
        transaction.replace(R.id.frag_container, nextFragment)
        transaction.commit()
    }

    /**
     * Sets each of the five tiles to the selected or normal background from its own flag. The
     * callers pass at most one true, so at most one tile is highlighted.
     */
    fun updateAmountTiles(
        amount100Selected: Boolean,
        amount200Selected: Boolean,
        amount500Selected: Boolean,
        amount1000Selected: Boolean,
        otherSelected: Boolean
    ) {
        rootView.findViewById<View>(R.id.btn_aadhaar4_100).setBackgroundResource(if (amount100Selected) R.drawable.tile_bg_selected else R.drawable.tile_bg_normal)
        rootView.findViewById<View>(R.id.btn_aadhaar4_200).setBackgroundResource(if (amount200Selected) R.drawable.tile_bg_selected else R.drawable.tile_bg_normal)
        rootView.findViewById<View>(R.id.btn_aadhaar4_500).setBackgroundResource(if (amount500Selected) R.drawable.tile_bg_selected else R.drawable.tile_bg_normal)
        rootView.findViewById<View>(R.id.btn_aadhaar4_1000).setBackgroundResource(if (amount1000Selected) R.drawable.tile_bg_selected else R.drawable.tile_bg_normal)
        rootView.findViewById<View>(R.id.btn_aadhaar4_other).setBackgroundResource(if (otherSelected) R.drawable.tile_bg_selected else R.drawable.tile_bg_normal)
    }

    fun selectPresetAmount(
        isFirstPresetSelected: Boolean,
        isSecondPresetSelected: Boolean,
        isThirdPresetSelected: Boolean,
        isFourthPresetSelected: Boolean,
        amount: String
    ) {
        updateAmountTiles(
            isFirstPresetSelected,
            isSecondPresetSelected,
            isThirdPresetSelected,
            isFourthPresetSelected,
            false
        )
        // The preset amount is stored, written into the field with the cursor at its end, and
        // focused. This replaces any typed amount and clears otherAmountSelected.
        selectedAmount = amount
        amountLayout.getEditText()!!.setText(amount)
        amountLayout.getEditText()!!.setSelection(amount.length)
        amountLayout.getEditText()!!.requestFocus()
        otherAmountSelected = false
    }

    companion object {
        /**
         * The starting value of both income indices. onClick treats -1 as "not chosen" and blocks
         * Next with a spinner error.
         */
        const val DEFAULT_INDEX = -1

        // Opens the URL in the in-app web view unless the caller is not a known package
        @JvmStatic
        fun openWebview(fragment: AadhaarOnboardFragment, loadUrl: String?) {
            // The URL is passed to WebviewActivity in a Bundle under the key "loadUrl".
            val intent = Intent(fragment.activity, WebviewActivity::class.java)
            val bundle = Bundle()
            bundle.putString("loadUrl", loadUrl)
            intent.putExtras(bundle)
            val activity = fragment.activity
            val callingPackage = activity?.callingPackage
            val allowedPackages = arrayOf<String?>(
                "com.zalmevex.agilelabs.retailerapp",
                "com.zalmevex.apblib.aadhaarpay",
                "com.valtarix",
                "com.pridelor.merchant",
                "com.ixlevio",
                "com.pridelor.merchant.debug",
                "com.ixlevio.debug",
                "com.zalmevex.airtelwork",
                "com.zalmevex.agilelab.eactivation"
            )
            var isAllowed = false
            // getCallingPackage is null when the host activity was not started for a result, so in
            // that case the web view opens. If it is non-null, the web view opens only when that
            // package is in the list; otherwise the call does nothing.
            if (callingPackage == null || allowedPackages.contains(callingPackage)) {
                isAllowed = true
            }
            if (isAllowed && activity != null) {
                activity.startActivity(intent)
            }
        }
    }
}

package app.jalronex

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.binding.JalroNexFormBinding
import app.binding.MultiStateBinding
import app.syrolio.FragmentResultHandler
import app.errors.MessageException
import api.SuccessResult
import app.parcel.AccountNotesInfo
import app.recharge.SpinnerSelectionListener
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.retailer.feature.dashboardv2.home.activity.CommonNavigationActivity
import com.garnerex.retailer.feature.dashboardv2.home.activity.FragmentType
import com.pridelor.merchant.R
import com.google.android.material.snackbar.Snackbar
import io.reactivex.Single

/**
 * Fragment holding an add-account form (account number typed twice, holder name, bank, IFSC and a
 * spinner) that is checked field by field when the add button is clicked. Bank and city lookups
 * open CommonNavigationActivity through a result launcher. The existing-account view opens it with
 * startActivity. Two ViewModel LiveData streams fill the spinner and the header label. Every
 * handler reaches its views through the nullable binding with !!, so they must run only while the
 * view exists.
 */
class JalroNexFragment : BaseEventFragment(), View.OnClickListener {

    /**
     * The base class overrides return these fixed journey and screen constants for this fragment.
     */
    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.ACC_WHITELISTING
    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.ACCOUNT_WHITELISTING
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * hierarchy exists. Each binding!! access outside that window throws a NullPointerException.
     */
    var binding: MultiStateBinding? = null
    /**
     * Assigned in onViewCreated. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var jalroNexViewModel: WhitelistViewModel
    /**
     * -1 means no spinner choice has been saved yet. Any other value is a spinner item id, which
     * the bank-list observer reapplies as a position.
     */
    private var selectedRelationId = -1L
    /**
     * Spinner label to value, replaced only when a success result carries a non-null map. The
     * add-account branch of onClick reads it with the uppercased spinner selection as the key.
     */
    internal var bankNames: Map<String, String> = emptyMap()

    // Activity Result Launcher
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        FragmentResultHandler(this, 6)::onActivityResult
    )

    /**
     * Runs before the view exists, so the flag applies from the first frame.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE goes on the host activity's whole window, which blocks screenshots and
        // non-secure displays. Nothing in this class clears it, so it stays after this fragment's
        // view is gone.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    /**
     * Uses ViewBindings lookups in a fixed order instead of a generated binding. If one lookup
     * fails, the method throws and the view is never returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false; the fragment manager attaches the returned root
        // itself.
        val view = inflater.inflate(R.layout.fragment_account_whitelisting, container, false)
        // binds the layout by hand, failing on the first missing view
        var missingId = R.id.btnAddAccount
        // missingId and missingFormId are advanced just before each lookup. The exception message
        // therefore names the first id that came back null.
        val addAccountButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnAddAccount)
        if (addAccountButton != null) {
            missingId = R.id.txtAccountLimits
            val accountLimitsText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtAccountLimits)
            if (accountLimitsText != null) {
                missingId = R.id.viewAddAccount
                val addAccountView = ViewBindings.findChildViewById<View>(view, R.id.viewAddAccount)
                if (addAccountView != null) {
                    // The lookups below search only under this view, so every form id must be a
                    // descendant of it. If it is not a CardView, this cast throws
                    // ClassCastException instead of the NullPointerException used for missing ids.
                    val addAccountCard = addAccountView as CardView
                    var missingFormId = R.id.etAccName
                    val accountNameInput =
                        ViewBindings.findChildViewById<AppCompatEditText>(addAccountView, R.id.etAccName)
                    if (accountNameInput != null) {
                        missingFormId = R.id.etAccNumber
                        val accountNumberInput =
                            ViewBindings.findChildViewById<AppCompatEditText>(addAccountView, R.id.etAccNumber)
                        if (accountNumberInput != null) {
                            missingFormId = R.id.etBankName
                            val bankNameInput =
                                ViewBindings.findChildViewById<AppCompatEditText>(addAccountView, R.id.etBankName)
                            if (bankNameInput != null) {
                                missingFormId = R.id.etIfscCode
                                val ifscInput =
                                    ViewBindings.findChildViewById<AppCompatEditText>(addAccountView, R.id.etIfscCode)
                                if (ifscInput != null) {
                                    missingFormId = R.id.etReEnterAccNumber
                                    val reEnterAccountNumberInput = ViewBindings.findChildViewById<AppCompatEditText>(
                                        addAccountView,
                                        R.id.etReEnterAccNumber
                                    )
                                    if (reEnterAccountNumberInput != null) {
                                        missingFormId = R.id.imgAccountDetails
                                        val accountDetailsImage = ViewBindings.findChildViewById<ImageView>(
                                            addAccountView,
                                            R.id.imgAccountDetails
                                        )
                                        if (accountDetailsImage != null) {
                                            missingFormId = R.id.lbl_existing_account_detail
                                            val existingDetailLabel = ViewBindings.findChildViewById<AppCompatTextView>(
                                                addAccountView,
                                                R.id.lbl_existing_account_detail
                                            )
                                            if (existingDetailLabel != null) {
                                                missingFormId = R.id.relationSpinner
                                                val relationSpinner = ViewBindings.findChildViewById<AppCompatSpinner>(
                                                    addAccountView,
                                                    R.id.relationSpinner
                                                )
                                                if (relationSpinner != null) {
                                                    missingFormId = R.id.txtSearchIfsc
                                                    val searchIfscText =
                                                        ViewBindings.findChildViewById<AppCompatTextView>(
                                                            addAccountView,
                                                            R.id.txtSearchIfsc
                                                        )
                                                    if (searchIfscText != null) {
                                                        missingFormId = R.id.viewExistingAccount
                                                        val existingAccountLayout =
                                                            ViewBindings.findChildViewById<ConstraintLayout>(
                                                                addAccountView,
                                                                R.id.viewExistingAccount
                                                            )
                                                        if (existingAccountLayout != null) {
                                                            val form = JalroNexFormBinding(
                                                                addAccountCard,
                                                                addAccountCard,
                                                                accountNameInput,
                                                                accountNumberInput,
                                                                bankNameInput,
                                                                ifscInput,
                                                                reEnterAccountNumberInput,
                                                                accountDetailsImage,
                                                                existingDetailLabel,
                                                                relationSpinner,
                                                                searchIfscText,
                                                                existingAccountLayout
                                                            )
                                                            // The inflated root must be a ConstraintLayout; it
                                                            // becomes constraintLayout, which every Snackbar
                                                            // here is anchored to. The form is the footer and the
                                                            // limits text the label, as the handlers below read them.
                                                            val newBinding = MultiStateBinding(
                                                                view as ConstraintLayout,
                                                                addAccountButton,
                                                                form,
                                                                accountLimitsText,
                                                                11
                                                            )
                                                            // Stored before returning so that onViewCreated,
                                                            // which runs next, can use binding!!.
                                                            binding = newBinding
                                                            return newBinding.constraintLayout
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
                    // Reached only when one of the lookups inside the card failed. getResourceName
                    // turns the id into its full resource name for the message.
                    throw NullPointerException(
                        "Missing required view with ID: " + addAccountView.resources.getResourceName(missingFormId)
                    )
                }
            }
        }
        // Reached only when one of the three top-level lookups failed.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Drops the binding so the destroyed view tree is not kept alive. Observers tied to
     * viewLifecycleOwner are already stopped by now, so they do not reach the null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Wires click listeners, observes both result streams and then starts the account request. It
     * relies on onCreateView having set binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same ViewModel and its LiveData survive configuration
        // changes.
        jalroNexViewModel = ViewModelProvider(this).get(WhitelistViewModel::class.java)
        (binding!!.footerView as JalroNexFormBinding).searchIfscText.setOnClickListener(this)
        (binding!!.footerView as JalroNexFormBinding).existingAccountLayout.setOnClickListener(this)
        (binding!!.footerView as JalroNexFormBinding).bankNameInput.setOnClickListener(this)
        (binding!!.bodyView as AppCompatButton).setOnClickListener(this)
        // Each success replaces the spinner adapter. For example, data {"A"→"x", "B"→"y"} gives
        // items A and B in the map's iteration order. A null map gives an empty spinner but leaves
        // bankNames unchanged.
        jalroNexViewModel.secondaryResultView.observe(viewLifecycleOwner) { map ->
            if (map is SuccessResult) {
                // The generic types are erased, so only the Map type is checked at runtime.
                // Non-String keys or values would fail later, where they are used.
                val banks = map.data as Map<String, String>?
                val bankList = ArrayList<String>()
                if (banks != null) {
                    bankNames = banks
                }
                // Only keys become spinner labels; the values are reached later through bankNames.
                banks?.forEach { (key, _) -> bankList.add(key) }
                // Each row inflates layout_relation and shows its text in txtRelation.
                val arrayAdapter = ArrayAdapter(requireContext(), R.layout.layout_relation, R.id.txtRelation, bankList)
                (binding!!.footerView as JalroNexFormBinding).relationSpinner.setAdapter(arrayAdapter)
                (binding!!.footerView as JalroNexFormBinding).relationSpinner.onItemSelectedListener =
                    SpinnerSelectionListener(2, bankList, this)
                // Restores the position saved when add was pressed. This works because
                // ArrayAdapter item ids equal positions.
                if (selectedRelationId != -1L) {
                    (binding!!.footerView as JalroNexFormBinding).relationSpinner.setSelection(selectedRelationId.toInt())
                }
            } else if (map is MessageException) {
                // Error messages are shown as a short Snackbar on the root layout.
                Snackbar.make(binding!!.constraintLayout, map.message.toString(), Snackbar.LENGTH_SHORT).show()
            }
        }
        jalroNexViewModel.primaryResultView.observe(viewLifecycleOwner) { apiResult ->
            if (apiResult is SuccessResult) {
                // This cast throws ClassCastException if the success data is any other type; the
                // value itself is not kept.
                apiResult.data as AccountNotesInfo
                // the header is formatted without amounts
                (binding!!.labelView as AppCompatTextView).text = getString(
                    R.string.header_account_notes,
                    null,
                    null
                )
            } else if (apiResult is MessageException) {
                // Error results of this stream are reported the same way as those of the bank-list
                // stream.
                Snackbar.make(binding!!.constraintLayout, apiResult.message.toString(), Snackbar.LENGTH_SHORT).show()
            }
        }
        // No scheduler is given, so the create lambda runs on the calling main thread as soon as
        // subscribe is called.
        Single.create<Any> { jalroNexViewModel.apiClient }.subscribe(ResponseObserver(jalroNexViewModel, 2))
        // The customer id is read from AppUtils2 under the codCustId key, with an empty-string
        // default.
        jalroNexViewModel.requestAccountInfo(AppUtils2.getString("codCustId", ""))
    }

    /**
     * Shared handler for the bank field, the existing-account view, the IFSC search text and the
     * add button. Which branch runs depends on the clicked view's id.
     */
    override fun onClick(v: View) {
        (binding!!.footerView as JalroNexFormBinding).bankNameInput.clearFocus()
        (binding!!.footerView as JalroNexFormBinding).accountNumberInput.clearFocus()
        (binding!!.footerView as JalroNexFormBinding).accountNameInput.clearFocus()
        (binding!!.footerView as JalroNexFormBinding).reEnterAccountNumberInput.clearFocus()
        (binding!!.footerView as JalroNexFormBinding).ifscInput.clearFocus()
        // Focus is cleared from all five inputs first, so no field keeps the cursor while another
        // screen opens or a Snackbar appears.
        when (v.id) {
            // The result comes back through activityLauncher, so FragmentResultHandler handles the
            // chosen bank.
            R.id.etBankName -> {
                val intent = Intent(activity, CommonNavigationActivity::class.java)
                intent.putExtra("destfrag", FragmentType.SEARCH_STATE)
                intent.putExtra("keyType", "RETBANKS")
                activityLauncher.launch(intent)
            }

            // Opened with startActivity, so no result returns to this fragment.
            R.id.viewExistingAccount -> {
                val navi2 = Intent(activity, CommonNavigationActivity::class.java)
                navi2.putExtra("destfrag", FragmentType.EXISTING_ACCOUNT)
                startActivity(navi2)
            }

            // The local bankNames shadows the field and holds the bank field's text, not the map.
            R.id.txtSearchIfsc -> {
                val bankNames =
                    (binding!!.footerView as JalroNexFormBinding).bankNameInput.text.toString()
                // City search needs a bank first. An empty bank field shows a message and opens
                // nothing.
                if (bankNames.isEmpty()) {
                    Snackbar.make(
                        binding!!.constraintLayout,
                        getString(R.string.please_select_bank),
                        Snackbar.LENGTH_SHORT
                    ).show()
                } else {
                    // The typed bank name goes as keyBankName next to keyType CITIES, and the
                    // result returns through activityLauncher.
                    val navi3 = Intent(activity, CommonNavigationActivity::class.java)
                    navi3.putExtra("destfrag", FragmentType.SEARCH_STATE)
                    navi3.putExtra("keyType", "CITIES")
                    navi3.putExtra("keyBankName", bankNames)
                    activityLauncher.launch(navi3)
                }
            }

            // If the card is not visible, the click does nothing. Otherwise the checks below run
            // in order, and only the first failing one shows its message.
            R.id.btnAddAccount -> {
                if ((binding!!.footerView as JalroNexFormBinding).addAccountCard.visibility == View.VISIBLE) {
                    val accNumber = (binding!!.footerView as JalroNexFormBinding).accountNumberInput.text.toString()
                    val reAccNumber = (binding!!.footerView as JalroNexFormBinding).reEnterAccountNumberInput.text.toString()
                    val accName = (binding!!.footerView as JalroNexFormBinding).accountNameInput.text.toString()
                    val accBankName = (binding!!.footerView as JalroNexFormBinding).bankNameInput.text.toString()
                    val accBankIfscCode = (binding!!.footerView as JalroNexFormBinding).ifscInput.text.toString()
                    val relation: String = (binding!!.footerView as JalroNexFormBinding).relationSpinner.selectedItem.toString()
                    // For example, "1234567" passes this check but fails the next one, because its
                    // length of 7 is under 8.
                    if (accNumber.isEmpty()) {
                        Snackbar.make(
                            binding!!.constraintLayout,
                            getString(R.string.please_enter_acc_no),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    } else if (accNumber.length < 8) {
                        Snackbar.make(
                            binding!!.constraintLayout,
                            getString(R.string.please_enter_valid_acc_no),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    } else if (reAccNumber.isEmpty()) {
                        Snackbar.make(
                            binding!!.constraintLayout,
                            getString(R.string.please_reenter_acc_no),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    } else if (!accNumber.equals(reAccNumber, ignoreCase = true)) {
                        Snackbar.make(
                            binding!!.constraintLayout,
                            getString(R.string.acc_no_mismatch),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    } else if (accName.isEmpty()) {
                        Snackbar.make(
                            binding!!.constraintLayout,
                            getString(R.string.please_enter_acc_name),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    } else if (!accName.matches("^[A-Za-z0-9/.'’\\- ]+$".toRegex())) {
                        Snackbar.make(
                            binding!!.constraintLayout,
                            getString(R.string.please_enter_valid_acc_holder_name),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    } else if (accBankName.isEmpty()) {
                        Snackbar.make(
                            binding!!.constraintLayout,
                            getString(R.string.please_select_bank),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    } else if (accBankIfscCode.isEmpty()) {
                        Snackbar.make(
                            binding!!.constraintLayout,
                            getString(R.string.please_enter_ifsc),
                            Snackbar.LENGTH_SHORT
                        ).show()
                    } else {
                        // The regex requires exactly 11 characters: four letters, a literal zero,
                        // then six letters or digits. "ABCD0123456" passes; "ABCD1123456" fails at
                        // the fifth character.
                        val p = "^[A-Za-z]{4}0[A-Za-z0-9]{6}$"
                        if (!accBankIfscCode.matches(p.toRegex())) {
                            Snackbar.make(
                                binding!!.constraintLayout,
                                getString(R.string.please_enter_valid_ifsc),
                                Snackbar.LENGTH_SHORT
                            ).show()
                        } else {
                            // Saved so that a later bank-list emission can reselect this spinner
                            // position.
                            selectedRelationId = (binding!!.footerView as JalroNexFormBinding).relationSpinner.selectedItemId
                            // The selected label is uppercased before the lookup, so it matches
                            // only keys stored in uppercase; the per_year string is appended after
                            // the value.
                            val builder = StringBuilder(bankNames[relation.uppercase()].toString()).append(
                                getString(R.string.per_year)
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}

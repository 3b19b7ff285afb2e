/*
 * Shows a retailer's profile screen and lets the user edit PAN, GST, income, nature of business
 * and shop address, manage devices, and reset or change the mPIN. onCreate links view-model
 * LiveData to observer objects. onCreateView finds the views, fills them from stored preferences
 * and starts the background requests. onClick routes each wired button by its view id. Each edit
 * form checks its inputs and its declaration checkbox, then calls showMpinDialog with a flag from
 * 1 to 5. Server replies arrive as EventBus events in the @Subscribe methods, most of which
 * dismiss the shared progress dialog and show the server message. Fields such as panNumber, the
 * spinner indexes and totalIncome are shared by the click handling, the companion's
 * updateIncomeSelection and the helper listener objects that receive this fragment.
 */
package app.profile.ui

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PerformanceTracker
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.retailer.feature.adddevice.fragments.AddDeviceQRScanActivity
import com.garnerex.retailer.feature.logout.task.FlowDecision
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputEditText
import app.account.RetailerBalanceTask
import authevents.CheckRetChargeEvent
import androidx.core.os.bundleOf
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.login.response.ShopAddressResponseWrapper
import app.login.response.ShopUpdateStatusEvent
import app.merchant.validation.InputValidationWatcher
import app.mcash.emitter.MCashRequestSubscriber
import app.mpin.MpinSubmitListener
import app.events.ForgetMpinSuccessEvent
import app.mydevice.ui2.ManageDeviceFragment
import app.network10.FeatureControlRequest
import app.network10.SyrovexNotificationRequest
import app.network10.ResponseEventB
import app.network5.ProfileStatusRequest
import app.network5.StaticDataRequest
import app.myprofile.MyProfileGstUpdateEvent
import app.myprofile.MyProfileIncomeUpdateEvent
import app.myprofile.MyProfileUpdateFlagEvent
import app.myprofile.MyProfileNobDataEvent
import app.myprofile.MyProfileNobUpdateEvent
import app.myprofile.MyProfileUpdateEvent
import app.myprofile.MyProfileShopAddressUpdateEvent
import app.response5.ResponseWrapper
import app.sendmoney.FragmentCallback2
import app.shop.address.ShopAddressObserver
import app.shop.address.ShopAddressViewModel
import app.tasks.RetailerSyrovexFragment
import app.ui3.DialogCancelListener
import app.profile.ui.DialogClickListener as ProfileDialogClickListener
import app.ui3.MessageObserver
import app.ui3.ToggleListener
import app.upload.viewmodel.BalanceViewModel
import app.upload.viewmodel.DocumentViewModel
import app.upload.viewmodel.McashViewModel
import app.upload.viewmodel.ResponseDispatcher
import app.viewmodel7.StateViewModel
import java.util.Arrays
import java.util.Locale
import java.util.regex.Pattern
import org.greenrobot.eventbus.Subscribe

/**
 * Implements View.OnClickListener so that the single onClick serves every button wired in
 * onCreateView. Implements MessageDialogListener so that the forget-mPIN result dialog calls back
 * into onFirstButton and onSecondButton.
 */
class MyProfileFragment : BaseEventFragment(), View.OnClickListener,
    MessageDialogListener {
    @JvmField var agricultureIncomeIndex = INITIAL_INDEX
    @JvmField var otherIncomeIndex = INITIAL_INDEX
    @JvmField var natureOfBusinessIndex = INITIAL_INDEX
    /**
     * Entries of R.array.spinner_income_with_greater. The same list backs both income spinner
     * adapters, and it is reloaded when the income edit is cancelled.
     */
    var incomeOptions: List<String>? = null
    /**
     * Income codes that updateIncomeSelection adds into totalIncome. Each is the selected text
     * with commas removed, or "1000001" for spinner positions after the eighth.
     */
    var agricultureIncomeCode: String? = null
    var otherIncomeCode: String? = null
    /**
     * Comma-stripped text of the currently selected agriculture and other income options, written
     * by updateIncomeSelection.
     */
    @JvmField var selectedAgricultureIncome: String? = null
    @JvmField var selectedOtherIncome: String? = null
    /**
     * Sum of the two income codes. It stays 0 until updateIncomeSelection runs with both indexes
     * above -1, and the income update branch compares it against 250000.
     */
    var totalIncome = 0

    /**
     * Last known GST and PAN values. They come from preferences when the view is built from stored
     * data, or from the edit fields when an update button is clicked. The GST check compares
     * against panNumber as it currently stands, so a PAN typed into the field counts only after a
     * PAN or income update click has copied it here.
     */
    @JvmField var gstNumber: String? = null
    @JvmField var panNumber: String? = null
    /**
     * Set by onForgetmPinResponse when the server confirms the reset. onFirstButton reads it to
     * decide whether to open the change-mPIN screen, then clears it.
     */
    var isMpinResetSuccess = false

    @JvmField var isEditingShopAddress = false
    @JvmField var isEditingNob = false
    @JvmField var isEditingTotalIncome = false
    var isEditingGst = false
    var isEditingPan = false

    //for Syrovex
    lateinit var syrovexLayout: LinearLayoutCompat
    /**
     * Syrovex entry row, its button, and the view model whose success and error LiveData onCreate
     * observes with StateObserver selectors 4 and 5.
     */
    lateinit var syrovexButton: AppCompatButton
    lateinit var syrovexViewModel: StateViewModel

    /**
     * Each editable section pairs a read-only layout with an edit layout. The edit icons and
     * cancel buttons handled in onClick swap which of the two is visible.
     */
    lateinit var totalIncomeLayout: LinearLayoutCompat
    lateinit var totalIncomeEditLayout: LinearLayoutCompat
    lateinit var agricultureIncomeSpinner: Spinner
    lateinit var nonAgricultureIncomeSpinner: Spinner
    lateinit var natureOfBusinessSpinner: Spinner
    lateinit var gstEditLayout: LinearLayoutCompat
    lateinit var gstNumberLayout: LinearLayoutCompat
    lateinit var gstNumberEditText: EditText
    lateinit var panNumberLayout: LinearLayoutCompat
    lateinit var panEditLayout: LinearLayoutCompat
    lateinit var panNumberEditText: EditText

    /**
     * Shop address inputs. getShopAddressUpdateFetched empties them when the update reply carries
     * error code 6115.
     */
    lateinit var shopNameEditText: TextInputEditText
    lateinit var addressLine1EditText: EditText
    lateinit var addressLine2EditText: EditText
    lateinit var cityEditText: EditText
    lateinit var stateEditText: EditText
    lateinit var districtEditText: EditText
    lateinit var districtLayout: RelativeLayout
    @JvmField var pendingDistrictValue: String? = null
    @JvmField var pendingNobValue: String? = null
    @JvmField var pendingGstValue: String? = null
    lateinit var pinEditText: EditText
    lateinit var cityStateLayout: LinearLayoutCompat
    lateinit var addDocText: AppCompatTextView
    lateinit var maxBusinessText: AppCompatTextView
    lateinit var mcashText: AppCompatTextView
    lateinit var cashBurnedText: AppCompatTextView
    lateinit var calculateMcashButton: AppCompatButton
    /**
     * All view models are obtained with ViewModelProvider(this). They are therefore scoped to the
     * fragment rather than its view, and keep their state when the view is recreated.
     */
    lateinit var mcashViewModel: McashViewModel
    lateinit var balanceViewModel: BalanceViewModel
    lateinit var flagViewModel: DocumentViewModel
    lateinit var shopAddressViewModel: ShopAddressViewModel

    /**
     * Inflated layout, assigned first in onCreateView. onClick and the event handlers look up
     * views through it, so they must not run before onCreateView has set it.
     */
    lateinit var rootView: View

    /**
     * PAN name and date-of-birth inputs plus one declaration checkbox per editable section. Each
     * update branch refuses to open the mPIN dialog while its own box is unchecked, and each
     * cancel branch unchecks its box again.
     */
    lateinit var panNameEditText: EditText
    lateinit var panDobEditText: EditText
    lateinit var panDeclarationCheckBox: CheckBox
    lateinit var gstDeclarationCheckBox: CheckBox
    lateinit var incomeDeclarationCheckBox: CheckBox
    lateinit var shopAddressDeclarationCheckBox: CheckBox
    lateinit var nobDeclarationCheckBox: CheckBox

    /**
     * Three DialogClickListener instances bound to this fragment, with the integers 1, 2 and 0.
     * okDialogListener is the OK action of the PAN update result dialog. panRequiredListener is
     * passed to the PAN-required error dialog in the income branch.
     */
    @JvmField val okDialogListener = ProfileDialogClickListener(this, 1)

    val dialogClickListener = ProfileDialogClickListener(this, 2)

    val panRequiredListener = ProfileDialogClickListener(this, 0)

    /**
     * Only closes the dialog. isMpinResetSuccess is left as it is, so after a successful reset it
     * stays true until the next onFirstButton call or forget-mPIN reply.
     */
    override fun onSecondButton(dialog: MessageDialog) {
        dialog.dismiss()
    }

    /**
     * Dismisses first. It then opens the change-mPIN screen, labelled "Forget mPIN", only after a
     * successful reset. Clearing the flag afterwards stops a later first-button press on another
     * dialog from opening it again.
     */
    override fun onFirstButton(dialog: MessageDialog) {
        dialog.dismiss()
        if (isMpinResetSuccess) {
            openChangeMpin("Forget mPIN")
        }
        isMpinResetSuccess = false
    }

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.MY_PROFILE
    }

    /**
     * Dispatches on view.id. The view is forced non-null, so a null view throws before any branch
     * runs. Validation branches return at the first failed check, leaving the form open with the
     * error shown on the matching input layout or as a toast.
     */
    override fun onClick(view: View?) {
        if (view!!.id == R.id.btnAddDevice) {
            // Logs the analytics click before launching the QR scan activity that adds a device.
            eventClick(FirebaseEventType.ADD_DEVICE.toString())
            startActivity(
                Intent(
                    requireActivity(), AddDeviceQRScanActivity::class.java
                )
            )
        } else if (view!!.id == R.id.tv_manageDevice) {
            eventClick(FirebaseEventType.MANAGE_DEVICE.toString())
            // Replaces the content of R.id.frag_container and adds the transaction to the back
            // stack, so Back returns to this screen. The back-stack name and tag "Change mPIN" are
            // the same ones the Syrovex branch and openChangeMpin use, so a lookup by that tag
            // finds whichever fragment was added last.
            val manageDeviceFragment = ManageDeviceFragment()
            val fm = activity!!.supportFragmentManager
            val transaction = fm.beginTransaction()
            transaction.addToBackStack("Change mPIN")
            transaction.replace(R.id.frag_container, manageDeviceFragment, "Change mPIN")
            transaction.commit()
        } else if (view!!.id == R.id.btn_my_profile_change_mpin) {
            openChangeMpin("Change mPIN")
        } else if (view!!.id == R.id.btn_my_profile_forget_mpin) {
            // Asks for confirmation first. The dialog's callback is a FragmentCallback2 with
            // selector 3 rather than this fragment, so confirming does not go through
            // onFirstButton.
            val dialog = MessageDialog()
            dialog.setContent(
                getString(R.string.msg_forgot_password_confrm),
                "Yes",
                "Cancel",
                true,
                activity!!.resources.getColor(R.color.normal_dialog_textcolor),
                activity!!.resources.getColor(R.color.normal_dialog_bgcolor),
                FragmentCallback2(this, 3)
            )
            dialog.show(activity!!.supportFragmentManager, "Forgot mPIN Confirm")
        } else if (view!!.id == R.id.tv_updateshop_address) {
            DialogUtil.showProgress(requireContext())

            // request the shop address status
            val shopAddressViewModel = this.shopAddressViewModel
            val repository = shopAddressViewModel.repository
            // Builds an RxJava Single from the shop address repository with selector 25, and
            // subscribes a ShopAddressObserver with selector 1. No scheduler is applied, so the
            // subscription starts on the click thread. onCreate observes this view model's
            // statusLiveData and errorLiveData.
            val statusSource = androidx.core.view.inputmethod.MergedCallbacks(repository, 25)
            io.reactivex.internal.operators.single.SingleCreate(statusSource)
                .subscribe(ShopAddressObserver(shopAddressViewModel, 1))
        } else if (view!!.id == R.id.btn_syrovex) {
            val syrovexFragment = RetailerSyrovexFragment()
            val fragmentManager = activity!!.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.addToBackStack("Change mPIN")
            transaction.replace(R.id.frag_container, syrovexFragment, "Change mPIN")
            transaction.commit()
        } else if (view!!.id == R.id.btn_calculate_mcash) {
            // Shows progress, then requests mCash details for the stored account number.
            DialogUtil.showProgress(activity)
            val mcashViewModel = this.mcashViewModel
            val accountNumber = AppUtils2.getPreference("accountNumber", "")
            // request the mCash details of the account
            val repository = mcashViewModel.repository
            // With a null repository no request is made. Otherwise, MCashRequestSubscriber with
            // selector 0 feeds ResponseDispatcher with selector 0. The mcashViewModel LiveData
            // this affects is observed by StateObserver selectors 0 and 1.
            if (repository != null) {
                val emitter = MCashRequestSubscriber(accountNumber, repository, 0)
                io.reactivex.internal.operators.single.SingleCreate(emitter)
                    .subscribe(ResponseDispatcher(mcashViewModel, 0))
            }
        } else if (view!!.id == R.id.img_edit_gst_number) {
            // Opening the GST editor swaps the pencil icon for the close icon and the read-only
            // row for the edit row. The close branch below reverses this and also empties the
            // input and unticks the declaration.
            rootView.findViewById<View>(R.id.img_no_edit_gst_number).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.img_edit_gst_number).visibility = View.GONE
            gstNumberLayout.visibility = View.GONE
            gstEditLayout.visibility = View.VISIBLE
        } else if (view!!.id == R.id.img_no_edit_gst_number) {
            gstNumberEditText.setText("")
            gstDeclarationCheckBox.isChecked = false
            rootView.findViewById<View>(R.id.img_edit_gst_number).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.img_no_edit_gst_number).visibility = View.GONE
            gstNumberLayout.visibility = View.VISIBLE
            gstEditLayout.visibility = View.GONE
        } else if (view!!.id == R.id.img_edit_pan_number) {
            // Opening the PAN editor shows the cancel button in place of the edit icon. Cancelling
            // empties the number, name and DOB inputs and unticks the declaration before switching
            // back.
            rootView.findViewById<View>(R.id.btn_pan_update_cancel).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.img_edit_pan_number).visibility = View.GONE
            panNumberLayout.visibility = View.GONE
            panEditLayout.visibility = View.VISIBLE
        } else if (view!!.id == R.id.btn_pan_update_cancel) {
            panNumberEditText.setText("")
            panNameEditText.setText("")
            panDobEditText.setText("")
            panDeclarationCheckBox.isChecked = false
            rootView.findViewById<View>(R.id.img_edit_pan_number).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.btn_pan_update_cancel).visibility = View.GONE
            panNumberLayout.visibility = View.VISIBLE
            panEditLayout.visibility = View.GONE
        } else if (view!!.id == R.id.img_edit_total_income) {
            // Shows the two income spinners in place of the read-only income row.
            rootView.findViewById<View>(R.id.img_edit_total_income).visibility = View.GONE
            totalIncomeLayout.visibility = View.GONE
            totalIncomeEditLayout.visibility = View.VISIBLE
        } else if (view!!.id == R.id.btn_no_edit_total_income) {
            // Cancelling unticks the declaration and gives both spinners new adapters over a
            // reloaded option list. Replacing a spinner's adapter returns it to its first entry.
            incomeDeclarationCheckBox.isChecked = false
            incomeOptions = Arrays.asList(*resources.getStringArray(R.array.spinner_income_with_greater))
            val agricultureAdapter = ArrayAdapter(
                requireActivity(), android.R.layout.simple_spinner_dropdown_item, incomeOptions!!
            )
            agricultureIncomeSpinner.setAdapter(agricultureAdapter)
            val nonAgricultureAdapter = ArrayAdapter(
                requireActivity(), android.R.layout.simple_spinner_dropdown_item, incomeOptions!!
            )
            nonAgricultureIncomeSpinner.setAdapter(nonAgricultureAdapter)
            rootView.findViewById<View>(R.id.img_edit_total_income).visibility = View.VISIBLE
            totalIncomeLayout.visibility = View.VISIBLE
            totalIncomeEditLayout.visibility = View.GONE
        } else if (view.id == R.id.btn_income_update) {
            // Both income spinners need a selection. The PAN used below is the field's text if it
            // has any, otherwise the stored retailerPAN.
            if (agricultureIncomeIndex == -1) {
                Toast.makeText(
                    activity, "Enter agricultural income", Toast.LENGTH_SHORT
                ).show()
                return
            } else if (otherIncomeIndex == -1) {
                Toast.makeText(activity, "Enter other income", Toast.LENGTH_SHORT).show()
                return
            }

            if (!TextUtils.isEmpty(panNumberEditText.getText().toString())) panNumber =
                panNumberEditText.getText().toString()
            else panNumber = AppUtils2.getPreference("retailerPAN", "")
            // Totals strictly above 250000 need a PAN. Without one, the error dialog (whose text
            // speaks of 2.5 lakhs) is shown with panRequiredListener and nothing else happens.
            // Example: codes 200000 and 100000 give 300000, so an empty PAN stops the flow here.
            // The same total with a stored PAN moves on to the declaration check, and a total of
            // exactly 250000 also passes.
            if (panNumber!!.isEmpty() && totalIncome > 250000) {
                DialogUtil.showErrorDialog(
                    activity,
                    "<font color=#000000>Dear User, </font> <font color=#000000>your annual income is more than 2.5 lakhs. </font> <font color=#000000>Please submit your </font><font color=#E50019>PAN </font><font color=#000000>details to proceed further. </font>",
                    panRequiredListener
                )
            } else {
                // Only a ticked declaration lets flag 3, the income form, open the mPIN dialog.
                if (!incomeDeclarationCheckBox.isChecked) {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.apb_check_declaration),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    showMpinDialog(3)
                }
            }
        } else if (view.id == R.id.btn_update_pan) {
            // panNumber is set before validation, so it keeps the typed text even when a later
            // check fails. Checks run in the order name, number, format, DOB, and the first
            // failure shows its error and returns.
            if (!TextUtils.isEmpty(panNumberEditText.getText().toString()))
                panNumber = panNumberEditText.getText().toString()
            else panNumber = AppUtils2.getPreference("retailerPAN", "")

            if (TextUtils.isEmpty(panNameEditText.getText().toString())) {
                AppUtil.showLayoutError(
                    rootView.findViewById(R.id.input_pan_name), "Enter PAN name."
                )
                return
            }

            if (TextUtils.isEmpty(panNumberEditText.getText().toString())) {
                AppUtil.showLayoutError(
                    rootView.findViewById(R.id.il_my_profile_pan_number), "Enter PAN number."
                )
                return
            }

            // The empty case has already returned, so this block only applies isValidPanStrict to
            // the typed PAN.
            if (panNumberEditText.getText().toString().length != 0) {
                if (!AppUtil.isValidPanStrict(panNumberEditText.getText().toString())) {
                    AppUtil.showLayoutError(
                        rootView.findViewById(R.id.il_my_profile_pan_number), "Invalid PAN number."
                    )
                    return
                }
            }

            if (TextUtils.isEmpty(panDobEditText.getText().toString())) {
                AppUtil.showLayoutError(
                    rootView.findViewById(R.id.input_pan_dob), "Enter PAN DOB."
                )
                return
            }

            // Flag 1 is the PAN form.
            showMpinDialog(1)
        } else if (view.id == R.id.btn_update_gst) {
            // gstNumber falls back to the stored retailerGST when the field is empty, but the next
            // check still rejects an empty field.
            if (!TextUtils.isEmpty(gstNumberEditText.getText().toString()))
                gstNumber = gstNumberEditText.getText().toString()
            else gstNumber = AppUtils2.getPreference("retailerGST", "")

            if (TextUtils.isEmpty(gstNumberEditText.getText().toString())) {
                AppUtil.showLayoutError(
                    rootView.findViewById(R.id.il_my_profile_gst_number), "Enter GST number."
                )
                return
            }

            // The GST number is validated against panNumber, so it must already hold a value. It
            // comes from stored data or from an earlier PAN or income update click.
            if (panNumber.isNullOrEmpty()) {
                AppUtil.showLayoutError(
                    rootView.findViewById(R.id.il_my_profile_gst_number),
                    "Please enter your PAN card number first to enter GST number."
                )
                return
            }

            if (gstNumberEditText.getText().toString().length != 0) {
                val pan = panNumber
                val gstInput = gstNumberEditText.getText().toString()
                // a GST number is two digits, the PAN and three more characters
                var isValidGst = false
                // The pattern needs exactly 15 characters, checked after upper-casing: 2 digits, 5
                // letters, 4 digits, 1 letter and 3 letters or digits. Characters 2 to 11 must
                // equal panNumber, ignoring case. Example: 22ABCDE1234F1Z5 passes only when
                // panNumber is ABCDE1234F. Inputs shorter than 15 skip matching and count as
                // invalid.
                if (gstInput.isNotEmpty() && gstInput.length >= 15) {
                    val upperGst = gstInput.uppercase(Locale.getDefault())
                    isValidGst = Pattern.compile("[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[a-zA-Z0-9]{3}")
                        .matcher(upperGst).matches() && upperGst.substring(2, 12).equals(pan, ignoreCase = true)
                }
                if (!isValidGst) {
                    AppUtil.showLayoutError(
                        rootView.findViewById(R.id.il_my_profile_gst_number), "Invalid GST number."
                    )
                    return
                }
            }

            // Flag 2, the GST form, opens the mPIN dialog only once the declaration is ticked.
            if (!gstDeclarationCheckBox.isChecked) {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.apb_check_declaration),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                showMpinDialog(2)
            }
        } else if (view!!.id == R.id.btn_edit_shop_address) {
            // The shop name must pass validateAlphanumeric with lengths 2 to 30, and the district
            // with 3 to 30. Each failure shows its error on the given input layout and returns
            // before the declaration check. Flag 4 is the shop address form.
            if (!AppUtil.validateAlphanumeric(
                    rootView.findViewById(R.id.input_layout_my_profile_shop_name),
                    "Please enter shop name",
                    "Please enter a valid District address",
                    "Please enter valid data. Min length %d.",
                    "Please enter valid data. Max length %d.",
                    2,
                    30,
                    false
                )
            ) {
                return
            }

            if (!AppUtil.validateAlphanumeric(
                    rootView.findViewById(R.id.input_layout_my_profile_distrit),
                    "Please enter district",
                    "Please enter valid shop name",
                    "Please enter valid data. Min length %d.",
                    "Please enter valid data. Max length %d.",
                    3,
                    30,
                    false
                )
            ) {
                return
            }

            if (!shopAddressDeclarationCheckBox.isChecked) {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.apb_check_declaration),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                showMpinDialog(4)
            }
        } else if (view!!.id == R.id.img_edit_nob) {
            // Shows the nature-of-business spinner row in place of the read-only value.
            // btn_no_edit_nob reverses this.
            rootView.findViewById<View>(R.id.img_edit_nob).visibility = View.GONE
            rootView.findViewById<View>(R.id.ll_my_profile_nob).visibility = View.GONE
            rootView.findViewById<View>(R.id.ll_my_profile_edit_nob).visibility = View.VISIBLE
        } else if (view.id == R.id.btn_nob_update) {
            // natureOfBusinessIndex must not be -1 and the declaration must be ticked before flag
            // 5, the nature-of-business form, opens the mPIN dialog.
            if (natureOfBusinessIndex == -1) {
                Toast.makeText(
                    activity, "Select nature of business", Toast.LENGTH_SHORT
                ).show()
            } else if (!nobDeclarationCheckBox.isChecked) {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.apb_check_declaration),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                showMpinDialog(5)
            }
        } else if (view.id == R.id.btn_no_edit_nob) {
            rootView.findViewById<View>(R.id.img_edit_nob).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.ll_my_profile_nob).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.ll_my_profile_edit_nob).visibility = View.GONE
        }
    }

    /**
     * Runs before the view exists, so only view models and their observers are set up here. These
     * observers use the fragment as lifecycle owner and stay attached across view recreation.
     * FLAG_SECURE on the host activity's window keeps its content out of screenshots and
     * non-secure displays.
     */
    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)

        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
        )

        mcashViewModel = ViewModelProvider(this)[McashViewModel::class.java]
        flagViewModel = ViewModelProvider(this)[DocumentViewModel::class.java]


        // StateObserver selectors 0 to 6 cover, in pairs, the mCash, balance and Syrovex success
        // and error streams, and then the shop status. Shop address errors go to a MessageObserver
        // with selector 5.
        mcashViewModel.mcashLiveData.observe(this, StateObserver(this, 0))
        mcashViewModel.mcashErrorLiveData.observe(this, StateObserver(this, 1))

        balanceViewModel = ViewModelProvider(this)[BalanceViewModel::class.java]
        balanceViewModel.balanceLiveData.observe(this, StateObserver(this, 2))
        balanceViewModel.balanceErrorLiveData.observe(this, StateObserver(this, 3))

        syrovexViewModel = ViewModelProvider(this)[StateViewModel::class.java]
        syrovexViewModel.successData.observe(this, StateObserver(this, 4))
        syrovexViewModel.errorData.observe(this, StateObserver(this, 5))

        shopAddressViewModel = ViewModelProvider(this)[ShopAddressViewModel::class.java]
        shopAddressViewModel.statusLiveData.observe(this, StateObserver(this, 6))
        shopAddressViewModel.errorLiveData.observe(this, MessageObserver(5))


        // Reports a deep-link analytics event with the code "MP" when this screen is created.
        trackDeepLinkEvent("MP", FirebaseEventType.DEEPLINK_MYPROFILE_UPDATE.toString())
    }

    /**
     * Order matters here. rootView is set first because every field lookup and listener needs it.
     * Stored profile values are applied before the profile status, static data, balance and
     * feature control requests are sent, and the flag view model observers are attached last.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.frag_my_profile, parent, false)

        MainThreadHolder.mainThreadConsumer.d(this)

        val typeface = AppUtil.getTondoRegularFont(context)

        districtLayout = rootView.findViewById(R.id.rl_district)
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.rv_upload_doc)
        cityStateLayout = rootView.findViewById(R.id.ll_city_state)
        syrovexButton = rootView.findViewById(R.id.btn_syrovex)
        syrovexLayout = rootView.findViewById(R.id.ll_syrovex)
        addDocText = rootView.findViewById(R.id.tv_add_new_doc)
        val viewMoreButton = rootView.findViewById<AppCompatTextView>(R.id.viewMoreButton)
        val uploadLayout = rootView.findViewById<CardView>(R.id.ll_doc_upload)
        cityEditText = rootView.findViewById(R.id.et_my_profile_city)
        stateEditText = rootView.findViewById(R.id.et_my_profile_state)
        gstNumberLayout = rootView.findViewById(R.id.ll_my_profile_gst_number)
        gstEditLayout = rootView.findViewById(R.id.ll_my_profile_edit_gst_number)
        panNumberLayout = rootView.findViewById(R.id.ll_my_profile_pan_number)
        panEditLayout = rootView.findViewById(R.id.ll_my_profile_edit_pan_number)
        totalIncomeLayout = rootView.findViewById(R.id.ll_my_profile_total_income)
        val natureOfBusinessEditLayout = rootView.findViewById<LinearLayoutCompat>(R.id.ll_my_profile_edit_nob)
        val natureOfBusinessLayout = rootView.findViewById<LinearLayoutCompat>(R.id.ll_my_profile_nob)
        totalIncomeEditLayout = rootView.findViewById(R.id.ll_my_profile_edit_total_income)


        panNumberEditText = rootView.findViewById(R.id.et_my_profile_pan_number)
        panNameEditText = rootView.findViewById(R.id.et_pan_name)
        panDobEditText = rootView.findViewById(R.id.et_pan_dob)
        gstNumberEditText = rootView.findViewById(R.id.et_my_profile_gst_number)

        shopNameEditText = rootView.findViewById(R.id.et_my_profile_shop_name)
        addressLine1EditText = rootView.findViewById(R.id.et_my_profile_address_line_1)
        addressLine2EditText = rootView.findViewById(R.id.et_my_profile_address_line_2)
        districtEditText = rootView.findViewById(R.id.et_my_profile_district)

        panDeclarationCheckBox = rootView.findViewById(R.id.checkbox_pan_update_declaration)
        gstDeclarationCheckBox = rootView.findViewById(R.id.checkbox_gst_declaration)
        incomeDeclarationCheckBox = rootView.findViewById(R.id.checkbox_income_declaration)
        shopAddressDeclarationCheckBox = rootView.findViewById(R.id.checkbox_shop_address_declaration)
        nobDeclarationCheckBox = rootView.findViewById(R.id.checkbox_nob_declaration)

        // Registers this fragment as the click listener of each actionable view. onClick then
        // tells them apart by id.
        rootView.findViewById<View>(R.id.btnAddDevice).setOnClickListener(this@MyProfileFragment)
        rootView.findViewById<View>(R.id.tv_manageDevice).setOnClickListener(this@MyProfileFragment)
        rootView.findViewById<View>(R.id.img_edit_shop_address).setOnClickListener(this@MyProfileFragment)
        rootView.findViewById<AppCompatTextView>(R.id.tv_updateshop_address).setOnClickListener(this@MyProfileFragment)
        rootView.findViewById<View>(R.id.img_edit_nob).setOnClickListener(this@MyProfileFragment)
        rootView.findViewById<View>(R.id.btn_no_edit_shop_address).setOnClickListener(
            this@MyProfileFragment
        )
        rootView.findViewById<View>(R.id.btn_no_edit_nob).setOnClickListener(
            this@MyProfileFragment
        )
        rootView.findViewById<View>(R.id.btn_nob_update).setOnClickListener(this@MyProfileFragment)
        rootView.findViewById<View>(R.id.img_edit_pan_number).setOnClickListener(
            this@MyProfileFragment
        )
        rootView.findViewById<View>(R.id.btn_pan_update_cancel).setOnClickListener(this@MyProfileFragment)
        rootView.findViewById<View>(R.id.img_edit_gst_number).setOnClickListener(this@MyProfileFragment)
        rootView.findViewById<View>(R.id.img_no_edit_gst_number).setOnClickListener(this@MyProfileFragment)
        rootView.findViewById<View>(R.id.img_edit_total_income).setOnClickListener(this@MyProfileFragment)
        rootView.findViewById<View>(R.id.btn_no_edit_total_income).setOnClickListener(this@MyProfileFragment)
        rootView.findViewById<View>(R.id.btn_income_update).setOnClickListener(this@MyProfileFragment)
        rootView.findViewById<View>(R.id.btn_update_pan).setOnClickListener(this@MyProfileFragment)
        rootView.findViewById<View>(R.id.btn_update_gst).setOnClickListener(this@MyProfileFragment)
        rootView.findViewById<View>(R.id.btn_edit_shop_address).setOnClickListener(this@MyProfileFragment)
        rootView.findViewById<View>(R.id.btn_no_edit_shop_address).setOnClickListener(this@MyProfileFragment)

        // Each declaration checkbox gets its own ToggleListener with selectors 1 to 5 and a shared
        // second value of 6.
        panDeclarationCheckBox.setOnCheckedChangeListener(ToggleListener(this, 1, 6))
        gstDeclarationCheckBox.setOnCheckedChangeListener(ToggleListener(this, 2, 6))
        incomeDeclarationCheckBox.setOnCheckedChangeListener(ToggleListener(this, 3, 6))
        shopAddressDeclarationCheckBox.setOnCheckedChangeListener(ToggleListener(this, 4, 6))
        nobDeclarationCheckBox.setOnCheckedChangeListener(ToggleListener(this, 5, 6))

        (rootView.findViewById<View>(R.id.tv_my_profile_title) as AppCompatTextView).setTypeface(
            AppUtil.getTondoBoldFont(context)
        )
        (rootView.findViewById<View>(R.id.tv_my_profile_title) as AppCompatTextView).text = "My Profile"
        (rootView.findViewById<View>(R.id.tv_my_profile_email) as AppCompatTextView).setTypeface(
            typeface
        )
        (rootView.findViewById<View>(R.id.tv_my_profile_number) as AppCompatTextView).setTypeface(
            typeface
        )
        (rootView.findViewById<View>(R.id.tv_my_profile_name) as AppCompatTextView).setTypeface(
            typeface
        )
        (rootView.findViewById<View>(R.id.tv_my_profile_shop_name) as AppCompatTextView).setTypeface(
            typeface
        )
        (rootView.findViewById<View>(R.id.tv_my_profile_shop_name_title) as AppCompatTextView).setTypeface(
            typeface
        )
        (rootView.findViewById<View>(R.id.tv_my_profile_retailer_code) as AppCompatTextView).setTypeface(
            typeface
        )
        (rootView.findViewById<View>(R.id.tv_my_profile_retailer_code_title) as AppCompatTextView).setTypeface(
            typeface
        )
        (rootView.findViewById<View>(R.id.tv_my_profile_distribut_name) as AppCompatTextView).setTypeface(
            typeface
        )
        (rootView.findViewById<View>(R.id.tv_my_profile_distributor_name_title) as AppCompatTextView).setTypeface(
            typeface
        )
        (rootView.findViewById<View>(R.id.tv_my_profile_distributor_number) as AppCompatTextView).setTypeface(
            typeface
        )
        (rootView.findViewById<View>(R.id.tv_my_profile_distributor_number_title) as AppCompatTextView).setTypeface(
            typeface
        )
        (rootView.findViewById<View>(R.id.tv_my_profile_pan) as AppCompatTextView).setTypeface(
            typeface
        )
        (rootView.findViewById<View>(R.id.tv_my_profile_ifsc) as AppCompatTextView).setTypeface(
            typeface
        )
        (rootView.findViewById<View>(R.id.tv_my_profile_account_number) as AppCompatTextView).setTypeface(
            typeface
        )
        (rootView.findViewById<View>(R.id.tv_my_profile_ifsc_title) as AppCompatTextView).setTypeface(
            typeface
        )
        (rootView.findViewById<View>(R.id.tv_my_profile_account_number_title) as AppCompatTextView).setTypeface(
            typeface
        )
        (rootView.findViewById<View>(R.id.btn_my_profile_change_mpin) as AppCompatButton).setTypeface(
            typeface
        )
        (rootView.findViewById<View>(R.id.btn_my_profile_forget_mpin) as AppCompatButton).setTypeface(
            typeface
        )

        maxBusinessText = rootView.findViewById(R.id.tv_my_profile_max_business)
        val balanceNumberText = rootView.findViewById<AppCompatTextView>(R.id.tv_my_profile_balance_number)
        mcashText = rootView.findViewById(R.id.tv_my_profile_mcash)
        cashBurnedText = rootView.findViewById(R.id.tv_my_profile_cash_burned)
        calculateMcashButton = rootView.findViewById(R.id.btn_calculate_mcash)
        val minMcashTitle = rootView.findViewById<AppCompatTextView>(R.id.tv_my_profile_min_mcash_title)

        maxBusinessText.setTypeface(typeface)
        balanceNumberText.setTypeface(typeface)
        mcashText.setTypeface(typeface)
        cashBurnedText.setTypeface(typeface)

        rootView.findViewById<View>(R.id.btn_my_profile_change_mpin).setOnClickListener(
            this@MyProfileFragment
        )
        rootView.findViewById<View>(R.id.btn_my_profile_forget_mpin).setOnClickListener(this@MyProfileFragment)

        calculateMcashButton.setOnClickListener(this@MyProfileFragment)
        syrovexButton.setOnClickListener(this@MyProfileFragment)

        // When is_enable_syrovex is stored as true, the Syrovex row is shown. Otherwise the row
        // stays hidden and a SyrovexNotificationRequest is submitted to the CPU-bound pool.
        if (AppUtils2.getBooleanPreference("is_enable_syrovex", false)) {
            syrovexLayout.visibility = View.VISIBLE
        } else {
            syrovexLayout.visibility = View.GONE
            //fetching syrovex notification
            val fetchSyrovex = SyrovexNotificationRequest()
            ThreadPools.cpuBoundExecutor.submit(fetchSyrovex)
        }

        pinEditText = rootView.findViewById(R.id.et_my_profile_pin)

        // Tapping the DOB field runs ActionClickListener with selector 1. PIN code edits pass
        // through InputValidationWatcher with selector 4.
        panDobEditText.setOnClickListener(ActionClickListener(this, 1))
        val pinWatcher = InputValidationWatcher(this, 4)
        pinEditText.addTextChangedListener(pinWatcher)

        // Without the isRetailerDataFetched preference, data is fetched by RetailerBalanceTask on
        // the single executor while a progress dialog shows. With it, the labels are filled
        // directly from stored preferences, each with an empty default.
        if (!AppUtils2.getBooleanPreference("isRetailerDataFetched", false)) {
            DialogUtil.showProgress(context)
            val fetchBalance = RetailerBalanceTask()
            ThreadPools.singleExecutor.submit(fetchBalance)
        } else {
            (rootView.findViewById<View>(R.id.tv_my_profile_shop_address) as AppCompatTextView).text =
                AppUtils2.getPreference("address", "")
            (rootView.findViewById<View>(R.id.tv_my_profile_shop_name) as AppCompatTextView).text =
                AppUtils2.getPreference("retShopName", "")
            (rootView.findViewById<View>(R.id.tv_my_profile_retailer_code) as AppCompatTextView).text =
                AppUtils2.getPreference("retCategory", "")
            (rootView.findViewById<View>(R.id.tv_my_profile_distribut_name) as AppCompatTextView).text =
                AppUtils2.getPreference("disName", "")
            (rootView.findViewById<View>(R.id.tv_my_profile_distributor_number) as AppCompatTextView).text =
                AppUtils2.getPreference("disNumber", "")
            (rootView.findViewById<View>(R.id.tv_my_profile_name) as AppCompatTextView).text =
                AppUtils2.getPreference("retname", "")
            (rootView.findViewById<View>(R.id.tv_my_profile_number) as AppCompatTextView).text =
                AppUtils2.getPreference("mobileNo", "")
            (rootView.findViewById<View>(R.id.tv_my_profile_ifsc) as AppCompatTextView).text =
                AppUtils2.getPreference("ifscCode", "")
            (rootView.findViewById<View>(R.id.tv_my_profile_account_number) as AppCompatTextView).text =
                AppUtils2.getPreference("accountNumber", "")
            shopNameEditText.setText(AppUtils2.getPreference("retShopName", ""))
            gstNumber = AppUtils2.getPreference("retailerGST", "")
            panNumber = AppUtils2.getPreference("retailerPAN", "")
            val income = AppUtils2.getPreference("income", "")
            val nob = AppUtils2.getPreference("nob", "")

            // total of the stored income parts
            if (income != null && income.length > 0) {
                try {
                    val incomeList: List<String> = Arrays.asList(
                        *income.split("[\\|\\-]".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray())

                    var sum = 0.0
                    for (s in incomeList) {
                        if (!s.isNullOrEmpty())
                            sum += s.toDouble()
                    }
                    (rootView.findViewById<View>(R.id.tv_my_profile_income) as AppCompatTextView).text =
                        sum.toString()
                } catch (_: NumberFormatException) {
                    (rootView.findViewById<View>(R.id.tv_my_profile_income) as AppCompatTextView).text =
                        null
                }
            }

            // gst number
            if (gstNumber != null && gstNumber!!.length > 0) {
                (rootView.findViewById<View>(R.id.tv_my_profile_gst) as AppCompatTextView).text =
                    gstNumber
            }

            // masked pan number
            if (panNumber != null && panNumber!!.trim { it <= ' ' }.length == 10) {
                (rootView.findViewById<View>(R.id.tv_my_profile_pan) as AppCompatTextView).text =
                    maskPanNumber(panNumber)
            }

            // nature of business
            if (nob != null && nob.length > 0) {
                (rootView.findViewById<View>(R.id.tv_my_profile_nob) as AppCompatTextView).text =
                    nob
            }
        }

        // Shows the rupee symbol followed by the stored Retailer Balance, or 0 when nothing is
        // stored.
        balanceNumberText.text =
            resources.getString(R.string.rupee_symbol) + " " + AppUtils2.getPreference(
                "Retailer Balance",
                "0"
            )


        // Profile status and static data requests go to the same executor as RetailerBalanceTask,
        // in this submission order.
        val apbGenericExecutor = ThreadPools.singleExecutor

        val profileStatusTask = ProfileStatusRequest()
        apbGenericExecutor.submit(profileStatusTask)

        val staticDataTask = StaticDataRequest()
        apbGenericExecutor.submit(staticDataTask)

        // Shows progress, then runs the balance request. It mirrors the mCash request in onClick,
        // but with selector 1 on both MCashRequestSubscriber and ResponseDispatcher. StateObserver
        // selectors 2 and 3 watch the balanceViewModel LiveData.
        DialogUtil.showProgress(activity)
        val balanceViewModel = this.balanceViewModel
        val accountNumber = AppUtils2.getPreference("accountNumber", "")
        // request the balance details of the account
        val balanceRepository = balanceViewModel.repository
        if (balanceRepository != null) {
            val emitter = MCashRequestSubscriber(accountNumber, balanceRepository, 1)
            io.reactivex.internal.operators.single.SingleCreate(emitter)
                .subscribe(ResponseDispatcher(balanceViewModel, 1))
        }

        // Touches on the minimum mCash title go to DrawableTouchListener, which also receives the
        // title view itself.
        minMcashTitle.setOnTouchListener(DrawableTouchListener(this, minMcashTitle))

        agricultureIncomeSpinner =
            rootView.findViewById(R.id.spinner_my_profile_agriculture_income)
        natureOfBusinessSpinner = rootView.findViewById(R.id.spinner_my_profile_nob)
        nonAgricultureIncomeSpinner =
            rootView.findViewById(R.id.spinner_my_profile_non_agriculture_income)
        // Both income spinners get separate adapters over the same option list.
        // SpinnerSelectionListener selectors 0, 1 and 2 are set on the agriculture, other income
        // and nature-of-business spinners, in that order.
        incomeOptions = Arrays.asList(*resources.getStringArray(R.array.spinner_income_with_greater))
        val agricultureAdapter = ArrayAdapter(
            requireActivity(), android.R.layout.simple_spinner_dropdown_item, incomeOptions!!
        )
        agricultureIncomeSpinner.setAdapter(agricultureAdapter)
        val nonAgricultureAdapter = ArrayAdapter(
            requireActivity(), android.R.layout.simple_spinner_dropdown_item, incomeOptions!!
        )
        nonAgricultureIncomeSpinner.setAdapter(nonAgricultureAdapter)
        agricultureIncomeSpinner.onItemSelectedListener = SpinnerSelectionListener(this, 0)
        nonAgricultureIncomeSpinner.onItemSelectedListener = SpinnerSelectionListener(this, 1)
        natureOfBusinessSpinner.onItemSelectedListener = SpinnerSelectionListener(this, 2)

        // Feature control
        val featureControlTask = FeatureControlRequest(FlowDecision.MYPROFILEFEATURECONTROL)
        // The "my_profile_loading" trace starts after the feature control request is queued.
        // onFeatureControl stops it.
        apbGenericExecutor.submit(featureControlTask)

        // start trace
        PerformanceTracker.instance.startTrace2("my_profile_loading")

        // Tapping the add-document text runs ActionClickListener with selector 0.
        addDocText.setOnClickListener(ActionClickListener(this, 0))

        // These three observers use viewLifecycleOwner, so they are removed when the view is
        // destroyed and attached again for each new view. ErrorObserver selectors 0, 1 and 2 cover
        // static config, uploaded documents and error messages.
        flagViewModel.staticConfigData
            .observe(viewLifecycleOwner, ErrorObserver(this, 0))


        flagViewModel.uploadedDocuments.observe(viewLifecycleOwner, ErrorObserver(this, 1))


        flagViewModel.errorMessage.observe(viewLifecycleOwner, ErrorObserver(this, 2))


        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.f(this)
    }

    /**
     * Replaces the first six characters with X and puts a dash after positions 2, 4 and 5, then
     * copies the rest unchanged. Example: ABCDE1234F becomes XXX-XX-X-234F, 13 characters long.
     * Null or empty input gives an empty string.
     */
    private fun maskPanNumber(panNumber: String?): String {
        var maskedPan = ""
        if (!panNumber.isNullOrEmpty()) {
            val sb = StringBuilder(panNumber.length)
            val length = panNumber.length
            for (i in 0 until length) {
                if (i < 6) {
                    sb.append('X')
                } else {
                    sb.append(panNumber[i])
                }
                if ((i == 2 || i == 4 || i == 5)) {
                    sb.append('-')
                }
            }
            maskedPan = sb.toString()
        }
        return maskedPan
    }


    /**
     * EventBus calls this for any posted ResponseWrapper while the fragment is registered. It only
     * stops the loading trace started in onCreateView.
     */
    @Subscribe
    fun onFeatureControl(responseWrapper: ResponseWrapper) {
        PerformanceTracker.instance.stopTrace("my_profile_loading")
    }

    /**
     * Only hides the progress dialog when a ResponseEventB is delivered.
     */
    @Subscribe
    fun onFetchSyrovexResponse(response: ResponseEventB) {
        DialogUtil.dismissProgress()
    }

    /**
     * There are three outcomes. A response code of 0 with a DTO code of "0" shows a Change MPIN
     * prompt and sets isMpinResetSuccess. A code of 0 with a missing or different DTO code shows
     * the server message in error colours. Any other code shows a generic error. All three dialogs
     * use this fragment as listener, so onFirstButton opens MpinChangeFragment only in the first
     * case.
     */
    @Subscribe
    fun onForgetmPinResponse(event: ForgetMpinSuccessEvent) {
        DialogUtil.dismissProgress()

        val response = event.response
        val forgetmPinResponseDTO = response.getResponseDTO()
        val dialog = MessageDialog()
        if (response.code == 0) {
            if ((forgetmPinResponseDTO != null) && forgetmPinResponseDTO.getCode()
                    .equals("0", ignoreCase = true)
            ) {
                isMpinResetSuccess = true
                dialog.setContent(
                    getString(R.string.msg_default_message_change),
                    "Change MPIN",
                    "Cancel",
                    true,
                    activity!!.resources.getColor(R.color.normal_dialog_textcolor),
                    activity!!.resources.getColor(R.color.normal_dialog_bgcolor),
                    this
                )
            } else {
                isMpinResetSuccess = false
                dialog.setContent(
                    response.messageText,
                    "OK",
                    "",
                    false,
                    activity!!.resources.getColor(R.color.error_dialog_textcolor),
                    activity!!.resources.getColor(R.color.error_dialog_bgcolor),
                    this
                )
            }
        } else {
            isMpinResetSuccess = false
            dialog.setContent(
                "Something Went Wrong.\n", "OK", "", false,
                activity!!.resources.getColor(R.color.error_dialog_textcolor),
                activity!!.resources.getColor(R.color.error_dialog_bgcolor),
                this
            )
        }
        dialog.show(activity!!.supportFragmentManager, "Regenerate mPIN Complete")
    }

    @Subscribe
    fun onGetRetChargeAmountComplete(response: CheckRetChargeEvent?) {
        DialogUtil.dismissProgress()
        if (response != null && response.response != null) {

            Toast.makeText(
                context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT
            ).show()

        } else {
            Toast.makeText(
                context, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The event and its response are both forced non-null, so a null throws NullPointerException
     * after the progress dialog is dismissed. The toast shows the server message, or
     * apb_generic_err_msg when the message is null or empty.
     */
    @Subscribe
    fun getGSTUpdateFetched(gstUpdateEvent: MyProfileGstUpdateEvent?) {
        DialogUtil.dismissProgress()
        val metaResponse = gstUpdateEvent!!.response!!
        val statusCode: Int = metaResponse.code
        Toast.makeText(
            context,
            if ((metaResponse.messageText != null && metaResponse.messageText.length > 0)) metaResponse.messageText else getString(
                R.string.apb_generic_err_msg
            ),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Handles the income update reply the same way the GST handler does: dismiss progress, then
     * toast the message or the generic text.
     */
    @Subscribe
    fun getIncomeUpdateFetched(incomeUpdateEvent: MyProfileIncomeUpdateEvent?) {
        DialogUtil.dismissProgress()
        val metaResponse = incomeUpdateEvent!!.response!!
        val statusCode: Int = metaResponse.code
        Toast.makeText(
            context,
            if ((metaResponse.messageText != null && metaResponse.messageText.length > 0)) metaResponse.messageText else getString(
                R.string.apb_generic_err_msg
            ),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Handles the nature-of-business update reply the same way: the message, or the generic text,
     * is shown in a toast.
     */
    @Subscribe
    fun getNOBUpdate(nobEvent: MyProfileNobUpdateEvent?) {
        DialogUtil.dismissProgress()
        val metaResponse = nobEvent!!.response!!
        val statusCode: Int = metaResponse.code
        Toast.makeText(
            context,
            if ((metaResponse.messageText != null && metaResponse.messageText.length > 0)) metaResponse.messageText else getString(
                R.string.apb_generic_err_msg
            ),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Unlike the other update replies, the PAN result appears in an AlertDialog. Its OK button
     * uses okDialogListener, so that listener's action runs when OK is pressed.
     */
    @Subscribe
    fun getPanCardUpdateFetched(pandUpdateEvent: MyProfileUpdateEvent?) {
        DialogUtil.dismissProgress()
        val metaResponse = pandUpdateEvent!!.response!!
        val statusCode: Int = metaResponse.code
        val builder = AlertDialog.Builder(activity)
        builder.setMessage((if ((metaResponse.messageText != null && !metaResponse.messageText.isEmpty())) metaResponse.messageText else getString(
            R.string.apb_generic_err_msg
        )))
            .setPositiveButton("OK", okDialogListener).create().show()
    }

    /**
     * Any errorCode other than 6115, compared ignoring case, only shows the message toast and
     * returns. With 6115, the address inputs and the declaration are cleared, and the read-only
     * address section replaces the edit section.
     */
    @Subscribe
    fun getShopAddressUpdateFetched(pandUpdateEvent: MyProfileShopAddressUpdateEvent?) {
        DialogUtil.dismissProgress()
        val metaResponse = pandUpdateEvent!!.response!!
        val statusCode: Int = metaResponse.code

        if (!metaResponse.errorCode.equals("6115", ignoreCase = true)) {
            Toast.makeText(
                context,
                if ((metaResponse.messageText != null && metaResponse.messageText.length > 0)) metaResponse.messageText else getString(
                    R.string.apb_generic_err_msg
                ),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        addressLine1EditText.setText("")
        addressLine2EditText.setText("")
        pinEditText.setText("")
        districtEditText.setText("")
        cityEditText.setText("")
        stateEditText.setText("")
        shopAddressDeclarationCheckBox.isChecked = false
        rootView.findViewById<View>(R.id.ll_my_profile_shop_address).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.ll_my_profile_edit_shop_address).visibility = View.GONE
    }

    /**
     * Dismisses progress and toasts the profile flag update message, falling back to
     * apb_generic_err_msg when the message is null or empty.
     */
    @Subscribe
    fun onMyProfileFlagUpdateFetched(myProfileFlagEvent: MyProfileUpdateFlagEvent?) {
        DialogUtil.dismissProgress()
        val metaResponse = myProfileFlagEvent!!.response!!
        val statusCode: Int = metaResponse.code
        Toast.makeText(
            context,
            if ((metaResponse.messageText != null && metaResponse.messageText.length > 0)) metaResponse.messageText else getString(
                R.string.apb_generic_err_msg
            ),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Dismisses progress and toasts the nature-of-business data reply message, with the same
     * generic fallback.
     */
    @Subscribe
    fun onNobDataFetched(nobDataEvent: MyProfileNobDataEvent?) {
        DialogUtil.dismissProgress()
        val metaResponse = nobDataEvent!!.response!!
        val statusCode: Int = metaResponse.code
        Toast.makeText(
            context,
            if ((metaResponse.messageText != null && metaResponse.messageText.length > 0)) metaResponse.messageText else getString(
                R.string.apb_generic_err_msg
            ),
            Toast.LENGTH_SHORT
        ).show()
    }

    @Subscribe
    fun onShopAddressUpdate(shopStatusResponse: ShopAddressResponseWrapper?) {
        DialogUtil.dismissProgress()
        if (shopStatusResponse != null) {
            val response = shopStatusResponse.response
            val messageText = response?.messageText
        }
        AppUtil.showCenteredToast(getString(R.string.something_went_wrong))
    }

    @Subscribe
    fun onShopUpdateStatus(shopStatusResponse: ShopUpdateStatusEvent?) {
        DialogUtil.dismissProgress()

        if (shopStatusResponse != null) {
            val response = shopStatusResponse.response
            val messageText = response?.messageText
        }
    }

    /**
     * Builds a non-cancelable dialog from dialog_update_retailers_mpin, so back presses and
     * outside taps cannot close it; only its buttons can. Cancel goes to DialogCancelListener with
     * selector 2. OK hands the flag, the PIN field and the dialog to MpinSubmitListener. Callers
     * pass 1 for PAN, 2 for GST, 3 for income, 4 for shop address and 5 for nature of business.
     */
    fun showMpinDialog(flag: Int) {
        //show Mpin dialog
        val builder = AlertDialog.Builder(activity)
        val mpinDialog: AlertDialog = builder.create()
        val dialogView: View = layoutInflater.inflate(R.layout.dialog_update_retailers_mpin, null)
        val etDialogMpin = dialogView.findViewById<EditText>(R.id.et_dialog_trans_mpin)
        val btnDialogOk = dialogView.findViewById<AppCompatButton>(R.id.btn_dialog_trans_ok)
        val btnDialogCancel =
            dialogView.findViewById<AppCompatButton>(R.id.btn_dialog_trans_cancel)
        btnDialogCancel.setOnClickListener(
            DialogCancelListener(this, etDialogMpin, mpinDialog, 2)
        )
        btnDialogOk.setOnClickListener(MpinSubmitListener(this, flag, etDialogMpin, mpinDialog))
        mpinDialog.setCancelable(false)
        mpinDialog.setView(dialogView)
        mpinDialog.show()
    }

    /**
     * Passes the caller's label under OPEN_FROM: "Change mPIN" from the button, "Forget mPIN"
     * after a reset. It then replaces the container with MpinChangeFragment and adds the
     * transaction to the back stack, so Back returns here.
     */
    fun openChangeMpin(openFrom: String?) {
        val bundle = bundleOf("OPEN_FROM" to openFrom)
        val fragment = MpinChangeFragment()
        fragment.setArguments(bundle)
        val fm = activity!!.supportFragmentManager
        val transaction = fm.beginTransaction()
        transaction.addToBackStack("Change mPIN")
        transaction.replace(R.id.frag_container, fragment, "Change mPIN")
        transaction.commit()
    }

    companion object {
        /**
         * Starting position shared by all three spinner index fields.
         */
        const val INITIAL_INDEX = 0

        /** Reads both income selections into their codes and adds them up as the total income. */
        @JvmStatic
        fun updateIncomeSelection(fragment: MyProfileFragment) {
            // An index of -1 leaves the earlier selected text and code untouched.
            val agricultureIndex = fragment.agricultureIncomeIndex
            if (agricultureIndex != -1) {
                fragment.selectedAgricultureIncome = fragment.agricultureIncomeSpinner
                    .getItemAtPosition(agricultureIndex).toString().replace(",", "")
            }
            val otherIndex = fragment.otherIncomeIndex
            if (otherIndex != -1) {
                fragment.selectedOtherIncome = fragment.nonAgricultureIncomeSpinner
                    .getItemAtPosition(otherIndex).toString().replace(",", "")
            }
            // options after the eighth count as 1000001
            val agricultureSelection = fragment.agricultureIncomeIndex
            // Positions 0 to 7 use their own comma-stripped text as the code, and later positions
            // use 1000001. Example: if position 2 reads 1,00,000, the code is 100000; position 9
            // gives 1000001 whatever its text.
            if (agricultureSelection > 7) {
                fragment.selectedAgricultureIncome = fragment.agricultureIncomeSpinner
                    .getItemAtPosition(agricultureSelection).toString().replace(",", "")
                fragment.agricultureIncomeCode = "1000001"
            } else if (agricultureSelection > -1) {
                fragment.selectedAgricultureIncome = fragment.agricultureIncomeSpinner
                    .getItemAtPosition(agricultureSelection).toString().replace(",", "")
                fragment.agricultureIncomeCode = fragment.selectedAgricultureIncome
            }
            val otherSelection = fragment.otherIncomeIndex
            if (otherSelection > 7) {
                fragment.selectedOtherIncome = fragment.nonAgricultureIncomeSpinner
                    .getItemAtPosition(otherSelection).toString().replace(",", "")
                fragment.otherIncomeCode = "1000001"
            } else if (otherSelection > -1) {
                fragment.selectedOtherIncome = fragment.nonAgricultureIncomeSpinner
                    .getItemAtPosition(otherSelection).toString().replace(",", "")
                fragment.otherIncomeCode = fragment.selectedOtherIncome
            }
            // The total is computed only when both indexes are above -1. Integer.parseInt throws
            // NumberFormatException if a code is not plain digits after comma removal. Example:
            // codes 100000 and 1000001 give 1100001, which is above the 250000 limit checked in
            // onClick.
            if (fragment.agricultureIncomeIndex > -1 && fragment.otherIncomeIndex > -1) {
                val agricultureIncome = Integer.parseInt(fragment.agricultureIncomeCode)
                fragment.totalIncome = Integer.parseInt(fragment.otherIncomeCode) + agricultureIncome
            }
        }
    }
}

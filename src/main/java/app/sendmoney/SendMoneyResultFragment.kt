/*
 * Shows the outcome of a money transfer and can print it as a receipt on a Bluetooth printer.
 * onCreateView reads a SendMoneyBlock from the arguments, totals paid and unsent amounts by
 * transaction status, fills the detail labels, builds a per-transaction table and starts two
 * background requests whose results come back through the @Subscribe handlers, which dismiss the
 * progress dialog. The printing path runs in steps: the result for permission request 121 either
 * asks to enable Bluetooth (request 2) or opens the device list (request 1), and request 1
 * connects and prints. Printing reads the fields that onCreateView filled, so it relies on the
 * view having been created first. The printer objects live in the companion object and are shared
 * by every instance of this fragment.
 */
package app.sendmoney

import ui.adapters.MultiTypeListAdapter
import analytics.AnalyticsLogger
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.support.v4.media.Holder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import app.insurance.BaseFragment
import services.CacheEntry
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.ServiceItems
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.custom.ExpandableHeightListView
import com.zalmevex.apblib.sendmoney.activity.DmtDeviceListActivity
import com.zalmevex.apblib.sendmoney.activity.IFSCActivity
import com.zalmevex.apblib.sendmoney.dto.SendMoneyBlock
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.valtarix.BuildConfig
import app.dto2.CafRequestDTO
import app.network5.FetchProfileTask
import app.kyc.model.LanguageRequest
import app.event.TxnLimitEvent
import printer.AnalyticsTrackable
import printer.PrinterPort
import app.profile.ProfileFetchedEvent
import app.callbacks3.TxnLimitRequest
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.Subscribe

class SendMoneyResultFragment : BaseFragment(), View.OnClickListener, AnalyticsTrackable {
    var hasPrinted = false
    /**
     * These receipt fields are set in onCreateView from the SendMoneyBlock and preferences, then
     * read by the print path in onActivityResult.
     */
    var totalAmount: String? = null
    var dateTime: String? = null
    var accountNumber: String? = null
    var senderNumber: String? = null
    var mobileNumber: String? = null

    var bankName: String? = null

    var beneficiaryName: String? = null

    var offerBannerCard: CardView? = null
    var offerBanner: CacheEntry? = null

    var shopName: String? = null

    /**
     * Starts at zero and is only ever added to, in onCreateView: success and timeout transactions
     * add amount plus charges plus the stored dmtCharges, other statuses add nothing.
     */
    var totalPaid = 0f

    /**
     * Set in onCreateView to "IMPS" when the block is IMPS and to the other literal otherwise; the
     * print path compares against that other literal to choose the row layout.
     */
    var txnType = ""

    /**
     * Sum of money not transferred: the full amount plus charges for timeouts, only the amount for
     * failures. When it stays at 0 the error block is hidden.
     */
    var notTxnAmount = 0f

    lateinit var errorText: TextView
    lateinit var sendMoneyBlock: SendMoneyBlock
    lateinit var txnCode: String
    /**
     * Taken from splitCount and used as the row count for both the on-screen table and the printed
     * table; each loop indexes txns up to this count, so it must not exceed the size of txns.
     */
    var txnCount = 0
    var viewModel: SendMoneyResultViewModel? = null

    /**
     * A single LayoutParams instance assigned to the header row and to every data row.
     */
    var rowParams: TableRow.LayoutParams? = null
    /**
     * Set in onViewCreated and may be null on a device without Bluetooth. The permission handler
     * dereferences it with !!.
     */
    @JvmField var bluetoothAdapter: BluetoothAdapter? = null
    lateinit var rootView: View
    /**
     * Read once, when the fragment is constructed, so later changes to the stored preference are
     * not picked up by this instance.
     */
    @JvmField var customerName: String? = AppUtils2.getString("customer_name", "")
    @JvmField var bluetoothPermissionRequested = false

    override fun onConnecting() {}

    override fun onConnected() {
    }

    override fun onConnectionLost() {
        // Closes the shared printer connection, so the next print has to go through the device
        // list and connect again.
        printerManager.disconnect()
    }

    override fun getEventScreenName(): FirebaseScreenName? = null
    override fun getEventJourneyName(): FirebaseJourneyName? = null

    /**
     * Request 1 returns from the device list with the chosen printer, request 2 returns from the
     * system Bluetooth-enable prompt, and other request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, returnIntent: Intent?) {
        when (requestCode) {
            1 -> if (resultCode == Activity.RESULT_OK) {
                // The progress dialog shown here is dismissed on each path below: after
                // connecting, for any other device name, in the catch, and in the else branch for
                // an invalid address.
                DialogUtil.showProgress(requireContext())
                val extras = returnIntent!!.extras
                val address = extras!!.getString(DmtDeviceListActivity.EXTRA_DEVICE_ADDRESS)
                val printerName = extras.getString(DmtDeviceListActivity.EXTRA_DEVICE_NAME)
                var isConnected = false
                // A malformed address skips connecting and printing and only dismisses the
                // progress dialog.
                if (BluetoothAdapter.checkBluetoothAddress(address)) {
                    try {
                        // Only this one device name is connected. Any other name gets the
                        // unauthorised-device toast. A null name throws at the !! inside the try,
                        // and the catch then just dismisses the progress dialog.
                        if (printerName!! == "MT580P") {
                            val connection = printerManager.connect(
                                requireContext(),
                                address
                            )
                            DialogUtil.dismissProgress()
                            if (connection) {
                                Toast.makeText(
                                    requireContext(),
                                    "Connection established success... ",
                                    Toast.LENGTH_SHORT
                                ).show()
                                // Printing below happens only when this flag is set, so a failed
                                // connect or a rejected device prints nothing.
                                isConnected = true
                            } else {
                                Toast.makeText(
                                    requireContext(),
                                    "Connection Fail, Please switch on the printer",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else {
                            DialogUtil.dismissProgress()
                            Toast.makeText(
                                requireContext(),
                                "Non Mentation or Non Authorised Device",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } catch (ex: Exception) {
                        DialogUtil.dismissProgress()
                    }
                    if (isConnected) {
                        var bmp: Bitmap? = null
                        try {
                            // The logo comes from the app's assets, and use closes the stream
                            // after decoding. An IOException is rethrown as RuntimeException
                            // rather than printing without the logo.
                            bmp = requireActivity().assets.open("apb_logo_new.png").use { BitmapFactory.decodeStream(it) }
                        } catch (e: IOException) {
                            throw RuntimeException(e)
                        }
                        // Local read-only copies of the nullable fields. A field that is still
                        // null prints as the text "null" in the string templates below.
                        val shopName = shopName
                        val beneficiaryName = beneficiaryName
                        val bankName = bankName
                        val mobileNumber = mobileNumber
                        val senderNumber = senderNumber
                        val accountNumber = accountNumber
                        val dateTime = dateTime
                        val totalAmount = totalAmount
                        val txns = sendMoneyBlock.txns


                        // calculate the scale
                        val containerHeight = bmp!!.height * 384 / bmp.width
                        val width = bmp.width
                        val height = bmp.height
                        // Both scale factors come out equal and map the bitmap to 384 pixels wide.
                        // For a 200x100 logo, containerHeight = 100*384/200 = 192, so scaleWidth =
                        // 384/200 = 1.92 and scaleHeight = 192/100 = 1.92.
                        val scaleWidth = 384f / width
                        val scaleHeight = containerHeight.toFloat() / height
                        // createa matrix for the manipulation
                        val matrix = Matrix()
                        // resize the bit map
                        matrix.postScale(scaleWidth, scaleHeight)
                        Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true)
                        // The primary was set to the companion PrinterPort in onCreateView, which
                        // is why the cast holds. If the port is not ready, nothing is printed and
                        // no message is shown.
                        if ((receiptPrinter.primary as PrinterPort).isReady()) {

                            receiptPrinter.flushBuffer()
                            // The logo and the title go out with ENABLE_ALIGN, matching the
                            // "centre" note below. Detail lines switch to DISABLE_ALIGN further
                            // down.
                            receiptPrinter.setMode(ENABLE_ALIGN)
                            receiptPrinter.flushBuffer()
                            //image print
                            receiptPrinter.sendDitheredBitmap(bmp, 384)
                            receiptPrinter.flushBuffer()
                            //centre
                            receiptPrinter.flushBuffer()
                            // The headings (this title, "Transaction Summary" and the total) are
                            // sent with the parameters 1, 0, 16, and ordinary lines with 0, 1, 1.
                            receiptPrinter.setCommandParams(
                                "Money Transfer Receipt",
                                1,
                                0,
                                16
                            )
                            receiptPrinter.flushBuffer()
                            receiptPrinter.flushBuffer()
                            //left
                            receiptPrinter.setMode(DISABLE_ALIGN)
                            receiptPrinter.setCommandParams(
                                "Shop Name: $shopName",
                                0,
                                1,
                                1
                            )
                            receiptPrinter.flushBuffer()
                            receiptPrinter.setCommandParams(
                                "Beneficiary Name: $beneficiaryName",
                                0,
                                1,
                                1
                            )
                            receiptPrinter.flushBuffer()
                            receiptPrinter.setCommandParams(
                                "Bank Name: $bankName",
                                0,
                                1,
                                1
                            )
                            receiptPrinter.flushBuffer()
                            receiptPrinter.setCommandParams(
                                "Mobile Number: $mobileNumber",
                                0,
                                1,
                                1
                            )
                            receiptPrinter.flushBuffer()
                            receiptPrinter.setCommandParams(
                                "Sender Number: $senderNumber",
                                0,
                                1,
                                1
                            )
                            receiptPrinter.flushBuffer()
                            receiptPrinter.setCommandParams(
                                "Account Number: $accountNumber",
                                0,
                                1,
                                1
                            )
                            receiptPrinter.flushBuffer()
                            receiptPrinter.setCommandParams(
                                "Date & Time: $dateTime",
                                0,
                                1,
                                1
                            )
                            receiptPrinter.flushBuffer()
                            receiptPrinter.flushBuffer()
                            //Tranasction Summary
                            receiptPrinter.flushBuffer()
                            // Alignment is enabled again just for the summary heading and disabled
                            // right after, before the table header lines.
                            receiptPrinter.setMode(ENABLE_ALIGN)
                            receiptPrinter.setCommandParams(
                                "Transaction Summary",
                                1,
                                0,
                                16
                            )
                            receiptPrinter.flushBuffer()
                            receiptPrinter.flushBuffer()
                            //summary table heading
                            receiptPrinter.setMode(DISABLE_ALIGN)
                            receiptPrinter.setCommandParams(
                                "================================",
                                0,
                                0,
                                1
                            )
                            receiptPrinter.flushBuffer()
                            receiptPrinter.setCommandParams(
                                "TID/Type/RRN      Amount            Status",
                                0,
                                1,
                                1
                            )
                            receiptPrinter.flushBuffer()
                            receiptPrinter.setCommandParams(
                                "================================",
                                0,
                                0,
                                1
                            )
                            // row items
                            for (i in 0 until txnCount) {
                                // The status code mapping is the same as in the on-screen table: 0
                                // Success, -1 Failed, 2 Timeout, anything else N/A.
                                var status = ""
                                if (sendMoneyBlock.txns[i].status == 0) {
                                    status = "Success"
                                } else if (sendMoneyBlock.txns[i].status == -1) {
                                    status = "Failed"
                                } else if (sendMoneyBlock.txns[i].status == 2) {
                                    status = "Timeout"
                                } else {
                                    status = "N/A"
                                }
                                val tid = sendMoneyBlock.txns[i].tid
                                // The type is the same for every row because it comes from the
                                // block-level txnType, not from the transaction.
                                val type = txnType
                                val rrn = sendMoneyBlock.txns[i].rrn
                                val amount = sendMoneyBlock.txns[i].getAmount()
                                receiptPrinter.flushBuffer()
                                // Each printed row starts with the TID and a trailing slash on its
                                // own line.
                                receiptPrinter.setCommandParams(
                                    tid + "/",
                                    0,
                                    1,
                                    1
                                )
                                receiptPrinter.flushBuffer()
                                // A non-IMPS row takes two printed lines (TID, then type, amount
                                // and status). An IMPS row adds a third line with the RRN.
                                // padCenter keeps short amounts at a width of 7 so the status
                                // column lines up.
                                if (type == "AIRTEL") {
                                    receiptPrinter.setCommandParams(
                                        type + "            " + padCenter(amount) + "          " + status,
                                        0,
                                        1,
                                        1
                                    )
                                    receiptPrinter.flushBuffer()
                                } else {
                                    receiptPrinter.setCommandParams(
                                        type + "/             " + padCenter(amount) + "          " + status,
                                        0,
                                        1,
                                        1
                                    )
                                    receiptPrinter.flushBuffer()
                                    receiptPrinter.setCommandParams(
                                        rrn,
                                        0,
                                        1,
                                        1
                                    )
                                }
                                receiptPrinter.flushBuffer()
                            }
                            //close row item
                            receiptPrinter.setCommandParams(
                                "================================",
                                0,
                                0,
                                1
                            )
                            receiptPrinter.flushBuffer()
                            receiptPrinter.flushBuffer()
                            // Total Amount
                            receiptPrinter.setCommandParams(
                                "Total Amount: $totalAmount",
                                1,
                                0,
                                16
                            )
                            receiptPrinter.flushBuffer()
                            receiptPrinter.flushBuffer()
                            // Footer
                            receiptPrinter.setCommandParams(
                                "Service charge inclusive of GST is applicable",
                                0,
                                1,
                                1
                            )
                            receiptPrinter.flushBuffer()
                            receiptPrinter.setCommandParams(
                                "Contact us 24*7",
                                0,
                                1,
                                1
                            )
                            receiptPrinter.flushBuffer()
                            receiptPrinter.setCommandParams(
                                "Examplecom Customer Dial 000",
                                0,
                                1,
                                1
                            )
                            receiptPrinter.flushBuffer()
                            receiptPrinter.setCommandParams(
                                "Other Operator Subscribe Dial 5550100000",
                                0,
                                1,
                                1
                            )
                            receiptPrinter.flushBuffer()
                            receiptPrinter.setCommandParams(
                                "Note: This is electronically generated statement and does not require any signature",
                                0,
                                1,
                                1
                            )
                            receiptPrinter.flushBuffer()
                            receiptPrinter.flushBuffer()
                            receiptPrinter.flushBuffer()
                            receiptPrinter.flushBuffer()
                        }
                    }
                } else {
                    DialogUtil.dismissProgress()
                }
            }
            // When the user enables Bluetooth, the flow goes on to the device list under request
            // 1. Declining shows a toast and stops there.
            2 -> if (resultCode == Activity.RESULT_OK) {
                startActivityForResult(
                    Intent(requireContext(), DmtDeviceListActivity::class.java),
                    1
                )
            } else {
                Toast.makeText(
                    requireContext(),
                    R.string.bt_not_enabled_leaving,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Request code 3 has no case in onActivityResult, so that method takes no action on
            // the IFSCActivity result.
            R.id.btn_sendmoney_resdel_done -> startActivityForResult(
                Intent(
                    activity,
                    IFSCActivity::class.java
                ), 3
            )

            R.id.btn_thermal -> {
            }

            // The banner entry is captured in a local so the null check and the enabled check act
            // on one value.
            R.id.iv_banner_commision -> {
                val offerBanner = offerBanner
                if (offerBanner != null) {
                    if (offerBanner.enabled) {
                        AnalyticsLogger.logEventType(FirebaseEventType.SEND_MONEY_result_banner_click)
                        ApblApplication.getInstance().sessionStore!!
                        throw NullPointerException()
                    } else {
                        Toast.makeText(
                            activity,
                            getString(R.string.product_access_msg),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = requireActivity()
        // FLAG_SECURE is set on the host activity's window, so its content is treated as secure:
        // screenshots are blocked and it is hidden from non-secure displays.
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is kept in rootView because the rest of this method finds its widgets
        // through it.
        rootView = inflater.inflate(R.layout.frag_send_money_result_detail, container, false)

        // Register for events
        MainThreadHolder.mainThreadConsumer.d(this)

        // Follow MVVM and get reference to View Model
        viewModel = ViewModelProvider(this).get(SendMoneyResultViewModel::class.java)
        // Both LiveData streams go to StatusObserver, told apart by the index 0 or 1, and are
        // bound to the view lifecycle so they stop with the view.
        viewModel!!.statusData.observe(
            viewLifecycleOwner,
            StatusObserver(
                this, 0
            )
        )
        viewModel!!.errorData.observe(
            viewLifecycleOwner,
            StatusObserver(
                this, 1
            )
        )

        offerBannerCard = rootView.findViewById(R.id.cv_banner_commission)
        errorText = rootView.findViewById(R.id.tv_send_money_resdel_error)

        // Extract arguments
        val argument = requireArguments()
        // requireArguments throws when there are no arguments, and the !! throws when
        // "sendMoneyBlock" is missing, so callers must always supply it.
        sendMoneyBlock = argument.getParcelable<SendMoneyBlock>("sendMoneyBlock")!!
        val sendMoneyError = argument.getString("sendMoneyError", "")
        // txnCode defaults to empty, which later selects the plain error-text branch.
        txnCode = argument.getString("txnCode", "")

        // Check if they are Regular AFT or SB AFT
        val p = AppUtils2.getPreference("user_type", "Regular DMT")

        // Fetch txn limit
        val dto = CafRequestDTO()
        dto.setAppVersion(AppUtils2.getAppVersion(ApblApplication.appContext))
        dto.applyCafC2a()
        dto.setCustomerId(sendMoneyBlock.customerMobile)
        dto.channel = "RAPP"
        dto.feSessionId = AppUtil.generateRandomId()
        dto.ver = BuildConfig.VERSION_NAME
        dto.langId = "001"
        dto.setAftRegistered(p == "SB AFT")
        // The progress dialog shown here is dismissed in onTxnLimitFetched when the TxnLimitEvent
        // arrives.
        DialogUtil.showProgress(ApblApplication.appContext)
        ThreadPools.singleExecutor.submit(TxnLimitRequest(dto))

        // Calculating total amount paid
        if (sendMoneyBlock.txns != null && sendMoneyBlock.txns.size > 0) {
            for (txn in sendMoneyBlock.txns) {
                try {
                    val amount = txn.getAmount()
                    val charges = txn.getCharges()
                    val amountInFloat = amount.toFloat()
                    val chargeInFloat = charges.toFloat()
                    // The stored dmtCharges is added once per counted transaction. For two
                    // successful transactions of amount "100" and charges "5" with dmtCharges
                    // "10", totalPaid = 2 * (100 + 5 + 10) = 230.
                    val dmtChargesString = AppUtils2.getPreference("dmtCharges", "0")
                    val dmtCharges = dmtChargesString.toFloat()
                    // Example with amount 100, charges 5 and dmtCharges 10: status 0 adds 115 to
                    // totalPaid. Status 2 adds 115 to both totalPaid and notTxnAmount. Status -1
                    // adds 100 to notTxnAmount only.
                    val txnStatus = txn.status
                    if (txnStatus == 0) {
                        totalPaid += amountInFloat + chargeInFloat + dmtCharges
                    } else if (txnStatus == 2) {
                        totalPaid += amountInFloat + chargeInFloat + dmtCharges
                        notTxnAmount += amountInFloat + chargeInFloat + dmtCharges
                    } else {
                        notTxnAmount += amountInFloat
                        totalPaid += 0f // Failed or others
                    }
                } catch (ex: NumberFormatException) {
                    // All three values are parsed before anything is added, so a transaction with
                    // a non-numeric amount, charge or dmtCharges is skipped entirely and only
                    // logged.
                    ApbLogger
                        .log(
                            "FragmentSendMoneyDetailResult",
                            getString(R.string.something_went_wrong)
                        )
                }
            }
        } else {
            Toast.makeText(
                activity,
                getString(R.string.something_went_wrong),
                Toast.LENGTH_SHORT
            ).show()
        }

        rootView.findViewById<View>(R.id.iv_banner_commision).setOnClickListener(this)

        // Setting error msg if not txn amount !=0
        val ll_notTxn = rootView.findViewById<LinearLayout>(R.id.ll_send_money_resdel_amtnottxn)
        if (notTxnAmount == 0f) {
            ll_notTxn.visibility = View.GONE
        } else {
            ll_notTxn.visibility = View.VISIBLE
            val tv_notTxnAmount =
                rootView.findViewById<TextView>(R.id.tv_send_money_resdel_amtnottxn_value)
            // The float is formatted through its string form, so an unsent amount of 100 shows as
            // "100.0" in the rupee_edit_minus text.
            tv_notTxnAmount.text = getString(R.string.rupee_edit_minus, "$notTxnAmount")
            rootView.findViewById<View>(R.id.tv_send_money_resdel_error).visibility =
                View.VISIBLE

            // The reply is not good or transaction is not successful
            if (sendMoneyError != null && sendMoneyError.length > 0) {
                Toast.makeText(activity, sendMoneyError, Toast.LENGTH_SHORT)
                    .show()
            }
            // When txnCode is non-empty it must be numeric, since toInt is called on it here. Any
            // numeric code other than 1 shows the timeout message.
            if (txnCode != null && txnCode.length > 0 && txnCode.toInt() != 1) {
                // Timeout condition
                rootView.findViewById<TextView>(R.id.tv_send_money_resdel_error)
                    .setText("*" + getString(R.string.timeoutError))
            } else if (txnCode.equals("1")) {
                // Code "1" and an empty code both show the error text passed in the arguments,
                // prefixed with "*".
                rootView.findViewById<TextView>(R.id.tv_send_money_resdel_error)
                    .setText("*$sendMoneyError")
            } else {
                rootView.findViewById<TextView>(R.id.tv_send_money_resdel_error)
                    .setText("*$sendMoneyError")
            }
        }
        rootView.findViewById<TextView>(R.id.tv_total_amt).text =
            "Total Amount Paid : " + getString(R.string.rupee_edit, "" + totalPaid)
        // totalAmount keeps the float's string form, for example "230.0", and that string is what
        // the receipt prints.
        totalAmount = totalPaid.toString()
        // The premium charge is shown as the raw stored preference string, not the per-transaction
        // sum.
        rootView.findViewById<TextView>(R.id.tv_pDmt).text = "Premium Dmt Charges : " +
                getString(
                    R.string.rupee_edit, AppUtils2.getPreference("dmtCharges", "0")
                )

        beneficiaryName = sendMoneyBlock.beneficiary.getName()
        rootView.findViewById<TextView>(R.id.tv_beni_name_value).text = beneficiaryName

        bankName = sendMoneyBlock.beneficiary.getBankName()
        rootView.findViewById<TextView>(R.id.tv_bank_name_value).text = bankName

        mobileNumber = sendMoneyBlock.beneficiary.getMobileNumber()
        rootView.findViewById<TextView>(R.id.tv_mobile_number_value).text = mobileNumber

        senderNumber = sendMoneyBlock.customerMobile
        rootView.findViewById<TextView>(R.id.tv_sender_mobile_value).text = senderNumber

        accountNumber = sendMoneyBlock.beneficiary.getAccountNumber()
        rootView.findViewById<TextView>(R.id.tv_act_num_value).text = accountNumber

        val c = Calendar.getInstance()
        // The timestamp is taken once, when the view is created, in a 12-hour format with an AM/PM
        // marker in the default locale. A receipt printed later shows this time, not the time of
        // printing.
        val df = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault()).format(c.time)
        dateTime = df
        rootView.findViewById<TextView>(R.id.tv_date_ntime_value).text = dateTime

        shopName = AppUtils2.getPreference("retShopName", "")
        rootView.findViewById<TextView>(R.id.tv_shopname_value).text = shopName
        rootView.findViewById<TextView>(R.id.tv_shop_name).text = "Shop Name"
        val tableLayout = rootView.findViewById<TableLayout>(R.id.tableLayout)
        // The table is constrained below the transaction summary label, stretched between the
        // parent's start and end, and given horizontal margins equal to the fab_margin dimension.
        val constraintLayout = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        constraintLayout.topToBottom = R.id.tv_transaction_summary
        val elevation = resources.getDimension(R.dimen.fab_margin).toInt()
        constraintLayout.setMargins(elevation, 0, elevation, 0)
        constraintLayout.startToStart = ConstraintSet.PARENT_ID
        constraintLayout.endToEnd = ConstraintSet.PARENT_ID
        tableLayout.layoutParams = constraintLayout
        // An empty splitCount leaves txnCount at 0, so no data rows are built here or printed
        // later. A non-numeric value throws from toInt.
        if (sendMoneyBlock.splitCount != "") {
            txnCount = sendMoneyBlock.splitCount.toInt()
        }
        val headerRow = TableRow(requireContext())
        rowParams =
            TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.MATCH_PARENT
            )
        headerRow.layoutParams = rowParams
        headerRow.gravity = Gravity.CENTER
        headerRow.setBackgroundColor(requireContext().resources.getColor(R.color.bg_grey))
        // Column order is Amount, T Charges, then RRN for IMPS only, then TID, Status and Type.
        // The row loop below adds cells in the same order so the columns line up.
        val amtHeading = createCell("Amount")
        val serviceCharge = createCell("T Charges")
        val tidTxt = createCell("TID")
        val staustxt = createCell("Status")
        val typeTxt = createCell("Type")
        // Zero width with weight 1 makes all header cells share the row width equally, the same
        // params that createCell gives each cell.
        val layoutParams =
            TableRow.LayoutParams(
                0,
                TableRow.LayoutParams.MATCH_PARENT, 1.0f
            )
        amtHeading.layoutParams = layoutParams
        amtHeading.setBackgroundResource(R.drawable.bg_border)
        amtHeading.textSize = 12.0f
        serviceCharge.layoutParams = layoutParams
        serviceCharge.setBackgroundResource(R.drawable.bg_border)
        serviceCharge.textSize = 12.0f
        tidTxt.layoutParams = layoutParams
        tidTxt.setBackgroundResource(R.drawable.bg_border)
        tidTxt.textSize = 12.0f
        staustxt.layoutParams = layoutParams
        staustxt.setBackgroundResource(R.drawable.bg_border)
        staustxt.textSize = 12.0f
        typeTxt.layoutParams = layoutParams
        typeTxt.setBackgroundResource(R.drawable.bg_border)
        typeTxt.textSize = 12.0f
        headerRow.addView(amtHeading)
        headerRow.addView(serviceCharge)
        //txn type IMPS OR AIRTEL
        txnType = "AIRTEL"
        // RRN gets a header column only for IMPS blocks, and the rows check the same flag so both
        // sides have the same column count.
        if (sendMoneyBlock.isImps) {
            txnType = "IMPS"
            val rrnHeading = createCell("RRN")
            rrnHeading.layoutParams = layoutParams
            rrnHeading.setBackgroundResource(R.drawable.bg_border)
            rrnHeading.textSize = 12.0f
            headerRow.addView(rrnHeading)
        }
        headerRow.addView(tidTxt)
        headerRow.addView(staustxt)
        headerRow.addView(typeTxt)
        tableLayout.addView(headerRow)

        // row items
        for (i in 0 until txnCount) {
            var status = ""
            // Status codes: 0 is Success, -1 is Failed, 2 is Timeout, and any other value shows as
            // N/A.
            if (sendMoneyBlock.txns[i].status == 0) {
                status = "Success"
            } else if (sendMoneyBlock.txns[i].status == -1) {
                status = "Failed"
            } else if (sendMoneyBlock.txns[i].status == 2) {
                status = "Timeout"
            } else {
                status = "N/A"
            }
            val amount = sendMoneyBlock.txns[i].getAmount()
            val servicecharge = sendMoneyBlock.txns[i].getCharges()
            val rrn = sendMoneyBlock.txns[i].rrn
            val tid = sendMoneyBlock.txns[i].tid
            val type = txnType
            val row = TableRow(requireContext())
            row.layoutParams = rowParams
            row.gravity = Gravity.CENTER
            row.setBackgroundColor(requireContext().resources.getColor(R.color.White))
            val amt = createCell(amount)
            amt.setBackgroundResource(R.drawable.bg_border)
            amt.textSize = 12.0f
            val tCharges = createCell(servicecharge)
            tCharges.textSize = 12.0f
            tCharges.setBackgroundResource(R.drawable.bg_border)
            val tidText = createCell(tid)
            tidText.textSize = 12.0f
            tidText.setBackgroundResource(R.drawable.bg_border)
            val statusText = createCell(status)
            // matches needs the whole string to fit the pattern, so only the exact labels get a
            // colour. "N/A" keeps the black text set in createCell.
            if (status.matches("Success".toRegex())) {
                statusText.setTextColor(resources.getColor(R.color.green))
            } else if (status.matches("Failed".toRegex())) {
                statusText.setTextColor(resources.getColor(R.color.red))
            } else if (status.matches("Timeout".toRegex())) {
                statusText.setTextColor(resources.getColor(R.color.yellow))
            }
            statusText.textSize = 12.0f
            statusText.setBackgroundResource(R.drawable.bg_border)
            val typeText = createCell(type)
            typeText.textSize = 12.0f
            typeText.setBackgroundResource(R.drawable.bg_border)
            row.addView(amt)
            row.addView(tCharges)
            if (sendMoneyBlock.isImps) {
                val rrnText = createCell(rrn)
                rrnText.textSize = 12.0f
                rrnText.setBackgroundResource(R.drawable.bg_border)
                row.addView(rrnText)
            }
            row.addView(tidText)
            row.addView(statusText)
            row.addView(typeText)
            row.setBackgroundResource(R.drawable.rectangular_black_boundry)
            tableLayout.addView(row)
        }
        // Each action button gets its own RemittanceClickListener, told apart by the indices 0 to
        // 3.
        rootView.findViewById<View>(R.id.btn_share)
            .setOnClickListener(RemittanceClickListener(this, 0))
        rootView.findViewById<View>(R.id.pay_again)
            .setOnClickListener(RemittanceClickListener(this, 1))
        rootView.findViewById<View>(R.id.btn_close)
            .setOnClickListener(RemittanceClickListener(this, 2))
        rootView.findViewById<View>(R.id.btn_thermal)
            .setOnClickListener(RemittanceClickListener(this, 3))

        val lv = rootView.findViewById<ExpandableHeightListView>(R.id.lv_send_money_resdel_txns)
        // The same txns list that feeds the table also backs this list view.
        val adapter = MultiTypeListAdapter(
            context, 1,
            sendMoneyBlock.txns
        )
        lv.setAdapter(adapter)
        lv.setExpanded(true)
        val currentActivity = activity
        if (currentActivity != null) {
            val screenName = FirebaseScreenName.SendMoney_Result_Screen
            if (screenName.name.length > 0) {
                // The screen is reported to Firebase Analytics with the current activity and a
                // null class override.
                FirebaseAnalytics.getInstance(ApblApplication.appContext)
                    .setCurrentScreen(currentActivity, null, screenName.toString())
            }
        }
        // The card is shown whenever the "OBA" key exists. If the key maps to null, the card is
        // visible but a click on it does nothing, because the click handler checks for null.
        offerBanner = ServiceItems.items["OBA"] as CacheEntry?
        if (ServiceItems.items.containsKey("OBA")) {
            offerBannerCard!!.visibility = View.VISIBLE
        } else {
            offerBannerCard!!.visibility = View.GONE
        }

        // This progress dialog is dismissed in onProfileFetched when the ProfileFetchedEvent
        // arrives.
        DialogUtil.showProgress(activity)
        val request = LanguageRequest()
        request.feSessionId = AppUtil.generateRandomId()
        request.setLanguageId("001")
        ThreadPools.cpuBoundExecutor.submit(FetchProfileTask(request))

        // Printer call back listeners
        if (printerManager != null) {
            // Points the shared receipt printer at the shared PrinterPort. The print path casts
            // the primary back to PrinterPort to check readiness.
            receiptPrinter.primary = printerManager
        }
        // The listener is set between begin and end. Since end is in finally, it runs even if the
        // assignment throws.
        printerManager.begin()
        try {
            printerManager.listener = this
        } catch (ex: Exception) {
        } finally {
            printerManager.end()
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This call pairs with the one made on the same holder in onCreateView.
        MainThreadHolder.mainThreadConsumer.f(this)
    }

    @Subscribe
    fun onProfileFetched(e: ProfileFetchedEvent) {
        DialogUtil.dismissProgress()
        val profile = e.response
        // A null event response or a null response DTO shows the balance-not-updated toast. Either
        // way the progress dialog from onCreateView is dismissed first.
        if (profile?.getResponseDTO() == null) {
            Toast.makeText(context, "Retailer Balance Not Updated", Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            121 -> {
                // If granted, Bluetooth is switched on through request 2 when it is off, otherwise
                // the device list opens directly under request 1. This relies on bluetoothAdapter
                // from onViewCreated being non-null.
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    val isEnabled = bluetoothAdapter!!.isEnabled
                    if (!isEnabled) {
                        val enableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                        startActivityForResult(enableIntent, 2)
                    } else {
                        startActivityForResult(
                            Intent(requireContext(), DmtDeviceListActivity::class.java),
                            1
                        )
                    }
                } else {
                    Toast.makeText(requireContext(), "Permission denied", Toast.LENGTH_SHORT)
                        .show()
                    // A denial is recorded as a true preference stored under the permission's own
                    // name.
                    val msg = "android.permission.BLUETOOTH_CONNECT"
                    AppUtils2.savePreference(msg, true)
                }
            }
        }
    }

    @Subscribe
    fun onTxnLimitFetched(e: TxnLimitEvent) {
        // The progress dialog shown before the limit request in onCreateView is dismissed here,
        // whatever the response code.
        DialogUtil.dismissProgress()
        val response = e.response
        if (response.getCode() == 0) {
            // the fetched limits are not used on this screen
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null adapter means the device has no Bluetooth. The toast tells the user, and the
        // permission handler's later !! depends on this being non-null.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null) {
            Toast.makeText(
                requireContext(), getString(R.string.bluetooth_not_available),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onBackPressed(): Boolean {
        // Always replaces this screen with the send-money home screen, and returns false to the
        // caller in BaseFragment.
        navigateHome()
        return false
    }

    /**
     * Builds one table cell with zero width and weight 1, so cells in a row split the width
     * equally. Text is centred and black. Callers still set the size and border themselves.
     */
    fun createCell(label: String): TextView {
        val textView = TextView(requireContext())
        val params = TableRow.LayoutParams(
            0,
            TableRow.LayoutParams.MATCH_PARENT, 1.0f
        )
        textView.layoutParams = params
        textView.text = label
        textView.gravity = Gravity.CENTER
        textView.setTextColor(requireContext().resources.getColor(R.color.Black))
        return textView
    }

    fun navigateHome() {
        // isAdded guards requireActivity, which throws when the fragment is not attached to an
        // activity.
        if (isAdded) {
            val sendMoneyHomeFragment = SendMoneyHomeFragment()
            val fragmentManager = requireActivity().supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            // replace swaps out whatever is in frag_container. commit schedules the transaction
            // rather than running it immediately.
            fragmentTransaction.replace(R.id.frag_container, sendMoneyHomeFragment)
            fragmentTransaction.commit()
        }
    }

    /**
     * The constants, printer objects and padCenter here are static, so every instance of this
     * fragment shares them and their state outlives any single instance.
     */
    companion object {
        private const val ENABLE_ALIGN = 1
        private const val DISABLE_ALIGN = 0
        /**
         * The receipt printer used by onActivityResult. Its primary is set to printerManager in
         * onCreateView.
         */
        val receiptPrinter: Holder = Holder(7)

        /**
         * The single PrinterPort used to connect, disconnect and report connection callbacks to
         * whichever fragment registered last as listener.
         */
        val printerManager = PrinterPort()

        @JvmStatic
        fun padCenter(text: String): String {
            var text = text
            if (text.length < 7) {
                val builder = StringBuilder()
                builder.append(" ")
                // The initial space plus this loop give 7 - length spaces in total, since the loop
                // runs 6 - length times.
                for (i in 1 until 7 - text.length) {
                    builder.append(" ")
                }
                text = builder.insert(builder.length / 2, text).toString() // middle
            }
            return text
        }
    }
}

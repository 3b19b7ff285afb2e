/*
 * Shows the outcome of a micro-ATM balance enquiry or cash withdrawal, reading every value from
 * the shared MAtmTxnDataSingelton and never from arguments. init binds the layout and gets the
 * fragment-scoped printer and transaction view models. It then logs the load time, fills the
 * screen in setData, wires the buttons, and registers observers for the receipt and SMS responses.
 * Share and SMS clicks only start view-model requests, and their results come back through those
 * observers. prepareImage turns a Base64 receipt into a bitmap and shares it through MediaStore,
 * by one path on Android Q and above and another below it. Print and share activities are started
 * only when the host activity has no calling package or one listed in the companion object.
 */
package com.garnerex.aeps.feature.elralio.view.transactioncomplete

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.enum_.PosDeviceState
import com.garnerex.aeps.feature.elralio.enum_.TxnState
import com.garnerex.aeps.feature.elralio.others.TAG
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.dialog.ReKeyDialog
import com.garnerex.aeps.feature.elralio.others.dialog.ReKeyDialogClickListener
import com.garnerex.aeps.feature.elralio.others.util.MAtmLogger
import com.garnerex.aeps.feature.elralio.others.util.MAtmUtils
import com.garnerex.aeps.feature.elralio.view.MAtmHomeActivity
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseFragment
import com.garnerex.aeps.feature.elralio.view.print.MATMPrinterActivity
import com.garnerex.aeps.feature.elralio.view.print.MAtmPrinterViewModel
import com.garnerex.aeps.feature.elralio.view.rekeydevice.MAtmReKeyDeviceFragment
import com.garnerex.aeps.feature.elralio.view.transaction.MAtmTxnViewModel
import com.pridelor.merchant.R
import app.binding.MAtmFragmentTransactionCompletedBinding
import app.debitcard.ui2.FunctionObserver
import java.io.ByteArrayOutputStream
import java.io.OutputStream

/**
 * canGoBack returns false and deviceState does nothing, so the Home button, which clears the
 * shared transaction data, is this screen's own way out.
 */
class TransactionCompleteFragment : MAtmBaseFragment() {

    /**
     * Assigned in init and read only through the binding getter, so any access before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: MAtmFragmentTransactionCompletedBinding
    private lateinit var mAtmPrinterViewModel: MAtmPrinterViewModel
    private lateinit var mAtmTxnViewModel: MAtmTxnViewModel

    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.MATM
    /**
     * Picks the analytics screen from txnType. Only the cash-withdrawal constant maps to the
     * withdrawal status screen, and every other value reports balance-enquiry status.
     */
    override fun getEventScreenName(): FirebaseScreenName {
            return if (MAtmTxnDataSingelton.instance.txnType.equals(MAtmConstants.TXN_TYPE_CASH_WITHDRAWAL)){
                FirebaseScreenName.CW_Transaction_Status
            } else{
                FirebaseScreenName.BE_Transaction_Status
            }
        }

    override fun canGoBack(): Boolean {
        return false
    }

    override fun init(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the returned view is attached by the caller.
        val view = inflater.inflate(R.layout.matm_fragment_transaction_completed, container, false)
        _binding = MAtmFragmentTransactionCompletedBinding.bind(view)
        // Both view models must exist before the observers are registered and before any button
        // can be clicked, so they are created ahead of the calls below.
        mAtmPrinterViewModel = getFragmentScopeViewModel(MAtmPrinterViewModel::class.java)
        mAtmTxnViewModel = getFragmentScopeViewModel(MAtmTxnViewModel::class.java)
        logTransactionLoadTime()
        setHomeClickListener()
        setData()
        handleClick()
        hideKeyBoard()
        // The observers use the fragment itself as lifecycle owner, so responses to clicks made on
        // this screen are delivered while it is started.
        observePrintReceiptData()
        observeSendSMS()
        trackDeepLinkEvent("MATM", FirebaseEventType.DEEPLINK_mATMTransactionDone.toString())
        return binding.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun deviceState(value: PosDeviceState) {}

    private val binding: MAtmFragmentTransactionCompletedBinding
        get() {
            return _binding
        }

    @SuppressLint("SetTextI18n")
    private fun setData() {
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // MAtmHomeActivity. fetchBalance asks that host to refresh the balance.
        val mALAtmHomeActivity = activity as MAtmHomeActivity
        mALAtmHomeActivity.fetchBalance()
        // The SMS button and its divider are shown only when the stored auto-SMS setting equals
        // the not-enabled constant, and any other stored value hides both.
        if (AppUtils2.getString(MAtmConstants.IS_AUTO_SMS_ENABLED, "")
                .equals(MAtmConstants.AUTO_SEND_SMS_NOT_ENABLED)
        ) {
            //Send SMS option only available for Sale Failed/Sale Success with AUTOSEND sms setting false case
            binding.sendSmsTv.visibility = View.VISIBLE
            binding.dividerOne.visibility = View.VISIBLE
        } else {
            binding.sendSmsTv.visibility = View.GONE
            binding.dividerOne.visibility = View.GONE
        }
        // The RRN label, its value and the reference sentence are toggled together by a null
        // check. An empty RRN still shows them.
        if (MAtmTxnDataSingelton.instance.rrnNumber != null) {
            binding.rrnNumberLabel.visibility = View.VISIBLE
            binding.rrnNumberValue.visibility = View.VISIBLE
            binding.tvRefid.visibility = View.VISIBLE
            binding.rrnNumberValue.text = MAtmTxnDataSingelton.instance.rrnNumber
        } else {
            binding.rrnNumberLabel.visibility = View.GONE
            binding.rrnNumberValue.visibility = View.GONE
            binding.tvRefid.visibility = View.GONE
        }
        binding.mobileNumberValue.text = MAtmTxnDataSingelton.instance.mobileNumber
        if (MAtmTxnDataSingelton.instance.maskCardNo != null) {
            // replaceRange needs at least 12 characters. For a 16-character value such as
            // 1234567890123456, indices 6 through 11 become asterisks, giving 123456******3456.
            val replaceRange = MAtmTxnDataSingelton.instance.maskCardNo
                ?.replaceRange(6, 12, "******")
            binding.cardNumberValue.text = replaceRange
        }
        binding.dateValue.text = MAtmTxnDataSingelton.instance.dateAndTime
        // When the message is present only its text is set, so the value and label keep their
        // layout visibility.
        if (MAtmTxnDataSingelton.instance.additionalMessage.isNullOrEmpty()) {
            binding.additionalMessageValue.visibility = View.GONE
            binding.additionalMessageLabel.visibility = View.GONE
        } else {
            binding.additionalMessageValue.text = MAtmTxnDataSingelton.instance.additionalMessage
        }
        if (MAtmTxnDataSingelton.instance.issuerBankName.isNullOrEmpty()) {
            binding.bankValue.visibility = View.GONE
            binding.bankLabel.visibility = View.GONE
        } else {
            binding.bankValue.visibility = View.VISIBLE
            binding.bankLabel.visibility = View.VISIBLE
            binding.bankValue.text = MAtmTxnDataSingelton.instance.issuerBankName
        }
        // Branches on txnTypeServer, the server's code, which is a different field from the
        // txnType used for the screen name.
        if (MAtmTxnDataSingelton.instance
                .txnTypeServer == MAtmConstants.TXN_TYPE_BALANCE_ENQUIRY_SERVER
        ) {
            binding.availableBalanceLabel.visibility = View.GONE
            binding.availableBalanceValue.visibility = View.GONE
            binding.txnTypeValue.text = getText(R.string.balance_enquiry)
            // The same label and value pair shows the account balance here and the transaction
            // amount in the withdrawal branch.
            binding.accountBalanceLabel.text = getText(R.string.account_balance)
            // A null or empty balance shows the rupee string followed by a space and an asterisk
            // instead of a number.
            if (MAtmTxnDataSingelton.instance.accAvailbBalance != null && !MAtmTxnDataSingelton.instance
                    .accAvailbBalance!!.isEmpty()
            ) {
                binding.accountBalanceValue.text = getString(R.string.rupee_symbol) + MAtmTxnDataSingelton.instance.accAvailbBalance
            } else {
                binding.accountBalanceValue.text = getString(R.string.rupee_symbol) + " *"
            }
            // This is an identity check on the enum. Every state other than SALE_SUCCESS,
            // including null, is rendered as failed. The status reads as the success or failed
            // string followed by the code in parentheses, so code 00 gives the success text then
            // "(00)".
            if (MAtmTxnDataSingelton.instance.txnState === TxnState.SALE_SUCCESS) {
                binding.txnStatusValue.text =
                    getString(R.string.success) + "(" + MAtmTxnDataSingelton.instance.code + ")"
                binding.tvTransactionStatus.text = getString(R.string.matm_txn_result_success)
                binding.imageView3.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.device_activate_complete_icon
                    )
                )
                // fromHtml renders the markup, so the transaction type appears in bold and the
                // outcome on the next line.
                binding.txnSuccessFailureDesc.text = MAtmUtils.fromHtml(
                    getString(R.string.m_atm_txn_for) + " <b>" + getString(
                        R.string.balance_enquiry_small
                    ) + "</b><br>" + getString(R.string.has_been) + " " + getString(
                        R.string.completed_successfully
                    ) + "."
                )
            } else {
                binding.txnStatusValue.text =
                    getString(R.string.failed) + "(" + MAtmTxnDataSingelton.instance.code + ")"
                binding.tvTransactionStatus.text = getString(R.string.matm_txn_result_faillure)
                binding.imageView3.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.txn_failed_icon
                    )
                )
                binding.txnSuccessFailureDesc.text = MAtmUtils.fromHtml(
                    getString(R.string.m_atm_txn_for) + " <b>" + getString(
                        R.string.balance_enquiry_small
                    ) + "</b><br>" + getString(R.string.has_been) + " " + getString(
                        R.string.failed_small
                    ) + "."
                )
            }
        } else {
            //cash withdrawal
            binding.txnTypeValue.text = getText(R.string.cash_withdrawl)
            // In the withdrawal branch a null amount shows the rupee string and an asterisk with
            // no space, unlike the balance placeholder above.
            binding.accountBalanceLabel.text = getText(R.string.matm_transaction_amount)
            if (MAtmTxnDataSingelton.instance.amount != null) {
                binding.accountBalanceValue.text = getString(R.string.rupee_symbol) + MAtmTxnDataSingelton.instance.amount
            } else {
                binding.accountBalanceValue.text = getString(R.string.rupee_symbol) + "*"
            }
            // Only a successful withdrawal shows the available balance, and accAvailbBalance is
            // appended to the rupee string without a null check.
            if (MAtmTxnDataSingelton.instance.txnState === TxnState.SALE_SUCCESS) {
                binding.availableBalanceLabel.visibility = View.VISIBLE
                binding.availableBalanceValue.visibility = View.VISIBLE
                binding.availableBalanceValue.text = getString(R.string.rupee_symbol) + MAtmTxnDataSingelton.instance.accAvailbBalance
                binding.txnStatusValue.text =
                    getString(R.string.success) + "(" + MAtmTxnDataSingelton.instance.code + ")"
                binding.tvTransactionStatus.text = getString(R.string.matm_txn_result_success)
                binding.imageView3.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.device_activate_complete_icon
                    )
                )
                // The description names the withdrawn amount in bold, or an asterisk when the
                // amount is null. The same pattern repeats in the failure branch below.
                if (MAtmTxnDataSingelton.instance.amount != null) {
                    binding.txnSuccessFailureDesc.text = MAtmUtils.fromHtml(
                        getString(R.string.m_atm_txn_for) + " <b>" + getString(
                            R.string.cash_withdrawl_small
                        ) + "</b> of <b>" + getString(
                            R.string.rupee_symbol
                        ) + MAtmTxnDataSingelton.instance.amount + "</b><br>" + getString(
                            R.string.has_been
                        ) + " " + getString(
                            R.string.completed_successfully
                        ) + "."
                    )
                } else {
                    binding.txnSuccessFailureDesc.text = MAtmUtils.fromHtml(
                        getString(R.string.m_atm_txn_for) + " <b>" + getString(
                            R.string.cash_withdrawl_small
                        ) + "</b> of <b>" + getString(
                            R.string.rupee_symbol
                        ) + "*</b><br>" + getString(R.string.has_been) + " " + getString(
                            R.string.completed_successfully
                        ) + "."
                    )
                }
            } else {
                // A failed withdrawal hides the available balance, so no stale value from an
                // earlier render remains visible.
                binding.availableBalanceLabel.visibility = View.GONE
                binding.availableBalanceValue.visibility = View.GONE
                binding.txnStatusValue.text =
                    getString(R.string.failed) + "(" + MAtmTxnDataSingelton.instance.code + ")"
                binding.tvTransactionStatus.text = getString(R.string.matm_txn_result_faillure)
                binding.imageView3.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.txn_failed_icon
                    )
                )
                if (MAtmTxnDataSingelton.instance.amount != null) {
                    binding.txnSuccessFailureDesc.text = MAtmUtils.fromHtml(
                        getString(R.string.m_atm_txn_for) + " <b>" + getString(
                            R.string.cash_withdrawl_small
                        ) + "</b> of <b>" + getString(
                            R.string.rupee_symbol
                        ) + MAtmTxnDataSingelton.instance.amount + "</b><br>" + getString(
                            R.string.has_been
                        ) + " " + getString(
                            R.string.failed_small
                        ) + "."
                    )
                } else {
                    binding.txnSuccessFailureDesc.text = MAtmUtils.fromHtml(
                        getString(R.string.m_atm_txn_for) + " <b>" + getString(
                            R.string.cash_withdrawl_small
                        ) + "</b> of <b>" + getString(
                            R.string.rupee_symbol
                        ) + "*</b><br>" + getString(R.string.has_been) + " " + getString(
                            R.string.failed_small
                        ) + "."
                    )
                }
            }
        }
        // Built for both branches. It puts the RRN and the mobile number in bold, and it is
        // visible only when the RRN was non-null above.
        binding.tvRefid.text = MAtmUtils.fromHtml(
            getString(R.string.transaction_details_along) + " <b>" + getString(R.string.rrn) + " " + MAtmTxnDataSingelton.instance.rrnNumber + "</b> " + getString(
                R.string.further_details_sent_on
            ) + " <b>" + MAtmTxnDataSingelton.instance.mobileNumber + "</b>."
        )
        // A malformed-code response opens the re-key dialog. Its click records user interaction,
        // then replaces the fragment container with the re-key device screen.
        if (MAtmTxnDataSingelton.instance.code == MAtmConstants.MALFORMED_CODE) {
            ReKeyDialog.showDialog(
                requireContext(),
                getString(R.string.matm_refresh_device),
                getString(R.string.matm_refresh_device_message),
                true,
                object : ReKeyDialogClickListener {
                    override fun onClick() {
                        callUserInteraction()
                        fragmentNavigation.replaceFragment(
                            R.id.frag_container,
                            requireActivity(),
                            MAtmReKeyDeviceFragment(), null,
                            MAtmConstants.RE_KEY_DEVICE_FRAGMENT_TITLE
                        )
                    }
                }
            )
        }
        // The keyboard is hidden twice, once through the base helper and once directly against the
        // reference text's window token.
        hideKeyBoard()
        val systemService =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        systemService.hideSoftInputFromWindow(binding.tvRefid.windowToken, 0)
    }

    /**
     * Public, unlike the other helpers. Bad Base64 raises IllegalArgumentException, and a null
     * bitmap from undecodable bytes fails on the non-null parameter. Both are caught, logged with
     * SHARE_ERROR, and nothing is shared.
     */
    fun prepareImage(receiptBytes: String) {
        try {
            val decodedString = Base64.decode(receiptBytes, Base64.DEFAULT)
            val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                prepareURIForAndroidQAndAbove(decodedByte)
            } else showShareIntent(decodedByte)
        } catch (e: Exception) {
            MAtmLogger.e(TAG, MAtmConstants.SHARE_ERROR, e)
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun prepareURIForAndroidQAndAbove(decodedByte: Bitmap) {
        // The name is the prefix plus the current milliseconds plus the extension, so two calls in
        // the same millisecond get the same name.
        val filename = MAtmConstants.IMAGE_START_WITH + System.currentTimeMillis() + MAtmConstants.JPG_EXTENSION
        var uri: Uri? = null
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            // IS_PENDING set to 1 keeps the new entry hidden from other apps until it is written,
            // and it is reset to 0 after the write.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }
        val resolver = requireActivity().contentResolver
        // insert can return null. Then the write and update are skipped and the share intent
        // carries a null stream extra.
        uri = resolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        )
        val stream: OutputStream? = uri?.let { resolver.openOutputStream(it) }
        // use closes the stream even if compress throws. The image is written as JPEG at quality
        // 70.
        stream?.use { output ->
            decodedByte.compress(Bitmap.CompressFormat.JPEG, 70, output)
        }
        contentValues.clear()
        contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
        uri?.let { resolver.update(it, contentValues, null, null) }
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/*"
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        val activity = requireActivity()
        val callingPackage = activity.callingPackage
        // Sharing starts only when the activity was not started for a result, or its caller is in
        // the allowed list. Otherwise the image stays saved and nothing is shown.
        if (callingPackage == null || callingPackages.contains(callingPackage))
            activity.startActivity(shareIntent)
    }

    private fun handleClick() {
        // The printer activity receives orgRequestId under the RRN_NUMBER key and the service
        // title. It is gated by the same calling-package check.
        binding.printReceiptTv.setOnClickListener {
            eventClick(FirebaseEventType.PR.toString())
            val returnIntent = Intent(requireActivity(), MATMPrinterActivity::class.java)
            returnIntent.putExtra(
                MAtmConstants.RRN_NUMBER,
                MAtmTxnDataSingelton.instance.orgRequestId
            )
            returnIntent.putExtra(
                MAtmConstants.TITLE,
                getString(R.string.micro_atm_service)
            )
            val activity = requireActivity()
            val callingPackage = activity.callingPackage
            if (callingPackage == null || callingPackages.contains(callingPackage))
                activity.startActivity(returnIntent)
        }
        // With a non-null orgRequestId the progress dialog is shown and the receipt is requested.
        // The response arrives through the responsePrintReceipt observer, not here.
        binding.shareReceiptTv.setOnClickListener {
            eventClick(FirebaseEventType.SR.toString())
            val orgRequestId = MAtmTxnDataSingelton.instance.orgRequestId
            if (orgRequestId != null) {
                showProgressDialog()
                mAtmPrinterViewModel.getPrintReceiptData(orgRequestId)
            }
        }
        // The request goes to postSendSMS only when orgRequestId is non-null. Its result is
        // delivered to the mSendSMSResponse observer.
        binding.sendSmsTv.setOnClickListener {
            eventClick(FirebaseEventType.SS.toString())
            showProgressDialog()
            val orgRequestId = MAtmTxnDataSingelton.instance.orgRequestId
            if (orgRequestId != null) {
                mAtmTxnViewModel.postSendSMS(orgRequestId)
            }
        }
    }

    /**
     * Seconds since the stored submit time, using integer division. A gap of 12,500 ms logs
     * Load_12_ followed by the seconds constant. With no stored time, the default 0 makes this the
     * seconds since the epoch.
     */
    private fun logTransactionLoadTime() {
        val currentTime = System.currentTimeMillis()
        val previousTime = AppUtils2.getLong(MAtmConstants.MATM_TXN_SBUBMIT_TIME, 0L)
        val totalTime = (currentTime - previousTime) / (1000)
        eventClick(FirebaseEventType.Load.toString() + "_" + totalTime + "_" + MAtmConstants.SECONDS)
    }

    /**
     * Set Click Listener for home click button
     */
    private fun setHomeClickListener() {
        // Clears the shared transaction data before navigating home, because every field on this
        // screen is read from that object.
        binding.btnHome.setOnClickListener {
            eventClick(FirebaseEventType.Home.toString())
            MAtmTxnDataSingelton.setObjectNull()
            fragmentNavigation.goToHomeFragment(requireActivity())
        }
    }

    private fun observePrintReceiptData() {
        // Receipt responses go to a PrintReceiptHandler that holds this fragment.
        mAtmPrinterViewModel.responsePrintReceipt.observe(
            this, FunctionObserver(
                PrintReceiptHandler(this@TransactionCompleteFragment), 26
            )
        )
    }

    private fun observeSendSMS() {
        // SMS responses go to an SmsSentResultHandler that holds this fragment, with the same
        // observer setup as the receipt.
        mAtmTxnViewModel.mSendSMSResponse.observe(
            this@TransactionCompleteFragment, FunctionObserver(
                SmsSentResultHandler(this@TransactionCompleteFragment), 26
            )
        )
    }

    /**
     * disable sendSMS button
     */
    fun disableSendSMSButton() {
        // Greys out the text and icon and disables the click. If any step throws, for example
        // requireContext on a detached fragment, the button is hidden instead.
        try {
            binding.sendSmsTv.isEnabled = false
            binding.sendSmsText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.matm_gray_goose_color
                )
            )
            binding.smsIcon.imageTintList = ContextCompat.getColorStateList(
                requireContext(),
                R.color.matm_gray_goose_color
            )
        } catch (e: Exception) {
            binding.sendSmsTv.visibility = View.GONE
        }
    }

    /**
     * Used below Android Q. insertImage stores the bitmap under TEMP_FILE_NAME and returns a URI
     * string or null, and only a non-null result is attached as the stream.
     */
    private fun showShareIntent(bitmap: Bitmap) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/*"
        val bytes = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        MediaStore.Images.Media.insertImage(
            requireContext().contentResolver,
            bitmap,
            MAtmConstants.TEMP_FILE_NAME,
            null
        )?.let { intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(it)) }
        val activity = requireActivity()
        val callingPackage = activity.callingPackage
        if (callingPackage == null || callingPackages.contains(callingPackage)) {
            activity.startActivity(intent)
        }
    }

    /**
     * Matched with contains against activity.callingPackage, which Android sets only when the
     * activity was started for a result.
     */
    companion object {
        // Share and print are only started when there is no calling package or it is one of these
        private val callingPackages = arrayOf(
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
    }
}

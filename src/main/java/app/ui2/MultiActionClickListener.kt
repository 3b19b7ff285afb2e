/*
 * Routes clicks from many screens through one View.OnClickListener. kind picks a branch, and owner
 * and arg are cast to the types that branch expects, so a caller must pair each kind with matching
 * objects or the cast throws ClassCastException. Most branches read state from an adapter or view
 * holder and then call into a fragment, dialog or listener reached through it. Nothing is kept
 * between clicks: each call works only from the three constructor values and, in one branch, the
 * clicked view. Kinds with no branch of their own fall to the final branch, which treats the click
 * as a cancel.
 */
package app.ui2

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CheckedTextView
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import listener.ConfirmListener
import ui.base.BaseFragment
import app.beneficiary.TxnRowViewHolder
import app.lormezo.ScannedCardAdapter
import app.lormezo.ScannedCardViewHolder
import app.lormezo.ScannedCardsFragment
import com.zalmevex.apblib.cms.dto.CmsSendMoneyResponseDto
import com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory.RetailerOrderHistorys
import com.zalmevex.apblib.debitCardRetailer.dto.PostItem
import com.zalmevex.apblib.dto.PhTransactionHistoryDTO
import com.zalmevex.apblib.recharge.dto.PackResultsDTO
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.aeps.feature.elralio.modal.response.activitylog.RecordData
import com.garnerex.aeps.feature.elralio.others.dialog.MPinDialogClickListener
import com.garnerex.aeps.feature.elralio.others.dialog.ReKeyDialog
import com.garnerex.aeps.feature.elralio.others.dialog.ReKeyDialogClickListener
import com.garnerex.aeps.feature.elralio.others.dialog.ViewReceiptDialog
import com.garnerex.aeps.feature.elralio.view.adapter.ActivityLogAdapter
import com.garnerex.aeps.feature.elralio.view.adapter.DeviceDetailModal
import com.garnerex.aeps.feature.elralio.view.adapter.DeviceListAdapter
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseFragment
import com.garnerex.aeps.feature.elralio.view.deviceslist.MAtmDevicesListFragment
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.google.gson.Gson
import app.debitcard.ui.OrderDebitDetailFragment
import app.debitcard.ui.DebitCardOrderHistoryFragment
import app.util3.ErrorDialogCallback
import app.employer.profile.SelvaVioFragment
import app.employer.profile.RootFragment
import app.employer.profile.AddAccountFragment
import app.syrolio.SendEmailReceiptDialog
import app.syrolio.CmsTransactionHistoryFragment
import app.selvavio.AccountsAdapter
import app.selvavio.AccountViewHolder
import app.history.HistoryListener
import app.debitcard.adapter.PaginatedOrderAdapter
import app.debitcard.adapter.OrderHistoryViewHolder
import app.debitcard.adapter.TxnViewHolder
import app.ui3.MitraHomePageFragment
import app.adapter.PlanAdapter
import app.cms.adapter.EmailListAdapter
import app.cms.adapter.EmailViewHolder
import app.cms.adapter.TransactionHistoryAdapter
import app.cms.adapter.TransactionViewHolder
import recharge.RechargeFragment
import request.InitiateTransactionRequest
import app.beneficiary2.TxnClickListener
import sendmoneyrequest.CustomerInfo
import sendmoneyrequest.MultipleTransactionRequest
import sendmoneyviewmodel.SendMoneyMultipleViewModel
import app.dbt.ActionCountDownTimer
import app.shopupdate.ShopAddUpdateRequest
import app.home2.ProductViewHolder
import java.util.ArrayList

/**
 * owner is usually the adapter, dialog, fragment or listener that owns the click, and arg is the
 * holder, item or callback the branch needs. Both are typed Any?, so their types are checked only
 * by the casts when the click happens.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "LocalVariableName")
class MultiActionClickListener(
    val kind: Int,
    val owner: Any?,
    val arg: Any?
) : View.OnClickListener {

    // The owner first, then the kind, with no arg.
    constructor(owner: Any?, kind: Int) : this(kind, owner, null)

    /**
     * Only kind 20 uses view, to read a colour from its resources; every other branch ignores
     * which view was clicked.
     */
    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                // Adapter click at position
                val adapter = owner as TransactionHistoryAdapter
                val mh = adapter.sendReceiptListener
                // The position is read at click time, so it follows changes made to the list after
                // the row was bound.
                val pos = (arg as TransactionViewHolder).adapterPosition
                val hvc = adapter.transactions[pos] as PhTransactionHistoryDTO
                val fragment = mh as CmsTransactionHistoryFragment
                val data = CmsSendMoneyResponseDto()
                val dl = ArrayList<CmsSendMoneyResponseDto.DataBean>()
                val volteidId: CmsSendMoneyResponseDto.DataBean =
                    CmsSendMoneyResponseDto.DataBean()
                volteidId.label = fragment.getString(R.string.volt_txn_id)
                volteidId.value = hvc.getTransactionID()
                dl.add(volteidId)
                val merchantName: CmsSendMoneyResponseDto.DataBean =
                    CmsSendMoneyResponseDto.DataBean()
                merchantName.label = fragment.getString(R.string.merchant_name)
                merchantName.value = hvc.billerName
                dl.add(merchantName)
                data.data = dl
                val sendEmailReceiptDialog: SendEmailReceiptDialog = SendEmailReceiptDialog()
                val bundle = Bundle()
                bundle.putParcelable(
                    "EXTRA_CMS_RESULT_FORM",
                    data
                )
                sendEmailReceiptDialog.arguments = bundle
                sendEmailReceiptDialog.show(
                    fragment.activity!!.supportFragmentManager,
                    "SendEmailReceiptDialog"
                )
            }
            2 -> {
                // Adapter delete at position
                val adapter = owner as EmailListAdapter
                val listener = adapter.listener
                val pos = (arg as EmailViewHolder).adapterPosition
                val item = adapter.emails[pos]

                val dialog = listener as SendEmailReceiptDialog
                val emailList = dialog.emailList
                // An address already gone from the list is ignored, so a repeated tap does
                // nothing.
                if (emailList.contains(item)) {
                    emailList.remove(item)
                    val emailListAdapter = dialog.emailListAdapter
                    emailListAdapter.emails = ArrayList(emailList)
                    emailListAdapter.notifyDataSetChanged()
                    dialog.etEmail.visibility = View.VISIBLE
                    dialog.imgAddEmail.visibility = View.VISIBLE
                    dialog.imgAddEmail.setImageDrawable(
                        ContextCompat.getDrawable(dialog.requireContext(), R.drawable.ic_add)
                    )
                    dialog.imgAddEmail.tag = ""
                }
            }
            // Saves the tapped order's number on the fragment before any permission check, so it
            // is already set if a permission request stops this tap. The download runs only once
            // the storage permission for the device's level is held.
            3 -> {
                val ordersAdapter = owner as PaginatedOrderAdapter
                val holder = arg as OrderHistoryViewHolder
                val orderHistoryImpl = ordersAdapter.listener
                if (orderHistoryImpl != null) {
                    val adapterPosition = holder.adapterPosition
                    // -1 means the holder is no longer bound to a row, so the tap is dropped.
                    if (adapterPosition != -1) {
                        val current = ordersAdapter.items[adapterPosition] as RetailerOrderHistorys
                        val downloadReference = current.orderNumber
                        val fragment = orderHistoryImpl as DebitCardOrderHistoryFragment
                        fragment.downloadRef = downloadReference
                        // Storage permission is requested only below Android 13
                        val sdkInt = Build.VERSION.SDK_INT
                        // Examples: API 31 without read access requests it, API 29 without write
                        // access requests that, and API 33 or higher goes straight to the
                        // download. Both requests use code 105 and return without downloading.
                        if (sdkInt >= 30 && sdkInt < 33) {
                            if (!PermissionUtils.hasPermission(
                                    fragment.requireActivity(),
                                    "android.permission.READ_EXTERNAL_STORAGE"
                                )
                            ) {
                                PermissionUtils.requestPermission(
                                    fragment,
                                    "android.permission.READ_EXTERNAL_STORAGE",
                                    fragment.getString(R.string.explain_storage_permission),
                                    105
                                )
                                return
                            }
                        } else if (sdkInt < 30 && !PermissionUtils.hasPermission(
                                fragment.requireActivity(),
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                            )
                        ) {
                            PermissionUtils.requestPermission(
                                fragment,
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                fragment.getString(R.string.explain_storage_permission),
                                105
                            )
                            return
                        }
                        fragment.downloadOrderHistory()
                    }
                }
            }
            4 -> {
                val holder = owner as TxnViewHolder
                val item = arg as PostItem
                // Copies the tapped order's fields into a Bundle under fixed keys and puts
                // OrderDebitDetailFragment into frag_container. The transaction is never added to
                // the back stack, so Back does not undo the replace.
                val data = Bundle()
                data.putString("amount", item.amount)
                data.putString("CardProxyNo", item.cardProxyNumber)
                data.putString("orderId", item.orderId)
                data.putString("customerName", item.customerName)
                data.putString("transactionTimeStamp", item.paymentReqDate)
                data.putString("status", item.transactionStatus)
                // The row's context must be the hosting AppCompatActivity itself for this cast to
                // hold.
                val activity = holder.itemView.context as AppCompatActivity
                val dalnelinCardDetailsFragment: OrderDebitDetailFragment = OrderDebitDetailFragment()
                dalnelinCardDetailsFragment.setArguments(data)
                activity
                    .supportFragmentManager.beginTransaction()
                    .replace(R.id.frag_container, dalnelinCardDetailsFragment).commit()
            }
            5 -> {
                val item = arg as ScannedCardViewHolder
                // Asks for confirmation before a scanned card is removed. The holder's
                // clickHandler and swipeHelper are handed to showOkCancelDialog as its two
                // handlers.
                DialogUtil.showOkCancelDialog(
                    (owner as ScannedCardAdapter).context,
                    "Are you sure you want to remove this Card",
                    item.clickHandler,
                    item.swipeHelper
                )
            }
            6 -> {
                (owner as AlertDialog).dismiss()
                (arg as ScannedCardsFragment).showMPinDialog()
            }
            7 -> {
                // One button serves two steps, told apart by its current label. While it reads
                // Send OTP, the number in arg must be exactly 10 characters; a loader and a
                // countdown start and the number is submitted. Otherwise the OTP field must hold
                // exactly 6 characters, and a ShopAddUpdateRequest carrying the number, session id
                // and OTP as JSON runs on the thread pool.
                owner as MitraHomePageFragment
                arg as SecureInputView
                // pendingTarget is overwritten on every tap, in both steps, so the OTP step sends
                // whatever number the field holds at that moment.
                owner.pendingTarget = arg.getText().toString()
                val otp = owner.secureInput!!.getText().toString()
                if (owner.actionButton!!.getText().toString().equals("Send OTP", ignoreCase = true)) {
                    // Length 10 already implies not empty. A 9-character entry shows the
                    // empty-number toast, and nothing is submitted.
                    if (owner.pendingTarget.isNotEmpty() && owner.pendingTarget.length == 10) {
                        DialogUtil.showLoader(owner.requireContext())
                        val countDownTimer = ActionCountDownTimer(2, 60000L, 1000L, owner)
                        countDownTimer.start()
                        owner.controlViewModel.submitAddressChange(arg.getText().toString())
                    } else {
                        AppUtil.showToast(owner.getString(R.string.empty_mobile_no))
                    }
                } else {
                    if (otp.isNotEmpty()
                        && otp.length == 6
                    ) {
                        // The dialog is closed before the loader appears and the request is
                        // queued.
                        owner.alertDialog!!.dismiss()
                        DialogUtil.showLoader(owner.requireContext())
                        val initiateTransactionAsync =
                            ShopAddUpdateRequest(false)
                        val initiateTransactionPojo = InitiateTransactionRequest(
                            owner.pendingTarget,
                            AppUtil.getFeSessionId(),
                            otp,  //otp
                            null // token
                        )
                        initiateTransactionAsync.requestPayload = Gson().toJson(initiateTransactionPojo)
                        ThreadPools.executor.submit(initiateTransactionAsync)
                    } else {
                        AppUtil.showToast(owner.getString(R.string.matm_enter_pin))
                    }
                }
            }
            9 -> {
                // Copies the tapped pack's amount into the recharge amount field and closes the
                // pack dialog. If the adapter has no listener, the tap does nothing.
                val packAdapter = owner as PlanAdapter
                val pack = arg as PackResultsDTO.Pack?
                val packSelectListener = packAdapter.listener
                if (packSelectListener != null) {
                    val amount = pack?.amount
                    val rechargeFragment = packSelectListener as RechargeFragment
                    rechargeFragment.amountInputLayout.editText!!.setText(amount!!.toString())
                    rechargeFragment.packDialog!!.dismiss()
                }
            }
            10 -> {
                val clickListener = owner as TxnClickListener
                val holder = arg as TxnRowViewHolder
                holder.adapterPosition
                // Shows the loader, then submits one multiple-transaction request built from the
                // fragment's stored client, retailer, reference and customer values and a new
                // timestamp from AppUtil. The request depends only on the fragment, not on which
                // row was tapped.
                with(clickListener.fragment) {
                    DialogUtil.showLoader(this.requireContext())
                    val viewModel = this.sendMoneyMultipleViewModel
                    val clientId = this.clientID
                    val secret = this.clientSecret
                    val timeStamp = AppUtil.getAadhaarTimeStamp()
                    val retailer = this.retailerID
                    val reference = this.referenceId
                    val customer = this.customerID
                    SendMoneyMultipleViewModel.submitMultipleTransaction(
                        viewModel,
                        MultipleTransactionRequest(
                            "payments.dmt.multiple.txn",
                            clientId,
                            secret,
                            timeStamp,
                            retailer,
                            reference,
                            CustomerInfo(customer)
                        )
                    )
                }
            }
            // Kinds 11 to 15 forward the clicked view to handlers on the owning classes.
            11 -> (owner as MPinDialogClickListener).onOkClicked((arg as EditText).text.toString())
            // Kinds 12, 13, 18, 27 and the final branch all dismiss the dialog before calling
            // back, so each callback runs with the dialog already closed.
            12 -> {
                (owner as Dialog).dismiss()
                (arg as ReKeyDialogClickListener).onClick()
            }
            13 -> {
                (owner as Dialog).dismiss()
                (arg as ViewReceiptDialog.ViewReceiptPrintClickListener).onPrintClick()
            }
            // Passes the record given when the listener was made, not one looked up by position,
            // so each row needs its own listener instance.
            14 -> (owner as ActivityLogAdapter).onItemCLick.invoke(arg as RecordData)
            // If no itemClickListener is set, the ?. call skips the tap.
            15 -> (owner as DeviceListAdapter).itemClickListener?.onClick(arg as DeviceDetailModal)
            18 -> {
                (owner as AlertDialog).dismiss()
                (arg as ErrorDialogCallback).btnClickListener()
            }
            20 -> {
                // Flips the check mark and mirrors it on the button. Checked enables the button
                // with the red colour taken from the clicked view's resources; unchecked disables
                // it and turns it gray. Setting isChecked again inside each branch keeps the value
                // just set.
                val checkedView = owner as CheckedTextView
                checkedView.isChecked = !checkedView.isChecked
                if (checkedView.isChecked) {
                    // Activate button
                    checkedView.isChecked = true
                    (arg as AppCompatButton).setEnabled(true)
                    (arg as AppCompatButton).setBackgroundColor(view.resources.getColor(R.color.red))
                } else {
                    // Deactivate button
                    checkedView.isChecked = false
                    (arg as AppCompatButton).setEnabled(false)
                    (arg as AppCompatButton).setBackgroundColor(Color.GRAY)
                }
            }
            // Kinds 21 and 24 differ only in the fragment type arg must have. Each dismisses,
            // clears the back stack, then shows RequestHomeFragment with an empty tag.
            21 -> {
                (owner as androidx.appcompat.app.AlertDialog).dismiss()
                (arg as SelvaVioFragment as BaseFragment).clearBackStack()
                (arg as BaseFragment).showFragment(RootFragment(), "")
            }
            24 -> {
                (owner as androidx.appcompat.app.AlertDialog).dismiss()
                (arg as AddAccountFragment as BaseFragment).clearBackStack()
                (arg as BaseFragment).showFragment(RootFragment(), "")
            }
            25 -> {
                // Passes the row's llParent layout to the adapter's listener, so the listener gets
                // that layout rather than the view that was tapped.
                val adapter = owner as AccountsAdapter
                val holder = arg as AccountViewHolder
                val onItemClickListeners = adapter.onItemClickListeners
                val llParent = holder.itemview.llParent
                holder.adapterPosition
                onItemClickListeners.onClick(llParent)
            }
            26 -> {
                // Passes the current position and item layout to the history listener, skipping
                // taps on a holder that is no longer bound (-1).
                val listeners = owner as HistoryListener
                val holder = arg as ProductViewHolder
                if (holder.adapterPosition != -1) {
                    val itemView = holder.binding.itemLayout
                    listeners.onItemClick(holder.adapterPosition, itemView)
                }
            }
            // Kind 27 is the OK path. Every kind not matched above, such as 8, 16, 17, 19, 22 or
            // 23, runs the else branch and cancelClicked, so such a kind needs an AlertDialog
            // owner and a ConfirmListener arg.
            27 -> {
                // Okay
                (owner as AlertDialog).dismiss()
                (arg as ConfirmListener).okClicked()
            }
            else -> {
                // Cancel
                (owner as AlertDialog).dismiss()
                (arg as ConfirmListener).cancelClicked()
            }
        }
    }
}

/*
 * Shows the scanned cards and their count in a list, then takes the user toward PIN entry.
 * onCreateView binds the layout into a MultiLayoutBinding and stores it in the shared ScanState.
 * onViewCreated fills that binding from the fragment arguments, and onDestroyView clears it along
 * with the adapter and any open dialog. Tapping proceed opens the MPIN dialog directly when the
 * stored card cost is zero; otherwise it opens a cost summary dialog. Replies arrive as event-bus
 * posts to the two @Subscribe methods, which hand their UI work to the main thread.
 */
package app.lormezo

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.debitcard.ScanandTransfer.PullInventoryTransferRes
import com.zalmevex.apblib.debitcard.dto.DebitMpinResponse
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpButton
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpTextView
import com.garnerex.aeps.feature.elralio.others.dialog.MPinDialog
import com.pridelor.merchant.R
import com.chaos.view.PinView
import app.binding.ActivityInfoBinding
import app.binding.MPinDialogBinding
import app.binding.MultiLayoutBinding
import app.binding.MultiLayoutBinding3
import app.debitcard.ui.DialogClickListener
import app.debitcard.ui.DispatchingClickListener
import app.debitcard.ui.PasswordToggleListener
import app.dispatch.ActionTask
import app.dispatch.DispatchTask
import app.dto2.ScanState
import app.ui2.MultiActionClickListener
import org.greenrobot.eventbus.Subscribe

class ScannedCardsFragment : BaseEventFragment(), View.OnClickListener, ScreenEventSource {
    /**
     * A DialogInterface click listener created once, with this fragment as its target.
     */
    val eventHandler: android.content.DialogInterface.OnClickListener = app.dbt.DialogClickHandler(this, 4)
    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.DEBIT_CARD
    }

    override fun getEventScreenName(): FirebaseScreenName? {
        return FirebaseScreenName.MAIN
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment so its @Subscribe methods receive the posted DebitMpinResponse
        // and PullInventoryTransferRes events.
        MainThreadHolder.getMainThreadConsumer().register(this)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root: View = inflater.inflate(R.layout.fragment_scanned_cards_rv, container, false)
        // Bind the required views; the first one missing is reported by its resource name
        var missingId = R.id.btn_trans_proceed
        val btnTransProceed = ViewBindings.findChildViewById<TondoCorpButton>(root, R.id.btn_trans_proceed)
        if (btnTransProceed != null) {
            // The layout root must itself be a ConstraintLayout, or this cast throws
            // ClassCastException before any later view is checked.
            val rootLayout = root as ConstraintLayout
            missingId = R.id.constraintLayout3
            val constraintLayout3 = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.constraintLayout3)
            if (constraintLayout3 != null) {
                missingId = R.id.rv_ScannedCards
                val rvScannedCards = ViewBindings.findChildViewById<RecyclerView>(root, R.id.rv_ScannedCards)
                if (rvScannedCards != null) {
                    missingId = R.id.tv_dialog_gst_capture_title
                    val tvTitle = ViewBindings.findChildViewById<TextView>(root, R.id.tv_dialog_gst_capture_title)
                    if (tvTitle != null) {
                        missingId = R.id.tv_SQcount
                        val tvSQcount = ViewBindings.findChildViewById<TextView>(root, R.id.tv_SQcount)
                        if (tvSQcount != null) {
                            missingId = R.id.tv_SQrname
                            val tvSQrname = ViewBindings.findChildViewById<TextView>(root, R.id.tv_SQrname)
                            if (tvSQrname != null) {
                                // rootLayout fills two of the constructor's slots; the trailing 3
                                // is passed through as given.
                                val binding = MultiLayoutBinding(
                                    rootLayout,
                                    btnTransProceed,
                                    rootLayout,
                                    constraintLayout3,
                                    rvScannedCards,
                                    tvTitle,
                                    tvSQcount,
                                    tvSQrname,
                                    3
                                )
                                // Published before returning because onViewCreated runs next and
                                // reaches these views through scanResult!!, which would throw if
                                // this were still null.
                                ScanState.scanResult = binding
                                return binding.getConstraintRoot()
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the integer id into
        // its package:type/name form for the message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Releases all view-bound shared state. The dialog is dismissed before its reference is
     * dropped, so no window stays open over a destroyed view, and ScanState stops holding this
     * hierarchy and its adapter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ScanState.scanResult = null
        ScanState.progressDialog?.dismiss()
        ScanState.progressDialog = null
        ScanState.scanHelper = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When offline, nothing is loaded: the card lists in ScanState are not reassigned, no
        // adapter is created, and only a toast is shown.
        if (AppUtils2.isOnline()) {
            ScanState.message = AppUtils2.getPreference("ScanTransfer", "")
            // A missing argument falls back to an empty list, so the count shows 0 and a later tap
            // on proceed shows card_0_error.
            ScanState.scannedCards = arguments?.getStringArrayList("barcodeResults") ?: ArrayList<String>()
            ScanState.otherCards = arguments?.getStringArrayList("senderIdResults") ?: ArrayList<String>()
            (ScanState.scanResult!!.extraView as TextView).text = ScanState.scannedCards.size.toString()
            (ScanState.scanResult!!.contentView as TondoCorpButton?)?.setOnClickListener(this)
            (ScanState.scanResult!!.labelD as RecyclerView?)?.setLayoutManager(LinearLayoutManager(requireContext()))
            // The adapter is built from the lists just stored in ScanState and receives this
            // fragment as its last argument.
            ScanState.scanHelper = ScannedCardAdapter(
                context = requireContext(),
                dataList = ScanState.scannedCards,
                senderList = ScanState.otherCards!!,
                this
            )
            (ScanState.scanResult!!.labelD as RecyclerView?)?.setAdapter((ScanState.scanHelper))
            // Holds the per-card cost as text, defaulting to "0". onClick compares it with "0" and
            // "0.0" and multiplies it by the card count.
            ScanState.selectedIndex = AppUtils2.getPreference("cardCost", "0")
        } else {
            getActivity()?.let { Toast.makeText(it, getString(R.string.internet_connection), Toast.LENGTH_LONG).show() }
        }
    }

    //mpin dialog
    fun showMPinDialog() {
        // Builds a full-screen dialog with no title bar around the MPIN layout. Every listener is
        // built from the same binding, so each acts on this dialog's views; the submit listener
        // also receives the Dialog and this fragment.
        if (activity != null) {
            val progressDialog2 = Dialog(activity!!, android.R.style.Theme_Black_NoTitleBar)
            val mPinDialogBinding = MPinDialogBinding.inflate(LayoutInflater.from(activity))

            val pinView = mPinDialogBinding.pinView as PinView
            pinView.isPasswordHidden = true
            pinView.requestFocus()

            (mPinDialogBinding.showText as TondoCorpTextView).setOnTouchListener(
                PasswordToggleListener(mPinDialogBinding, 1)
            )
            //onclick of the mpin dialog submit button
            (mPinDialogBinding.submitButton as Button).setOnClickListener(
                DialogClickListener(
                    activity!!,
                    mPinDialogBinding,
                    progressDialog2,
                    this@ScannedCardsFragment,
                    1
                )
            )
            (mPinDialogBinding.hideText as Button).setOnClickListener(
                DispatchingClickListener(
                    1,
                    this,
                    activity!!,
                    mPinDialogBinding
                )
            )
            val toolBarAm = mPinDialogBinding.toolBarView as ActivityInfoBinding
            // Fills the toolbar's two text views before the dialog is shown.
            MPinDialog.setToolBarBalance(
                activity!!,
                toolBarAm.txtRadioSelectEnv as TextView,
                toolBarAm.signUpBtn as TextView
            )
            // The dialog can be cancelled with back, and its content view is set before show().
            progressDialog2.setCancelable(true)
            progressDialog2.setContentView(mPinDialogBinding.rootLayout)
            progressDialog2.show()
            // Kept so onDestroyView can dismiss it if the view goes away while it is open; a later
            // dialog replaces this reference.
            ScanState.progressDialog = progressDialog2
        } else {
            if (activity != null) Toast.makeText(
                activity,
                R.string.mpin_dialog_error,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    //api response for the pin validate debit card
    @Subscribe
    fun mPinDebitCardData(response: DebitMpinResponse) {
        // @Subscribe without a thread mode runs on the posting thread, so the handling goes
        // through runOnUiThread. If the fragment is detached, activity is null and the response is
        // dropped.
        activity?.runOnUiThread(
            DispatchTask(
                15,
                response,
                this
            )
        )
        }

    //api response for the pull inventory card call
    @Subscribe
    fun mPullInventoryTransfer(response: PullInventoryTransferRes) {
        // Called before the activity check, so the progress indicator closes even when the
        // fragment is no longer attached and the result is otherwise ignored.
        DialogUtil.dismissProgress()
        if (activity != null) {
            // A successful transfer shows the success dialog, whose OK opens the scan transfer
            // page; any other reply shows the failure text.
            if (response.isSuccessful) {
                activity?.runOnUiThread(ActionTask(this, 13))
            } else {
                Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Only the proceed button is handled; any other view, or a null view, falls through without
     * effect.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_trans_proceed -> {
                // With no scanned cards, no dialog opens and a long card_0_error toast is shown.
                if (ScanState.scannedCards.size > 0) {
                    // The cost is compared as text, so only exactly "0" or "0.0" skips the cost
                    // dialog. A value such as "0.00" opens the cost dialog and shows a total of
                    // 0.0.
                    if (ScanState.selectedIndex.equals("0.0") || ScanState.selectedIndex.equals("0")) {
                        showMPinDialog()
                    } else {
                        if (getActivity() !=null) {
                            // create() is called only after setView below, so the built dialog
                            // shows the bound layout.
                            val  alertDialogBuilder = AlertDialog.Builder(getActivity())
                            val dialogView = LayoutInflater.from(getActivity())
                                .inflate(R.layout.dialog_ivt_card_cost, null, false)
                            // Bind the required views; the first one missing is reported by its resource name
                            var missingId = R.id.btn_proceed
                            val btnProceed = ViewBindings.findChildViewById<TondoCorpButton>(dialogView, R.id.btn_proceed)
                            if (btnProceed != null) {
                                missingId = R.id.header2
                                val header2 = ViewBindings.findChildViewById<LinearLayout>(dialogView, R.id.header2)
                                if (header2 != null) {
                                    missingId = R.id.linearLayout4
                                    val linearLayout4 = ViewBindings.findChildViewById<LinearLayout>(dialogView, R.id.linearLayout4)
                                    if (linearLayout4 != null) {
                                        missingId = R.id.linearLayout5
                                        val linearLayout5 = ViewBindings.findChildViewById<ConstraintLayout>(dialogView, R.id.linearLayout5)
                                        if (linearLayout5 != null) {
                                            missingId = R.id.linearLayout6
                                            val linearLayout6 = ViewBindings.findChildViewById<ConstraintLayout>(dialogView, R.id.linearLayout6)
                                            if (linearLayout6 != null) {
                                                missingId = R.id.textView22
                                                val textView22 = ViewBindings.findChildViewById<TextView>(dialogView, R.id.textView22)
                                                if (textView22 != null) {
                                                    missingId = R.id.textView34
                                                    val textView34 = ViewBindings.findChildViewById<TextView>(dialogView, R.id.textView34)
                                                    if (textView34 != null) {
                                                        missingId = R.id.textView36
                                                        val textView36 = ViewBindings.findChildViewById<TextView>(dialogView, R.id.textView36)
                                                        if (textView36 != null) {
                                                            missingId = R.id.textView38
                                                            val textView38 = ViewBindings.findChildViewById<TextView>(dialogView, R.id.textView38)
                                                            if (textView38 != null) {
                                                                missingId = R.id.tv_CardPrice
                                                                val tvCardPrice = ViewBindings.findChildViewById<TextView>(dialogView, R.id.tv_CardPrice)
                                                                if (tvCardPrice != null) {
                                                                    missingId = R.id.tv_CardQty
                                                                    val tvCardQty = ViewBindings.findChildViewById<TextView>(dialogView, R.id.tv_CardQty)
                                                                    if (tvCardQty != null) {
                                                                        missingId = R.id.tv_CardTotal
                                                                        val tvCardTotal = ViewBindings.findChildViewById<TextView>(dialogView, R.id.tv_CardTotal)
                                                                        if (tvCardTotal != null) {
                                                                            missingId = R.id.tv_dialog_gst_capture_title
                                                                            val tvTitle = ViewBindings.findChildViewById<TextView>(dialogView, R.id.tv_dialog_gst_capture_title)
                                                                            if (tvTitle != null) {
                                                                                val  dialogBinding = MultiLayoutBinding3(
                                                                                    dialogView as ConstraintLayout,
                                                                                    btnProceed,
                                                                                    header2,
                                                                                    linearLayout4,
                                                                                    linearLayout5,
                                                                                    linearLayout6,
                                                                                    textView22,
                                                                                    textView34,
                                                                                    textView36,
                                                                                    textView38,
                                                                                    tvCardPrice,
                                                                                    tvCardQty,
                                                                                    tvCardTotal,
                                                                                    tvTitle
                                                                                )

                                                                                // selectedIndex must parse as a Float, or toFloat
                                                                                // throws NumberFormatException. For example, a cost
                                                                                // of "25" with 4 cards gives 25.0 × 4 = 100.0, shown
                                                                                // as "100.0".
                                                                                var CardTotal:Float = ScanState.selectedIndex.toFloat() * ScanState.scannedCards.size

                                                                                alertDialogBuilder.setView(dialogBinding.getRootLayout())
                                                                                val progressDialog2 = alertDialogBuilder.create()
                                                                                // The listener needs the created dialog, so it is
                                                                                // attached only after create(), together with this
                                                                                // fragment.
                                                                                btnProceed.setOnClickListener(
                                                                                    MultiActionClickListener(
                                                                                        6,
                                                                                        progressDialog2,
                                                                                        this
                                                                                    )
                                                                                )
                                                                                // The price re-reads the cardCost preference, so it
                                                                                // shows the stored text as is, for example "25",
                                                                                // while the total shows the float form.
                                                                                tvCardPrice.text = AppUtils2.getPreference("cardCost", "0")
                                                                                tvCardQty.text = ScanState.scannedCards.size.toString()
                                                                                tvCardTotal.text = CardTotal.toString()
                                                                                progressDialog2.show()
                                                                                // Stored so onDestroyView can dismiss it.
                                                                                ScanState.progressDialog = progressDialog2
                                                                                // Returning here skips the throw below, which runs
                                                                                // only when a dialog view lookup returned null.
                                                                                return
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
                                    }
                                }
                            }
                            val resourceName = dialogView.resources.getResourceName(missingId)
                            throw NullPointerException("Missing required view with ID: $resourceName")
                        }else {
                            if (getActivity() != null) Toast.makeText(
                                getActivity(),
                                R.string.cardcost_dialog_error,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else {
                    Toast.makeText(
                        context,
                        R.string.card_0_error,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_CODE: Int = 0
    }
}

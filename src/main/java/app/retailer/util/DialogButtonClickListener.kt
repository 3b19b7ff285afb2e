/*
 * One click listener class serves three dialogs: an MPinDialogClickListener PIN dialog, the
 * MyEarningsFragment filter dialog and a shop-details dialog. Each constructor stores its
 * arguments in the untyped fields view1 to view4, fragment and context, and sets type to 0, 1 or
 * 2. onClick switches on type and casts the same fields back, so a field's meaning depends on
 * which constructor ran, and every cast must match that constructor's assignments exactly.
 */
package app.retailer.util

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.util.AppUtil
import com.garnerex.aeps.feature.elralio.others.dialog.MPinDialogClickListener
import com.pridelor.merchant.R
import com.chaos.view.PinView
import com.ralbevex.onboarding.utils.DialogUtils
import app.earnings.MyEarningsFragment
import observer.BeneficiaryObserver
import commission.request.CommissionHistoryBody
import commission.request.CommissionHistoryWithFiltersBody
import com.garnerex.retailer.feature.myearnings.dto.Filters
import kotlin.jvm.internal.Ref

class DialogButtonClickListener : View.OnClickListener {

    private var context: Any? = null
    /**
     * Fields without an initializer must be set by every constructor. context and view4 stay null
     * where a constructor skips them, and only the branches that read them fill them.
     */
    private var fragment: Any?
    private var type: Int
    private var view1: Any?
    private var view2: Any?
    private var view3: Any?
    private var view4: Any? = null

    constructor(pinView:PinView,mPinDialogClickListener:MPinDialogClickListener,btnPositive: Button,mPinDialog: AlertDialog,context:Context){
        view1 = pinView
        fragment = mPinDialogClickListener
        view2 = btnPositive
        view3 = mPinDialog
        this.context = context
        type = 0
    }

    /**
     * tempFiltersList is the box Kotlin uses for a captured mutable local. Its element must hold a
     * List of the titles ticked in the dialog, or the cast in branch 1 fails.
     */
    constructor(fragment: MyEarningsFragment, tenDate: String?, currentDate: String?, tempFiltersList: Ref.ObjectRef<*>, dialog: Dialog) {
        this.fragment = fragment
        this.view1 = tenDate
        this.view2 = currentDate
        this.view3 = tempFiltersList
        this.view4 = dialog
        this.type = 1
    }

    constructor(
        mShopDetailsObserver: BeneficiaryObserver,
        txtShopHeading: (String) -> Unit,
        btnShopNext: DialogInterface.OnClickListener,
        shopDetailDialog: AlertDialog,
        context: Context
    ) {
        this.view1 = mShopDetailsObserver
        this.fragment = txtShopHeading
        this.view2 = btnShopNext
        this.view3 = shopDetailDialog
        this.context = context
        this.type = 2
    }

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val pinView = view1 as PinView
                val mPinDialogClickListener = fragment as MPinDialogClickListener
                val btnPositive = view2 as Button
                val mPinDialog = view3 as AlertDialog
                val context = context as Context

                val toString = pinView.text.toString()
                // Exactly four characters are required. 1234 is passed on, the dialog is dismissed
                // and the keyboard hidden, while 123 or an empty pin shows a toast and leaves the
                // dialog open.
                if (toString.isNotEmpty() && toString.length == 4) {
                    mPinDialogClickListener.onOkClicked(toString)
                    mPinDialog.dismiss()
                    AppUtil.hideKeyboard(btnPositive)
                } else {
                    Toast.makeText(
                        context,
                        context.getString(R.string.enter_retailers_mpin),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            1 -> {
                val fragment = fragment as MyEarningsFragment
                val tenDate = view1 as String?
                val currentDate = view2 as String?
                val tempFiltersList = view3 as Ref.ObjectRef<*>
                val dialog = view4 as Dialog

                // Each item's isChecked is reset from the ticked titles, so it ends true only if
                // its title is in that list.
                for (it in fragment.items) {
                    it.isChecked = (tempFiltersList.element as List<*>).contains(it.title)
                }
                // allFilterApply stays true only if every item is checked, and also when items is
                // empty. For example, items A, B and C with A and C ticked give selectedItems [A,
                // C] and false.
                var allFilterApply = true
                val selectedItems = mutableListOf<String>()
                for (it in fragment.items) {
                    if (it.isChecked) selectedItems.add(it.title) else allFilterApply = false
                }

                // With every category selected, the plain date-range body is sent. Otherwise the
                // filtered body carries all four payment statuses and only the selected
                // categories. Both paths throw if either date is null.
                if (allFilterApply)
                    fragment.myEarningsViewModel.fetchReport(CommissionHistoryBody(tenDate!!, currentDate!!), null, 0, 10)
                else {
                    val statuses = listOf("PENDING", "FAILED", "PROCESSED", "SUCCESS")
                    val body = CommissionHistoryWithFiltersBody(paymentStatus = statuses, fromDate = tenDate!!, tranCategory = selectedItems, toDate = currentDate!!)
                    fragment.myEarningsViewModel.fetchReport(null, body, 0, 10)
                }
                // Logs the click under FILTER joined with _BTN, then closes the dialog.
                fragment.eventClick(FirebaseEventType.FILTER.name + FirebaseEventType._BTN)
                dialog.dismiss()
            }
            2->{
                // The shop branch only forwards its stored values, plus the clicked view, to
                // DialogUtils.onShopOkClicked.
                DialogUtils.onShopOkClicked(
                    view1 as BeneficiaryObserver,
                    fragment as (String) -> Unit,
                    view2 as DialogInterface.OnClickListener,
                    view3 as AlertDialog ,
                    context as Context,
                    view
                )
            }

        }
    }
}

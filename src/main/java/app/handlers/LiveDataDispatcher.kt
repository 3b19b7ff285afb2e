/*
 * Routes each LiveData update to one screen's handling, picked by the kind fixed at construction.
 * target is cast to the screen type that kind expects, and value to that branch's payload type, so
 * a mismatched target or value fails with ClassCastException on the first cast. Most branches
 * first dismiss the shared progress dialog through DialogUtil. They then refresh an adapter, show
 * a dialog or toast, or close the screen. A kind with no branch, such as 0 or 11, ignores the
 * update.
 */
package app.handlers

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import app.onboarding.PoiTypeFragment
import app.collect.AccountUpdate
import app.collect.ActionClickListener
import app.collect.ListCopier
import app.collect.DocItem
import app.collect.DocUploadFragment
import app.collect.DocUploadFragmentBase
import app.collect.DocsPendingFragment
import app.collect.DocsUploadedFragment
import app.dialog2.MessageDialog
import app.dispatch.TaskRunnable
import app.employer.profile.AddAccountFragment
import app.employer.profile.SelvaVioFragment
import app.employer.profile.EmployerCompanyDetailsFragment
import app.otp2.SweepInFragment
import app.outlet.OutletPagerAdapter
import com.garnerex.retailer.feature.evdalin.dto.OutletData
import app.outlet.EvdaLinFragment
import app.response5.LogoutStatus
import app.ui2.MultiActionClickListener
import app.ui3.MitraHomePageFragment
import ui.onboard.DistVerifyDialog
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.retailer.feature.dashboardv2.home.activity.CommonNavigationActivity
import com.pridelor.merchant.R

/**
 * Observer that reacts to several different [LiveData] sources; the branch
 * taken is selected by [kind].
 */
class LiveDataDispatcher(
    private val target: Any,
    private val kind: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // kind never changes after construction, so one instance always takes the same branch for
        // every update.
        when (kind) {
            1 -> {
                // The retailer's profile (HomeViewModel.profileData) reaches the home; what the
                // home did with it is not in the code, so it is only received here.
                target as MitraHomePageFragment
            }
            2 -> {
                val fragment = target as PoiTypeFragment
                // The update is only a signal. A value that is not Unit throws here, before any
                // dialog is built.
                value as Unit
                val dialog = MessageDialog()
                // Both dialog buttons go to the fragment's sharedClickHandler, so the response to
                // OK and cancel is decided there, not here.
                dialog.setContent(
                    fragment.getString(R.string.apb_select_poi_error),
                    fragment.getString(R.string.btn_ok),
                    fragment.getString(R.string.btn_cancel), false,
                    ContextCompat.getColor(fragment.requireContext(), R.color.error_dialog_textcolor),
                    ContextCompat.getColor(fragment.requireContext(), R.color.error_dialog_bgcolor),
                    fragment.sharedClickHandler
                )
                // The dialog is attached to the activity's fragment manager, not the fragment's
                // own, under the tag ErrDialog.
                dialog.show(fragment.requireActivity().supportFragmentManager, "ErrDialog")
            }
            3 -> {
                val fragment = target as DocUploadFragment
                // A null type is passed on to showErrorState unchanged.
                val type = value as String?
                DialogUtil.dismissProgress()
                fragment.showErrorState(type, true)
            }
            4 -> {
                val fragment = target as DocUploadFragmentBase
                val account = value as AccountUpdate
                DialogUtil.dismissProgress()
                fragment.uploadCallback?.let { cb ->
                    val selected = cb.documents[cb.selectedIndex] as ListCopier
                    if (account.applyToAll) {
                        // When applyToAll is set, every item of the selected document gets kind 1.
                        // Otherwise only documentKey is read, and no item changes.
                        selected.items.forEach { (it as DocItem).kind = 1 }
                    } else {
                        val id = account.documentKey
                    }
                    // Only the selected row is redrawn, not the whole list.
                    cb.notifyItemChanged(cb.selectedIndex)
                    // a document's upload state is never recorded, so any document makes this fail
                    if (cb.documents.isNotEmpty()) throw NullPointerException()
                    // presenter must be a DocUploadFragment. Its Done button then gets an
                    // ActionClickListener with kind 2.
                    val docFragment = fragment.presenter as DocUploadFragment
                    docFragment.doneSkipButton.text =
                        docFragment.getString(R.string.done)
                    docFragment.doneSkipButton.setOnClickListener(ActionClickListener(docFragment, 2))
                }
            }
            5 -> {
                val fragment = target as DocsPendingFragment
                val list = value as List<*>
                // A non-empty list hides the empty view, replaces the adapter's documents with
                // copies made by ListCopier.copyList, and redraws the whole list. An empty list
                // only shows the empty view and leaves the old documents in the adapter.
                if (list.isNotEmpty()) {
                    fragment.emptyView.visibility = View.GONE
                    val adapter = fragment.uploadCallback
                    val items = ListCopier.copyList(list)
                    val documents = adapter.documents
                    documents.clear()
                    documents.addAll(items)
                    adapter.notifyDataSetChanged()
                } else fragment.emptyView.visibility = View.VISIBLE
            }
            6 -> {
                val fragment = target as DocsUploadedFragment
                val list = value as List<*>
                // Same handling as kind 5, applied to the uploaded-documents fragment and its own
                // adapter.
                if (list.isNotEmpty()) {
                    fragment.emptyView.visibility = View.GONE
                    val adapter = fragment.uploadCallback
                    val items = ListCopier.copyList(list)
                    val documents = adapter.documents
                    documents.clear()
                    documents.addAll(items)
                    adapter.notifyDataSetChanged()
                } else fragment.emptyView.visibility = View.VISIBLE
            }
            7 -> {
                // The value is the withdrawal's answer data (TaskCallback kind 22).
                val fragment = target as SweepInFragment
                DialogUtil.dismissProgress()
                AppUtils2.clearState()
                // value is not read in this branch. The amount and customer come from the
                // fragment's own fields, and the transaction id placeholder is filled from null.
                // The dialog's button is labelled with the home string.
                DialogUtil.showIconTitleDialog(
                    fragment.activity,
                    R.drawable.apb_vector_tick_green,
                    fragment.getString(R.string.sweep_in_success_msg),
                    String.format(
                        fragment.getString(R.string.sweep_in_amt_msg),
                        fragment.withdrawalAmount,
                        fragment.customerId
                    ),
                    String.format(
                        fragment.getString(R.string.transaction_id_msg),
                        null
                    ), fragment.getString(R.string.btn_home), false, fragment.fingerprintHelper
                )
            }
            8 -> {
                val activity = target as CommonNavigationActivity
                // isSessionOut is compared with true, so both null and false leave the activity
                // open.
                if ((value as LogoutStatus).isSessionOut == true)
                    activity.finish()
            }
            9 -> {
                val fragment = target as SelvaVioFragment
                // the observed type is never created, so every value makes this branch throw
                if (value != null) throw ClassCastException()
                value!!
                DialogUtil.dismissProgress()
                fragment.isLoaded = true
                // nextPressed decides between adding accountDetails to the shown list and opening
                // the add-account form.
                if (!fragment.nextPressed) {
                    val accounts = fragment.accounts
                    // accountDetails must be non-null here, or the !! throws before the adapter is
                    // touched.
                    accounts.add(fragment.accountDetails!!)
                    val adapter = fragment.accountAdapter
                    val items = adapter.aacountList
                    items.clear()
                    // The adapter's list is cleared and refilled from fragment.accounts, so the
                    // adapter then holds exactly the fragment's accounts.
                    items.addAll(accounts)
                    adapter.notifyDataSetChanged()
                    fragment.accountAdapter.notifyDataSetChanged()
                } else
                    fragment.openAddAccountForm()
                throw NullPointerException()
            }
            10 -> {
                val fragment = target as EmployerCompanyDetailsFragment
                // the observed type is never created, so every value makes this branch throw
                if (value != null) throw ClassCastException()
                value!!
                DialogUtil.dismissProgress()
                val label = fragment.binding.labelSecond
                throw NullPointerException()
            }
            12 -> {
                val fragment = target as AddAccountFragment
                // the observed type is never created, so every value makes this branch throw
                if (value != null) throw ClassCastException()
                value!!
                DialogUtil.dismissProgress()
                // create() already returns the AlertDialog, so builder is the dialog itself. It is
                // passed with the fragment to the button listener, kind 24, which can close it.
                val builder = AlertDialog.Builder(fragment.requireContext(), R.style.TransparentDialog).create()
                val view = fragment.layoutInflater.inflate(R.layout.dialog_empo_success_view, null)
                val button = view.findViewById<AppCompatButton>(R.id.btn_Ok)
                button.setOnClickListener(MultiActionClickListener(24, builder, fragment))
                builder.setView(view)
                // A touch outside does not close the dialog, so the OK button's listener is the
                // way out.
                builder.setCanceledOnTouchOutside(false)
                builder.show()
            }
            13 -> {
                val fragment = target as EvdaLinFragment
                val list = value as List<OutletData?>?
                if (!list.isNullOrEmpty()) {
                    // With a null binding, such as when the fragment has no view, the update is
                    // dropped.
                    val pager = fragment.binding?.outletViewPager
                    if (pager != null)
                        pager.adapter = OutletPagerAdapter(fragment.requireActivity(), list)
                }
            }
            14 -> {
                val dialog = target as DistVerifyDialog
                val response = value as String?
                DialogUtil.dismissProgress()
                // The response is shown as an error toast even when it is null. The login screen
                // is then opened whatever the response held.
                AppUtil.showErrorToast(response)
                dialog.openLoginScreen()
            }
        }
    }
}

/*
 * Dispatches a view click to one of many screen-specific actions: the constructor stores an
 * untyped target and an integer id, and onClick branches on the id, casts the target to the type
 * that branch expects, and then acts on it. The actions include checking report dates and storage
 * permission before a download, toggling scanner torches with their labels, popping or replacing
 * fragments with argument bundles, queuing a logout task, and submitting an identity request
 * through an Rx single. The handler keeps no state beyond its two constructor values. Branches
 * read and change fields of the target, so a click must arrive while that screen's views and
 * bindings still exist.
 */
package app.common

import lorvomex.AddDeviceQrFragment
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.ui.account.AccountFragment
import app.jalronex.AccountAdapter
import app.jalronex.ConfirmAccountFragment
import app.auth.session.SessionHolder
import app.auth.session.SubmitOtherPOICustomerDetail
import app.galvaza.visitor.GalvaZaVisitorFragment
import app.binding.ToolbarBinding
import app.bridge.BridgeJsonUtils
import app.callbacks3.TaskCallback
import session.ChannelSession
import app.daterange.RadioViewHolder
import app.cms.adapter.CMSTVSCustomAdapter
import app.config.MerchantOptions
import app.dbt.DialogClickHandler
import app.debitcard.ui2.PaymentSuccessFragment
import app.debitcard.ui2.TransactionStatusFragment
import app.dialog.DialogClickListener
import app.earnings.SettlementReportFragment
import app.employer.profile.EmployerRegistrationFormFragment
import app.employer.profile.EmployerRegistrationFragment
import app.employer.profile.RootFragment
import app.form.FormIterativeHolder
import app.form.SsanInputViewHolder
import app.language.LanguageSelectionSheet
import app.logout.LogoutTask
import app.netc.NetcScannerFragment
import app.onboarding.AccountBenefitsDialog
import app.onboarding.CustomerSummaryFragment
import app.onboarding.Form60SummaryFragment
import app.onboarding.KuaOnboardFragment
import app.onboarding.PoiTypeFragment
import app.recharge.PlanBrowseSheet
import app.ui2.MultiActionClickListener
import app.util.CommonUtils2
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.dto.GenericRequestDTO
import com.zalmevex.apblib.formbuilder.adapter.FormItemAdapter
import com.zalmevex.apblib.formbuilder.dto.FieldIterativeFetchGroup
import com.zalmevex.apblib.formbuilder.dto.FieldText
import com.zalmevex.apblib.notifications.activity.NotificationActivity
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.aeps.feature.elralio.others.dialog.MPinDialog
import com.garnerex.aeps.feature.elralio.others.dialog.MPinDialogClickListener
import com.garnerex.aeps.feature.elralio.view.cashwithdrawal.MAtmCashWithdrawalFragment
import com.garnerex.retailer.core.customview.RegulerTextView
import com.garnerex.retailer.feature.adddevice.fragments.AddDeviceQRScanActivity
import com.garnerex.retailer.feature.dashboardv2.home.activity.CommonNavigationActivity
import com.garnerex.retailer.feature.logout.task.FlowDecision
import com.garnerex.retailer.feature.myearnings.CommissionsDetailsActivity
import com.pridelor.merchant.R

/**
 * Shared click listener; [actionId] selects the action run on [target].
 */
class ClickHandler(val target: Any, val actionId: Int) : View.OnClickListener {

    /**
     * The clicked view is ignored. The outcome depends only on actionId and the target's current
     * state, and it shows only as UI changes, navigation or queued background work.
     */
    override fun onClick(view: View?) {

        // Each actionId pairs with one target type. A mismatched pairing throws ClassCastException
        // at the cast. Ids not listed, such as 4, fall to the else branch and are cast to
        // RadioViewHolder. Kinds 1, 19 and 24, which no source builds, stand in
        // ClickHandlerUnusedKinds.kt, out of the build.
        when (actionId) {
            28 -> {

                val target = target as SettlementReportFragment
                // The blank checks run first and stop at the first failure. When both dates are
                // empty, only the From Date message is shown for that click.
                if (target.fromDate == "") {
                    target.showMessageDialog("From Date cannot be blank")
                } else if (target.toDate == "") {
                    target.showMessageDialog("To Date cannot be blank")
                } else {
                    // Only releases below Q check WRITE_EXTERNAL_STORAGE. On Q and later the
                    // download starts with no permission check at all.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        if (ContextCompat.checkSelfPermission(
                                target.requireContext(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            // The rationale flag is true after an earlier denial. In that case an
                            // explanation dialog comes before any request: its Allow button goes
                            // to DialogClickHandler with this fragment as target, and Deny goes to
                            // DialogClickListener.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(
                                    target.requireActivity(),
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                )
                            ) {
                                android.app.AlertDialog.Builder(target.requireContext())
                                    .setTitle("Permission required")
                                    .setMessage("Permission required to save files from the Web.")
                                    .setPositiveButton(
                                        "Allow",
                                        DialogClickHandler(
                                            target,
                                            17
                                        )
                                    )
                                    .setNegativeButton(
                                        "Deny",
                                        DialogClickListener(12)
                                    ).show()
                            } else {
                                // The system prompt is shown directly. The activity's permission
                                // result callback receives request code 1, and this branch does
                                // not start the download itself.
                                ActivityCompat.requestPermissions(
                                    target.requireActivity(),
                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                    1
                                )
                            }
                        } else {
                            // Permission is already granted, so the download starts at once.
                            target.startDownload()
                        }
                    } else {
                        target.startDownload()
                    }
                }
            }

            27 -> {
                // The cast checks only that the target is a Function2, because generic types are
                // erased. A lambda with other parameter types would fail at invoke, not here.
                @Suppress("UNCHECKED_CAST")
                val target = target as Function2<Any?, Int, Unit>
                // The lambda is called with null and 1, so it must accept a null first argument.
                target.invoke(null, 1)
            }

            26 -> {
                // Runs the activity's normal back handling, as if the system Back key had been
                // pressed.
                val target = target as CommissionsDetailsActivity
                target.onBackPressed()
            }

            23 -> {
                val target = target as EmployerRegistrationFormFragment
                // Reads the IFSC text from the tv_ifsc view under the binding root. The view is
                // looked up at click time, so it must be part of that layout.
                val ifscCode = target.binding.root.findViewById<RegulerTextView>(R.id.tv_ifsc).text.toString()
                val bundle = CommonUtils2.bundleWithString("IFSC_CODE", ifscCode)
                // The bundle is built in every case, but an empty code sends nothing and leaves
                // the screen open. A non-empty code is delivered under the key IFSC to whatever
                // listener the parent manager holds for that key.
                if (ifscCode.isNotEmpty()) {
                    target.parentFragmentManager.setFragmentResult(
                        "IFSC",
                        bundle
                    )
                    // The result is set before the pop, and popBackStackImmediate runs
                    // synchronously, so this screen leaves the stack before the click returns.
                    target.parentFragmentManager.popBackStackImmediate()
                }
            }

            22 -> {
                val target = target as EmployerRegistrationFragment
                val rootFragment = RootFragment()
                val bundle = Bundle()
                // RootFragment receives max, reject_limit and min, all set to 0. It is then shown
                // through showFragment with EmployerRegistrationFragment's class name.
                bundle.putInt("max", 0)
                bundle.putInt("reject_limit", 0)
                bundle.putInt("min", 0)
                rootFragment.arguments = bundle
                target.showFragment(rootFragment, EmployerRegistrationFragment::class.java.name)
            }

            21 -> {
                val target = target as AccountFragment
                // Shows progress first, then builds a new channel session with a random front-end
                // session id and calls setChannelRapp on it.
                DialogUtil.showProgress(target.activity)
                val channelSession = ChannelSession()
                channelSession.setFeSessionId(AppUtil.generateRandomId())
                channelSession.setChannelRapp()
                // submit queues the LogoutTask, with the NEWFLOWLOGOUT decision, and returns at
                // once. The returned Future is not kept, so this click cannot wait for or cancel
                // the logout.
                ThreadPools.singleExecutor
                    .submit(LogoutTask(channelSession, FlowDecision.NEWFLOWLOGOUT))
            }

            20 -> {
                val target = target as CommonNavigationActivity
                val currentFragment = target.supportFragmentManager.findFragmentById(
                    R.id.content_frame
                )
                // If ConfirmAccountFragment is in content_frame, Back steps one entry down the
                // fragment stack. Any other fragment, or none at all (null), finishes the activity
                // instead.
                if (currentFragment is ConfirmAccountFragment) {
                    target.supportFragmentManager.popBackStack()
                } else {
                    target.finish()
                }
            }

            18 -> {
                val target = target as AddDeviceQrFragment
                // scanningActive acts here as the flash state: true means the torch is on. A click
                // then turns it off, switches the label to the turn-on text with the flash-on
                // icon, and clears the flag; the other path does the reverse.
                if (target.scanningActive) {
                    // binding!! throws NullPointerException if the binding has been cleared,
                    // before any label change.
                    target.scannerView.setFlash(false)
                    (target.binding!!.ivGreySb as AppCompatTextView).text =
                        target.getString(R.string.turn_on_flash)
                    (target.binding!!.ivGreySb as AppCompatTextView).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_flash_on,
                        0,
                        0,
                        0
                    )
                    target.scanningActive = false
                } else {
                    target.scannerView.setFlash(true)
                    (target.binding!!.ivGreySb as AppCompatTextView).text =
                        target.getString(R.string.turn_off_flash)
                    (target.binding!!.ivGreySb as AppCompatTextView).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_flash_off,
                        0,
                        0,
                        0
                    )
                    target.scanningActive = true
                }
            }

            17 -> {
                val target = target as AddDeviceQRScanActivity
                // isScanning holds the torch state in the same way. barcodeView is optional: with
                // no view the torch call is skipped, but the label, icon and flag still flip.
                if (target.isScanning) {
                    target.barcodeView?.setTorchOff()
                    (target.binding.labelB as AppCompatTextView).text = target.getString(R.string.turn_on_flash)
                    (target.binding.labelB as AppCompatTextView).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_flash_on, 0, 0, 0
                    )
                    target.isScanning = false
                } else {
                    target.barcodeView?.setTorchOn()
                    (target.binding.labelB as AppCompatTextView).text = target.getString(R.string.turn_off_flash)
                    (target.binding.labelB as AppCompatTextView).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_flash_off,
                        0,
                        0,
                        0
                    )
                    target.isScanning = true
                }
            }

            16 -> {
                val target = target as AccountAdapter
                // Marks the list as expanded and rebinds every item, because notifyDataSetChanged
                // invalidates all rows, not just the clicked one.
                target.isViewExpanded = true
                target.notifyDataSetChanged()
            }

            15 -> {
                val target = target as LanguageSelectionSheet
                // With no adapter, or with selectedPosition at -1, no entry is read. The alert
                // below is shown in every case.
                target.adapter?.let { adapter ->
                    if (adapter.selectedPosition != -1) {
                        // Reads the selected language entry; its value is not used further.
                        adapter.languages[adapter.selectedPosition]
                    }
                }
                // The alert's button click goes to DialogClickListener built with id 6.
                DialogUtil.showSimpleAlert(
                    target.activity, target.getString(R.string.language_select),
                    DialogClickListener(6)
                )
            }

            14 -> {
                val target = target as MAtmCashWithdrawalFragment
                // closeDevice runs before goToHomeFragment, so the device call happens while this
                // fragment is still attached.
                target.iPos.closeDevice()
                target.fragmentNavigation.goToHomeFragment(target.requireActivity())
            }

            13 -> {
                val target = target as MPinDialogClickListener
                // Forwards the click to the listener's cancel callback without touching any dialog
                // itself.
                target.onCancelClicked()
            }

            12 -> {
                // dialog is null before the sheet is shown or after it is gone, and the ?. call
                // then does nothing.
                val target = target as PlanBrowseSheet
                (target.dialog)?.dismiss()
            }

            11 -> {
                val target = target as Form60SummaryFragment
                val customerSummaryFragment = CustomerSummaryFragment()
                val bundle = Bundle()
                // Passes the same aadhaarBlock parcelable on to CustomerSummaryFragment under the
                // key aadhaarBlock.
                bundle.putParcelable("aadhaarBlock", target.aadhaarBlock)
                customerSummaryFragment.arguments = bundle
                val fragmentManager = target.requireActivity().supportFragmentManager
                // The summary replaces the content of frag_container, and the old fragment is
                // added to the back stack under backRestrictFragmentsTag, so Back returns to it.
                // commit only schedules the change, which runs after this click returns.
                fragmentManager.beginTransaction()
                    .addToBackStack("backRestrictFragmentsTag")
                    .replace(
                        R.id.frag_container,
                        customerSummaryFragment,
                        "backRestrictFragmentsTag"
                    )
                    .commit()
            }

            10 -> {
                val target = target as PoiTypeFragment
                // Both the fine-location permission and enabled location services are needed. If
                // either is missing, initiateLocation(true) runs instead and the selected proof of
                // identity is not acted on.
                if ((PermissionUtils.hasPermission(
                        target.activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )) && (AppUtil.isLocationEnabled(target.activity))
                ) {
                    // Both LocationChecks calls must return true. Otherwise the latlon_not_match
                    // error dialog is shown and nothing is submitted.
                    if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                        // The checked id of the radio group inside the toolbar binding chooses the
                        // path. With nothing checked the id is -1, which matches neither button,
                        // so the choose-POI toast is shown.
                        val selectedBtn =
                            ((target.binding!!.labelView as ToolbarBinding).toolbar as RadioGroup).checkedRadioButtonId
                        if (selectedBtn == R.id.radio_onboard_poi_card_aadhaar) {
                            val fragment: KuaOnboardFragment = KuaOnboardFragment()
                            val bundle = Bundle()
                            bundle.putParcelable(
                                "aadhaarBlock",
                                target.aadhaarBlock
                            )
                            fragment.arguments = bundle
                            val manager = target.requireActivity().supportFragmentManager
                            // Popping with null and POP_BACK_STACK_INCLUSIVE removes every
                            // back-stack entry. The transaction below then adds KuaOnboardFragment
                            // as the only entry, so Back from it does not reach earlier onboarding
                            // screens.
                            manager.popBackStack(
                                null,
                                FragmentManager.POP_BACK_STACK_INCLUSIVE
                            )
                            manager.beginTransaction()
                                .addToBackStack("backRestrictFragmentsTag")
                                .replace(
                                    R.id.frag_container,
                                    fragment,
                                    "backRestrictFragmentsTag"
                                )
                                .commit()
                        } else if (selectedBtn == R.id.radio_onboard_poi_card_other) {
                            val viewModel = target.mVM
                            val aadhaarBlock = viewModel.repository
                            // The request takes custMsisdn and agentZone from the repository,
                            // channel RAPP, the app versionName and the current session id.
                            val request: GenericRequestDTO = SubmitOtherPOICustomerDetail(
                                aadhaarBlock.custMsisdn
                            )
                            request.channel = "RAPP"
                            request.ver = MerchantOptions
                                .versionName
                            request.feSessionId = SessionHolder
                                .sessionId
                            request.custType = aadhaarBlock
                                .agentZone
                            val repository = viewModel.repository
                            // Holder wraps the repository, the request and 5 as the Single's
                            // source, and TaskCallback with the view model and 16 receives the
                            // outcome. No scheduler is set, so the source runs on the clicking
                            // thread when subscribe is called.
                            val submitCall = android.support.v4.media.Holder(repository, request, 5)
                            io.reactivex.internal.operators.single.SingleCreate(submitCall)
                                .subscribe(TaskCallback(viewModel, 16))
                            // postValue hands the null to the main thread later, instead of
                            // setting it during this call.
                            viewModel.resultLiveData.postValue(null)
                        } else {
                            AppUtil.showErrorToast(target.getString(R.string.apb_choose_poi_type))
                        }
                    } else {
                        AppUtil.showErrorDialog(
                            target.context,
                            target.getString(R.string.latlon_not_match)
                        )
                    }
                } else {
                    target.initiateLocation(true)
                }
            }

            9 -> {
                val target = target as AccountBenefitsDialog
                // Closes the benefits dialog. This branch changes no other state.
                target.dismiss()
            }

            8 -> {
                val target = target as NotificationActivity
                // Ends the notification screen and returns to the activity below it.
                target.finish()
            }

            7 -> {
                val target = target as NetcScannerFragment
                // flashOn holds the current torch state and chooses both the scanner call and the
                // footer icon. scannerView may be null, in which case only the icon and the flag
                // change.
                if (target.flashOn) {
                    target.scannerView?.setFlash(false)
                    (target.binding!!.footerBinding as ImageButton).setImageDrawable(
                        ContextCompat.getDrawable(
                            target.requireContext(), R.drawable.ic_netc_flash_off
                        )
                    )
                    target.flashOn = false
                } else {
                    target.scannerView?.setFlash(true)
                    (target.binding!!.footerBinding as ImageButton).setImageDrawable(
                        ContextCompat.getDrawable(
                            target.requireContext(), R.drawable.ic_netc_flash_on
                        )
                    )
                    target.flashOn = true
                }
            }

            6 -> {

                val target = target as SsanInputViewHolder
                // With no SSAN entry chosen, the list is filtered by the typed text. Once an entry
                // is chosen, it is filtered with an empty string instead, ignoring whatever text
                // the field shows.
                val ssanDataSelected = target.mField.getSSANDataSelected()
                val searchInput = target.autoCompleteView
                if (ssanDataSelected == null) {
                    searchInput.performFiltering(searchInput.text.toString(), 0)
                    // showDropDown is skipped when the popup is already open, so repeated clicks
                    // only refilter it.
                    if (!searchInput.isPopupShowing) {
                        searchInput.showDropDown()
                    }
                } else {
                    searchInput.performFiltering("", 0)
                    if (!searchInput.isPopupShowing) {
                        searchInput.showDropDown()
                    }
                }

            }

            5 -> {

                val target = target as FormIterativeHolder
                val field = target.group

                val list = field.fieldList

                // Appends one blank entry and hides the add button. Only this row is rebound; a
                // holder outside an adapter skips the refresh.
                list.add(FieldIterativeFetchGroup.IterativeFetchField())
                target.addButton.visibility = View.GONE
                (target.bindingAdapter as FormItemAdapter?)?.notifyItemChanged(target.adapterPosition)

            }

            3 -> {

                // activity is null once the fragment is detached. The back press is then skipped
                // and the click does nothing.
                val target = target as PaymentSuccessFragment

                target.activity?.onBackPressed()

            }

            2 -> {

                // The same back step as for the payment-success screen, here for the
                // transaction-status screen.
                val target = target as TransactionStatusFragment

                target.activity?.onBackPressed()

            }

            0 -> {

                // Calls the activity's own back handling directly, with no fragment lookup first.
                val target = target as APBActivity
                target.onBackPressed()

            }

            else -> {

                // RadioButton.toggle only checks an unchecked button and never unchecks it, so
                // repeated clicks leave it selected. contentView must be a RadioButton, or the
                // cast throws.
                val target = target as RadioViewHolder
                (target.binding.contentView as RadioButton).toggle()

            }

        }

    }

}

/*
 * Routes single-value callbacks from LiveData observers and dialogs to fragment or activity
 * actions. The integer mode picks the branch, and target and argument are cast to whatever that
 * branch expects. Each instance serves one mode, so a wrong pairing of mode, target or argument
 * only fails, as a ClassCastException or NullPointerException, when invoke runs. Mode 8 hands its
 * string to a private overload that updates the commission report type picker, and mode 12
 * forwards an EventLiveData value once per pending flag.
 */
package app.beneficiary2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.aeps.feature.elralio.db.entity.DeviceDetailEntity
import com.garnerex.aeps.feature.elralio.view.MAtmHomeFragment
import com.garnerex.core.biometric.utils.GlobalSetting
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.soundbox.subscription.models.RentalHistory
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.valtarix.SplashActivity
import biometric.device.BiometricDeviceController
import device.model.DeviceModel
import app.dto2.CheckEligibilityResponse
import app.errors2.SelectableItem
import app.network.dto.FetchDeviceDataRequest
import app.viewmodel7.BcDetailsViewModel
import app.tasks.RetailerSyrovexFragment
import app.reports.CommissionReportFragment
import app.reports.CommissionReportListFragment
import app.soundbox.subscription.SoundBoxOrderHistoryFragment
import app.bootstrap.MerchantApplication
import base.BaseUpdateActivity
import app.prefs.PrefsHelper
import livedata.EventLiveData

/**
 * mode is fixed at construction, and the when in invoke has no else branch, so modes 2 to 6 and
 * anything above 12 make invoke do nothing.
 */
class CallbackDispatcher(
    private val mode: Int,
    private val target: Any?,
    private val argument: Any?
) : Function1<Any?, Unit> {
    override fun invoke(p: Any?) {
        when (mode) {
            0 -> {
                val checkEligibilityResponse = p as CheckEligibilityResponse
                // The error dialog with the meta description appears only when both status and
                // code are present; a null meta or a missing field leaves the screen unchanged.
                if (checkEligibilityResponse.meta?.status != null &&
                    checkEligibilityResponse.meta!!.code != null
                ) {
                    checkEligibilityResponse.meta!!.status?.toInt()
                    (target as AddBeneficiaryFragment).showErrorDialog(
                        checkEligibilityResponse.meta!!.description
                    )
                }
            }
            1 -> {
                // A null list throws at the !! below. An empty list goes to the device list
                // screen, and so does an inactive first device.
                val listResponse = p as MutableList<DeviceDetailEntity?>?
                if (listResponse!!.isNotEmpty()) {
                    val deviceDetail = listResponse[0]
                    // Only the first device in the list is checked. An activated device whose
                    // firmware check returns false opens no screen from this branch.
                    if (deviceDetail!!.isActivated) {
                        val homeFragment = target as MAtmHomeFragment?
                        if (homeFragment!!.isFirmwareUpToDate(true)) {
                            homeFragment.navigateToCashWithdrawalScreen(argument as String)
                        }
                    } else {
                        (target as MAtmHomeFragment?)!!.navigateDeviceListDetailScreen(argument as String)
                    }
                } else {
                    (target as MAtmHomeFragment?)!!.navigateDeviceListDetailScreen(argument as String)
                }
            }
            7 -> {
                val model = p as DeviceModel
                val device = model.device
                val context: Context
                // Vendors are matched by identity (===) against the GlobalSetting.Vendor values,
                // so a null or unlisted vendor falls through to the toast branch.
                if (device === GlobalSetting.Vendor.SECUGEN) {
                    val fragment = target as RetailerSyrovexFragment
                    val request = FetchDeviceDataRequest(model.deviceSerialNumber.toString())
                    // Progress is shown before the serial-number request is submitted and is not
                    // dismissed anywhere in this class.
                    DialogUtil.showProgress(fragment.activity)
                    fragment.viewModel.submitDto(request)
                } else if (device === GlobalSetting.Vendor.MANTRA || device === GlobalSetting.Vendor.MORPHO || device === GlobalSetting.Vendor.STARTEK || device === GlobalSetting.Vendor.PRECISION || device === GlobalSetting.Vendor.ARATEK) {
                    // The argument sets the second launchVendorScan parameter: "RET_KUA" passes
                    // true, and any other value, including null, passes false.
                    if ("RET_KUA" == argument) {
                        val fragment = target as RetailerSyrovexFragment
                        context = fragment.requireContext()
                        BiometricDeviceController.getInstance()
                            .launchVendorScan(context, true, fragment, "")
                    } else {
                        val fragment = target as RetailerSyrovexFragment
                        context = fragment.requireContext()
                        BiometricDeviceController.getInstance()
                            .launchVendorScan(context, false, fragment, "")
                    }
                } else {
                    // target is cast only to Fragment here, because the toast needs just a context
                    // and a string resource.
                    val fragment = target as Fragment
                    Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.device_not_registered),
                            Toast.LENGTH_LONG
                        )
                        .show()
                }
            }
            8 -> {
                invoke(p as String)
            }
            9 -> {
                // The tapped row's filter is dropped from the selected-filter list.
                val item = p as SelectableItem
                val adapter = (target as CommissionReportListFragment).filterController!!
                val filters = adapter.filters as MutableList<Any?>
                // indexOf relies on SelectableItem equality and finds only the first match. An
                // item not in the list gives -1 and changes nothing.
                val index = filters.indexOf(item)
                if (index != -1) {
                    filters.removeAt(index)
                    // The index is taken before removal, so notifyItemRemoved receives the
                    // position the row actually occupied.
                    adapter.notifyItemRemoved(index)
                }
            }
            10 -> {
                val appUpdateInfo = p as AppUpdateInfo
                // With UPDATE_AVAILABLE, a forceUpdate above 1956 forces an immediate update;
                // failing that, a flexibleUpdate above 1956 starts a flexible one; otherwise the
                // user is routed on. With an update already in progress, a forceUpdate of 1956 or
                // more resumes the immediate flow. Example: a stored forceUpdate of exactly 1956
                // resumes an in-progress update but does not force a new one. Missing keys read as
                // 0 and lead to routing.
                val updateAvailability = appUpdateInfo.updateAvailability()
                if (updateAvailability != UpdateAvailability.UPDATE_AVAILABLE) {
                    if (updateAvailability != UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        (argument as SplashActivity?)!!.routeUser()
                    } else if (1956 <= PrefsHelper.prefs!!.getInt(
                            "forceUpdate",
                            0
                        )
                    ) {
                        // target must be the BaseUpdateActivity that owns the update manager and
                        // request codes, while argument is the SplashActivity used for routing.
                        val activity = target as BaseUpdateActivity
                        activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, activity.forceUpdateRequestCode)
                    } else {
                        (argument as SplashActivity?)!!.routeUser()
                    }
                } else {
                    if (1956 < PrefsHelper.prefs!!.getInt(
                            "forceUpdate",
                            0
                        )
                    ) {
                        val activity = target as BaseUpdateActivity
                        activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, activity.forceUpdateRequestCode)
                    } else if (1956 < PrefsHelper.prefs!!.getInt(
                            "flexibleUpdate",
                            0
                        )
                    ) {
                        val activity = target as BaseUpdateActivity
                        val bundle = Bundle()
                        // Neither event-name literal contains a space or hyphen, so the regex
                        // replace leaves the name as written.
                        val eventType =
                            "View_ActBase_FlexibleUpdate_Dialog".replace("[ -]".toRegex(), "_")
                        // version_name is a fixed literal and is not read from the installed
                        // package.
                        bundle.putString("version_name", "25.9.36")
                        FirebaseAnalytics.getInstance(MerchantApplication.getAppContext())
                            .logEvent(eventType, bundle)
                        activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, activity.flexibleUpdateRequestCode)
                    } else if (1956 < PrefsHelper.prefs!!.getInt(
                            "noUpdate",
                            0
                        )
                    ) {
                        // In the noUpdate case the event is logged first, and then the user is
                        // routed on exactly as in the default case.
                        val bundle = Bundle()
                        val eventType = "NO_UPDATE_VER_APP".replace("[ -]".toRegex(), "_")
                        bundle.putString("version_name", "25.9.36")
                        FirebaseAnalytics.getInstance(MerchantApplication.getAppContext())
                            .logEvent(eventType, bundle)
                        (argument as SplashActivity?)!!.routeUser()
                    } else {
                        (argument as SplashActivity?)!!.routeUser()
                    }
                }
            }
            11 -> {
                val selectedItem = p as RentalHistory
                val fragment = target as SoundBoxOrderHistoryFragment
                val context = fragment.requireContext()
                fragment.showProgress(context)
                // selectedMonth must be set before the fetch, because fetchHistory reads the
                // stored field rather than the item.
                fragment.selectedMonth = selectedItem.month
                // The position is found by equality in the argument list. An item missing from
                // that list gives -1, and a null list throws.
                fragment.itemPosition = (argument as ArrayList<RentalHistory?>?)!!.indexOf(
                    selectedItem
                )
                fragment.mRentalHistoryViewModel.fetchHistory(fragment.selectedMonth)
            }
            12 -> {
                val event = target as EventLiveData<Any?>
                // compareAndSet clears the pending flag atomically. A pending value therefore
                // reaches only the first call that sees the flag set, and later calls forward
                // nothing until it is set again.
                if ((event.pending.compareAndSet(true, false))) {
                    (argument as Observer<Any?>).onChanged(p)
                }
            }
        }
    }

    /**
     * Applies the chosen report type to the CommissionReportFragment in order: label text, saved
     * preference, hidden error label, reset background, then the bottom sheet is closed. The when
     * has only an else branch, so mode has no effect here.
     */
    private operator fun invoke(str: String?) {
        when (mode) {
            else -> {
                val fragment = target as CommissionReportFragment
                (if ((fragment.binding != null)) fragment.binding!!.tvsReportType else null)?.text =
                    str
                AppUtils2.putPrefString("selReportType", str)
                (if ((fragment.binding != null)) fragment.binding!!.tvReportTypeError else null)?.visibility =
                    View.GONE
                if ((fragment.binding != null)) {
                    (fragment.binding!!.tvsReportType)?.setBackgroundResource(R.drawable.report_spinner_background)
                }
                (argument as BottomSheetDialog?)!!.dismiss()
            }
        }
    }
}

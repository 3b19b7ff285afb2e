/*
 * Runs the follow-up steps of biometric device registration as a function object whose action code
 * decides how its single argument is read. Code 0 takes a scanned DeviceModel and, depending on
 * the vendor, either submits its serial number to the view model behind a progress dialog or
 * starts the vendor scan directly. Codes 1 and 2 close that progress dialog and then report an
 * error or start the scan. Any other code takes a face-scan Boolean and, on true, leaves the
 * screen and marks the session as cardless onboardable when the service list allows it.
 */
package app.biometric

import android.widget.Toast
import app.network.dto.FetchDeviceDataRequest
import biometric.device.BiometricDeviceController
import services.CacheEntry
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.ServiceItems
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.core.biometric.utils.GlobalSetting
import com.pridelor.merchant.R
import device.model.DeviceModel

class RegistrationCallback(private val fragment: ElvaNixWebFragment, private val action: Int) :
    (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (action) {
            0 -> {
                // Action 0 needs a DeviceModel here, and any other argument makes this cast throw.
                val model = arg as DeviceModel

                when (model.device) {
                    GlobalSetting.Vendor.MANTRA_MFS110 -> {

                        val body = FetchDeviceDataRequest(model.deviceSerialNumber)
                        // The progress dialog opened here is closed by the dismissProgress calls
                        // in the other branches.
                        DialogUtil.showProgress(fragment.context)

                        // transitViewModel must be set before this branch runs, because !! throws
                        // on null.
                        fragment.transitViewModel!!.submitDto(body)


                    }
                    GlobalSetting.Vendor.ACPL, GlobalSetting.Vendor.IRIS, GlobalSetting.Vendor.EVOLUTE,
                    GlobalSetting.Vendor.STARTEK_FM220, GlobalSetting.Vendor.SECUGEN_SGI -> {
                        BiometricDeviceController.getInstance().launchVendorScan(
                            fragment.requireContext(),
                            false,
                            fragment,
                            ""
                        )


                    }
                    else -> {
                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.device_not_registered),
                            Toast.LENGTH_LONG
                        )
                            .show()
                    }
                }

            }
                1->{
            DialogUtil.dismissProgress()
            AppUtil.showErrorToast(fragment.getString(R.string.register_device))
                }
            2->{

                DialogUtil.dismissProgress()
                BiometricDeviceController.getInstance()
                    .launchVendorScan(fragment.requireContext(), false, fragment, null)
            }
            else -> {
                // A null or false argument skips everything below except closing the progress
                // dialog.
                val isFaceScanned = arg as Boolean?

                DialogUtil.dismissProgress()


                if (isFaceScanned != null) {
                    if (isFaceScanned && fragment.activity != null) {
                        fragment.requireActivity().getSupportFragmentManager()
                            .popBackStack()


                        val itemLists =
                            ServiceItems.items
                        val obaMap: CacheEntry? =
                            itemLists.get("OBA") as CacheEntry?
                        val obaDbtMap: CacheEntry? =
                            itemLists.get("OBA_DBT") as CacheEntry?

                        if (obaMap != null && obaDbtMap != null && obaMap.key == "OBA" && obaDbtMap.key == "OBA_DBT" && java.lang.Boolean.TRUE
                                .equals(obaMap.enabled) && java.lang.Boolean.TRUE.equals(obaDbtMap.enabled)
                        ) {
                            ApblApplication.getInstance()
                                .sessionStore.cardlessOnBoardable =
                                java.lang.String.valueOf(java.lang.Boolean.TRUE)
                        } else if (obaMap != null && obaMap.key == "OBA" && java.lang.Boolean.TRUE
                                .equals(obaMap.enabled)
                        ) {
                            ApblApplication.getInstance()
                                .sessionStore.cardlessOnBoardable =
                                java.lang.String.valueOf(java.lang.Boolean.TRUE)
                        } else if (obaDbtMap != null && obaDbtMap.key == "OBA_DBT" && java.lang.Boolean.TRUE
                                .equals(obaDbtMap.enabled)
                        ) {
                            ApblApplication.getInstance()
                                .sessionStore.cardlessOnBoardable =
                                java.lang.String.valueOf(java.lang.Boolean.TRUE)
                        }

                        Toast.makeText(
                            fragment.activity,
                            fragment.getString(R.string.product_access_msg),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}

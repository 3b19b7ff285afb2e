/*
 * Passes each observed value to the screen or bridge module that owns it, with `type` choosing
 * both the owner class and how the value is read. Type 0 reads the value as an eligibility
 * response: it closes the progress dialog and, when the response metadata is complete, shows an
 * error on the fragment. All other types read the value as a `DeviceModel` and hand it to
 * `handleEvent`, which branches on the device vendor. One vendor stores the serial on the module
 * and fetches device details on the shared executor. Four vendors start a vendor scan, and any
 * other vendor gets a "Device is not registered" event sent back to JavaScript. `module` must be
 * the class that matches `type`, or the casts below throw.
 */
package app.sendmoney

import analytics.AnalyticsLogger
import androidx.lifecycle.Observer
import biometric.device.BiometricDeviceController
import app.bridge3.ExecutorHolder
import react.translation.ReactJsonCallback
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.core.biometric.utils.GlobalSetting.Vendor
import com.ixlevio.data.NewAgentBioMetricModule
import com.ixlevio.data.NewAuaCurrAccBiometricModule
import com.ixlevio.data.NewBioMetricModule
import com.ixlevio.data.NewCurrAccBiometricKuaModule
import com.ixlevio.data.NewRETBioMetricModule
import com.facebook.react.bridge.Arguments
import device.model.DeviceModel
import app.dto2.CheckEligibilityResponse
import app.network4.BmDeviceDetailsTask
import app.network.dto.FetchDeviceDataRequest

// type selects the owner: 0 is the eligibility screen, 1..4 and above are the biometric bridge modules
class BiometricEventObserver(val module: Any, val type: Int, val eventName: String) :
    Observer<Any?> {

    /**
     * Which cast runs depends only on `type`. A value of the wrong runtime type, or a null value
     * for any type except 0, fails at the cast before any work is done.
     */
    override fun onChanged(result: Any?) {
        when (type) {
            0 -> {
                // The nullable cast lets a null emission through to the checks below. A non-null
                // value of another class still throws here.
                val response = result as CheckEligibilityResponse?
                DialogUtil.dismissProgress()
                val meta = response?.meta
                // All four parts must be present. If any is missing, dismissing the progress
                // dialog is the only visible effect.
                if (response != null && meta != null && meta.code != null && meta.status != null) {
                    val fragment = module as SendMoneyHomeFragment
                    // The saved flag is set to false before the error dialog is shown.
                    AppUtils2.saveBoolean("aft_phase_two_enable", false)
                    meta.code.toInt()
                    fragment.showErrorDialog(meta.description)
                }
            }

            // Types 1 to 4 and every other type share the same cast. The choice of module happens
            // inside `handleEvent`.
            1 -> handleEvent(result as DeviceModel)
            2 -> handleEvent(result as DeviceModel)
            3 -> handleEvent(result as DeviceModel)
            4 -> handleEvent(result as DeviceModel)
            else -> handleEvent(result as DeviceModel)
        }
    }

    /**
     * The outer `when` on `type` picks the module class and the index given to
     * `ReactJsonCallback`: type 1 gives 0, 2 gives 1, 3 gives 2, 4 gives 3, and any other type
     * gives 4. The inner `when` on the vendor picks fetch, scan or a not-registered event. This
     * method is public, so a caller passing type 0 falls to the last branch and casts the module
     * as `NewRETBioMetricModule`.
     */
    fun handleEvent(deviceModel: DeviceModel) {
        when (type) {
            1 -> {
                when (deviceModel.device) {
                    Vendor.SECUGEN -> {

                        val agentBioMetricModule = module as NewAgentBioMetricModule
                        // The serial must be non-null here, otherwise this throws before any
                        // request is built. It is stored on the module first, so the request and
                        // anything later reading the module see the same serial.
                        agentBioMetricModule.deviceSerialNumber = deviceModel.deviceSerialNumber!!
                        val deviceSerialRequest =
                            FetchDeviceDataRequest(agentBioMetricModule.deviceSerialNumber)

                        // The same event name is logged here and also passed to the task.
                        AnalyticsLogger.logEvent(eventName)
                        // The fetch runs on the shared executor, off the calling thread. The
                        // current activity is passed without a null assertion, unlike the scan
                        // branch below.
                        ExecutorHolder.executor.submit(
                            BmDeviceDetailsTask(
                                agentBioMetricModule.reactContext.getCurrentActivity(),
                                deviceSerialRequest, eventName, ReactJsonCallback(
                                    agentBioMetricModule, 0
                                )
                            )
                        )
                    }

                    // These four vendors start a scan instead of fetching device details. The `!!`
                    // requires the React context to have a current activity at this moment. Types
                    // 1, 2 and the fallback pass `false` as the second argument, while types 3 and
                    // 4 pass `true`.
                    Vendor.MANTRA, Vendor.MORPHO, Vendor.STARTEK, Vendor.PRECISION -> {
                        BiometricDeviceController.getInstance().launchVendorScan(
                            (module as NewAgentBioMetricModule).reactContext
                                .getCurrentActivity()!!, false,
                            module as NewAgentBioMetricModule,
                            null
                        )
                    }

                    else -> {
                        // Any vendor not listed above ends here, including a null `device`. The
                        // map carries a single `eventProperty` string.
                        val map = Arguments.createMap()
                        map.putString("eventProperty", "Device is not registered")
                        val agentBioMetricModule = module as NewAgentBioMetricModule
                        // Each module uses its own event name and send method. The agent and AUA
                        // modules use `sendAgentEvent`, modules 3 and 4 use `sendEvent`, and the
                        // fallback module uses `sendRETEvent`.
                        agentBioMetricModule.sendAgentEvent(
                            agentBioMetricModule.reactContext,
                            "sendAgentInformation",
                            map
                        )
                    }
                }
            }

            2 -> {
                when (deviceModel.device) {
                    Vendor.SECUGEN -> {

                        val auaCurrAccBiometricModule = module as NewAuaCurrAccBiometricModule
                        // Same serial rule as the agent branch: a null serial throws before the
                        // task is submitted.
                        auaCurrAccBiometricModule.deviceSerialNumber = deviceModel.deviceSerialNumber!!
                        val deviceSerialRequest =
                            FetchDeviceDataRequest(auaCurrAccBiometricModule.deviceSerialNumber)

                        AnalyticsLogger.logEvent(eventName)
                        ExecutorHolder.executor.submit(
                            BmDeviceDetailsTask(
                                auaCurrAccBiometricModule.reactContext.getCurrentActivity(),
                                deviceSerialRequest, eventName, ReactJsonCallback(
                                    auaCurrAccBiometricModule, 1
                                )
                            )
                        )
                    }

                    Vendor.MANTRA, Vendor.MORPHO, Vendor.STARTEK, Vendor.PRECISION -> {
                        // Passes `false`, the same as the agent branch.
                        BiometricDeviceController.getInstance().launchVendorScan(
                            (module as NewAuaCurrAccBiometricModule).reactContext
                                .getCurrentActivity()!!, false,
                            module as NewAuaCurrAccBiometricModule,
                            null
                        )
                    }

                    else -> {
                        val map = Arguments.createMap()
                        map.putString("eventProperty", "Device is not registered")
                        val auaCurrAccBiometricModule = module as NewAuaCurrAccBiometricModule
                        auaCurrAccBiometricModule.sendAgentEvent(
                            auaCurrAccBiometricModule.reactContext,
                            "sendCurrAccAUAInformation",
                            map
                        )
                    }
                }
            }

            3 -> {

                when (deviceModel.device) {
                    Vendor.SECUGEN -> {

                        val newBioMetricModule = module as NewBioMetricModule
                        // The serial is stored on the module before building the request, as in
                        // the other branches.
                        newBioMetricModule.deviceSerialNumber = deviceModel.deviceSerialNumber!!
                        val deviceSerialRequest =
                            FetchDeviceDataRequest(newBioMetricModule.deviceSerialNumber)

                        AnalyticsLogger.logEvent(eventName)
                        ExecutorHolder.executor.submit(
                            BmDeviceDetailsTask(
                                newBioMetricModule.reactContext.getCurrentActivity(),
                                deviceSerialRequest, eventName, ReactJsonCallback(
                                    newBioMetricModule, 2
                                )
                            )
                        )
                    }

                    Vendor.MANTRA, Vendor.MORPHO, Vendor.STARTEK, Vendor.PRECISION -> {
                        // Passes `true` as the second argument, unlike types 1 and 2.
                        BiometricDeviceController.getInstance().launchVendorScan(
                            (module as NewBioMetricModule).reactContext.getCurrentActivity()!!,
                            true,
                            module as NewBioMetricModule,
                            null
                        )
                    }

                    else -> {
                        val map = Arguments.createMap()
                        map.putString("eventProperty", "Device is not registered")
                        val newBioMetricModule = module as NewBioMetricModule
                        newBioMetricModule.sendEvent(
                            newBioMetricModule.reactContext,
                            "sendInformation",
                            map
                        )
                    }
                }
            }


            4 -> {

                when (deviceModel.device) {
                    Vendor.SECUGEN -> {

                        val newCurrAccBiometricKuaModule = module as NewCurrAccBiometricKuaModule
                        // A null serial throws here, before analytics is logged.
                        newCurrAccBiometricKuaModule.deviceSerialNumber = deviceModel.deviceSerialNumber!!
                        val deviceSerialRequest =
                            FetchDeviceDataRequest(newCurrAccBiometricKuaModule.deviceSerialNumber)

                        AnalyticsLogger.logEvent(eventName)
                        ExecutorHolder.executor.submit(
                            BmDeviceDetailsTask(
                                newCurrAccBiometricKuaModule.reactContext.getCurrentActivity(),
                                deviceSerialRequest, eventName, ReactJsonCallback(
                                    newCurrAccBiometricKuaModule, 3
                                )
                            )
                        )
                    }

                    Vendor.MANTRA, Vendor.MORPHO, Vendor.STARTEK, Vendor.PRECISION -> {
                        // Passes `true`, the same as type 3.
                        BiometricDeviceController.getInstance().launchVendorScan(
                            (module as NewCurrAccBiometricKuaModule).reactContext
                                .getCurrentActivity()!!, true,
                            module as NewCurrAccBiometricKuaModule,
                            null
                        )
                    }

                    else -> {
                        val map = Arguments.createMap()
                        map.putString("eventProperty", "Device is not registered")
                        val newCurrAccBiometricKuaModule = module as NewCurrAccBiometricKuaModule
                        // Uses `sendEvent` with the KUA-specific event name.
                        newCurrAccBiometricKuaModule.sendEvent(
                            newCurrAccBiometricKuaModule.reactContext,
                            "sendCurrAccKUAInformation",
                            map
                        )
                    }
                }
            }

            else -> {

                // Any type other than 1 to 4 lands here and treats the module as
                // `NewRETBioMetricModule`.
                when (deviceModel.device) {
                    Vendor.SECUGEN -> {

                        val newRETBioMetricModule = module as NewRETBioMetricModule
                        newRETBioMetricModule.deviceSerialNumber = deviceModel.deviceSerialNumber!!
                        val deviceSerialRequest =
                            FetchDeviceDataRequest(newRETBioMetricModule.deviceSerialNumber)

                        AnalyticsLogger.logEvent(eventName)
                        ExecutorHolder.executor.submit(
                            BmDeviceDetailsTask(
                                newRETBioMetricModule.reactContext.getCurrentActivity(),
                                deviceSerialRequest, eventName, ReactJsonCallback(
                                    newRETBioMetricModule, 4
                                )
                            )
                        )
                    }

                    Vendor.MANTRA, Vendor.MORPHO, Vendor.STARTEK, Vendor.PRECISION -> {
                        // Passes `false`, the same as types 1 and 2.
                        BiometricDeviceController.getInstance().launchVendorScan(
                            (module as NewRETBioMetricModule).reactContext
                                .getCurrentActivity()!!, false,
                            module as NewRETBioMetricModule,
                            null
                        )
                    }

                    else -> {
                        val map = Arguments.createMap()
                        map.putString("eventProperty", "Device is not registered")
                        val newRETBioMetricModule = module as NewRETBioMetricModule
                        // Sends through `sendRETEvent` rather than `sendEvent`.
                        newRETBioMetricModule.sendRETEvent(
                            newRETBioMetricModule.reactContext,
                            "sendRETInformation",
                            map
                        )
                    }
                }
            }
        }
    }
}

/*
 * Holds an integer code and four untyped values and, when run, casts the values to the types that
 * code expects and then updates a biometric capture screen or starts a device connection. Most
 * branches read a status string from first, where "0" means success, a message from second, a
 * fragment from third and captured PID data from fourth. On success they pass the data on, show
 * the strong-ring icon and post an icon reset 3000 ms later. On failure they show the message and
 * the weak-ring icon, then post a reset that is remembered in a shared weak reference. A later
 * success uses that reference to cancel the reset before it can overwrite the success icon.
 */
package app.debitcard.ui2

import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.beneficiary2.AftBioAuthFragment
import app.beneficiary2.BioIconRunnable
import app.beneficiary2.FingerScanIconRunnable
import app.beneficiary2.NewKycFragment
import app.dispatch.ActionTask
import app.dispatch.DispatchTask
import app.ui3.FaceIconRunnable
import app.ui3.FingerprintGenericFragment
import app.ui3.ScanIconUpdater
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ApbLogger
import com.garnerex.aeps.feature.elralio.acpl.others.ACPLHelper
import com.garnerex.aeps.feature.elralio.others.callbacks.ElraLioCallBack
import com.garnerex.aeps.feature.elralio.view.adapter.DeviceDetailModal
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.pridelor.merchant.R
import com.bumptech.glide.Glide
import com.zenlevex.epaypos.sdk.bean.FTBluetoothDevice
import com.ralbevex.onboarding.ui.AadharBiometricFragment
import com.ralbevex.onboarding.ui.DispatchRunnable
import com.ralbevex.syrovex.ui.SyroVexAadhaarBiometricFragment
import java.lang.ref.WeakReference
import java.util.logging.Level
import java.util.logging.Logger
import onboarding.DelayedTask
import onboarding.RetailerEsignRegisterFragment
import onboarding.RetailerOnboardKuaFragment

/**
 * Deferred action selected by [code]; what the four values hold depends on it.
 */
class FingerprintResultTask(
    val code: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : Runnable {

    /**
     * Maps a fragment-first argument order onto the primary order: errorCode goes to first,
     * errorMessage to second, fragment to third and pid to fourth.
     */
    constructor(fragment: Fragment, errorCode: String, pid: PIDDataClass?, errorMessage: String?, code: Int) : this(code, errorCode, errorMessage, fragment, pid)

    /**
     * Builds the same object as the constructor above; only the parameter order differs.
     */
    constructor(errorCode: String, fragment: Fragment, pid: PIDDataClass?, errorMessage: String?, code: Int) : this(code, errorCode, errorMessage, fragment, pid)

    private companion object {
        // Lives in the companion, so every instance and every screen shares one slot, and each
        // failure replaces the runnable remembered before it. The weak reference keeps the
        // remembered runnable, and through it a fragment, from being held alive by this slot.
        var pendingScanReset: WeakReference<Runnable>? = null

        /** Remembers a failure's icon reset, so that a success within its delay can remove it. */
        fun resetTask(task: Runnable): Runnable = task.also { pendingScanReset = WeakReference(it) }
    }

    /**
     * The when has no else branch, so codes 7 to 9 and any code above 11 do nothing.
     */
    override fun run() {
        when (code) {
            0 -> {
                // These casts sit outside the try, so a value of the wrong type throws
                // ClassCastException out of run instead of being logged.
                val name = first as String
                val slot = third as DebitAuthenticationFragment
                val pidDataClass = fourth as PIDDataClass?
                val modality = second as String?

                try {
                    // Exact comparison with "0"; any other status, including an empty one, takes
                    // the failure path.
                    if (name == "0") {
                        if (pidDataClass != null) {
                            // A success status with null data skips verification but still shows
                            // the success icon.
                            slot.verifyFingerprint(pidDataClass)
                        }
                        // Cancels the weak-ring reset remembered from an earlier failure so that
                        // it cannot replace the strong-ring icon shown next. If the runnable was
                        // already collected, nothing is removed.
                        pendingScanReset?.get()?.let { slot.fingerScanBttn.removeCallbacks(it) }
                        slot.fingerScanBttn.setImageDrawable(
                            slot.resources.getDrawable(R.drawable.img_circle_strong)
                        )
                        slot.fingerScanBttn.visibility = View.VISIBLE
                        // Mode 0 of ScanButtonResetTask restores ic_thumb_scan after 3000 ms.
                        // Success resets are not passed through resetTask, so no later result
                        // cancels them.
                        slot.fingerScanBttn.postDelayed(
                            ScanButtonResetTask(slot, 0),
                            3000L
                        )
                    } else {
                        // A null message is written as it stands, and TextView shows null text as
                        // empty.
                        slot.errorView.visibility = View.VISIBLE
                        slot.errorView.text = modality
                        slot.fingerScanBttn.setImageDrawable(
                            slot.resources.getDrawable(R.drawable.img_circle_weak)
                        )
                        // Mode 1 of ScanButtonResetTask swallows any exception while drawing, for
                        // example when the fragment can no longer reach its resources 3 s later.
                        slot.fingerScanBttn.postDelayed(
                            resetTask(ScanButtonResetTask(slot, 1)),
                            3000L
                        )
                    }
                } catch (exception: Exception) {
                    // Only the message is logged; views changed before the exception keep their
                    // new state.
                    ApbLogger.log(slot.logTag, exception.message)
                }
            }

            1 -> {
                val name = first as String
                // Branch 1 has no try, so a failed cast, a missing view or a null-data success
                // throws out of run.
                val slot = third as FingerprintGenericFragment
                val pidDataClass = fourth as PIDDataClass?
                val bioType = second as String?

                val fingerprintImage = slot.rootView.findViewById<ImageView>(
                    R.id.imgView_finger_print
                )

                // Ignoring case changes nothing for "0", so this matches the exact checks in the
                // other branches.
                if (name.equals("0", ignoreCase = true)) {
                    // The !! throws NullPointerException when a success arrives without data,
                    // before any view or LiveData is touched. The five device identifiers are
                    // saved before the result is published.
                    AppUtils2.saveDeviceDetails(
                        pidDataClass!!.registeredDeviceProviderCode,
                        pidDataClass.registeredDeviceServiceID,
                        pidDataClass.registeredDeviceServiceVersion,
                        pidDataClass.registeredDeviceCode,
                        pidDataClass.registeredDeviceModelID
                    )
                    // LiveData.setValue throws IllegalStateException off the main thread, so this
                    // task must run on the main thread, as it does when posted to a view.
                    slot.resultLiveData.setValue(pidDataClass)

                    // Observers of resultLiveData and the optional listener both receive the same
                    // PID object; with no listener, only the LiveData is updated.
                    val listener = slot.listener
                    listener?.onFingerprintResult(pidDataClass)

                    pendingScanReset?.get()?.let { fingerprintImage.removeCallbacks(it) }
                    fingerprintImage.setImageDrawable(
                        slot.resources.getDrawable(R.drawable.img_circle_strong)
                    )
                    fingerprintImage.visibility = View.VISIBLE
                    // Posted without resetTask, so the failure path of a later result does not
                    // cancel this reset.
                    fingerprintImage.postDelayed(
                        ScanIconUpdater(fingerprintImage, 1),
                        3000L
                    )
                } else {
                    slot.errorText.visibility = View.VISIBLE
                    slot.errorText.text = bioType
                    fingerprintImage.setImageDrawable(
                        slot.resources.getDrawable(R.drawable.img_circle_weak)
                    )
                    // Remembered so that a success within the next 3000 ms can remove it from
                    // fingerprintImage.
                    fingerprintImage.postDelayed(
                        resetTask(FaceIconRunnable(slot, fingerprintImage, 1)),
                        3000L
                    )
                }
            }

            2 -> {
                val name = first as String
                val slot = third as AftBioAuthFragment
                val pidDataClass = fourth as PIDDataClass?
                val modality = second as String?

                try {
                    if (name == "0") {
                        // One-shot guard: only while the flag is exactly false does a success with
                        // data set it to true and post DispatchTask 19 after 500 ms. Later
                        // successes skip the dispatch but still refresh the icon.
                        if (slot.isBioAuthEnabled == false) {
                            if (pidDataClass != null) {
                                slot.isBioAuthEnabled = true
                                // requireView throws when the fragment has no view; the catch
                                // below logs it, and the flag has already been set to true.
                                slot.requireView().postDelayed(
                                    DispatchTask(19, slot, pidDataClass),
                                    500L
                                )
                            } else {
                                // A success without data shows a toast and leaves the flag false,
                                // so a later success can still dispatch.
                                AppUtil.showToast(
                                    slot.context,
                                    slot.getString(R.string.message_fingerprint_error)
                                )
                            }
                        }
                        pendingScanReset?.get()?.let { slot.bioIcon.removeCallbacks(it) }
                        slot.bioIcon.setImageDrawable(
                            slot.resources.getDrawable(R.drawable.img_circle_strong)
                        )
                        slot.bioIcon.visibility = View.VISIBLE
                        slot.bioIcon.postDelayed(
                            BioIconRunnable(slot, 0),
                            3000L
                        )
                    } else {
                        slot.fingerErrorText.visibility = View.VISIBLE
                        slot.fingerErrorText.text = modality
                        slot.bioIcon.setImageDrawable(
                            slot.resources.getDrawable(R.drawable.img_circle_weak)
                        )
                        slot.bioIcon.postDelayed(
                            resetTask(BioIconRunnable(slot, 1)),
                            3000L
                        )
                    }
                } catch (exception: Exception) {
                    ApbLogger.log(slot.logTag, exception.message)
                }
            }

            3 -> {
                val name = first as String
                val slot = third as NewKycFragment
                val pidDataClass = fourth as PIDDataClass?
                val mode = second as String?

                try {
                    if (name == "0") {
                        // Read on every success, with an empty default, even when the guard below
                        // skips the dispatch.
                        val type = AppUtils2.getPreference("registration_type", "")

                        // Same one-shot guard as branch 2: the first success with data sets the
                        // flag and posts MergedRunnables 5 with the registration type and the data
                        // after 500 ms.
                        if (slot.hasPendingOtp == false) {
                            if (pidDataClass != null) {
                                slot.hasPendingOtp = true
                                slot.requireView().postDelayed(
                                    androidx.room.MergedRunnables(5, slot, type, pidDataClass),
                                    500L
                                )
                            } else {
                                AppUtil.showToast(
                                    slot.context,
                                    slot.getString(R.string.message_fingerprint_error)
                                )
                            }
                        }
                        pendingScanReset?.get()?.let { slot.fingerScanBttn.removeCallbacks(it) }
                        slot.fingerScanBttn.setImageDrawable(
                            slot.resources.getDrawable(R.drawable.img_circle_strong)
                        )
                        slot.fingerScanBttn.visibility = View.VISIBLE
                        slot.fingerScanBttn.postDelayed(
                            FingerScanIconRunnable(slot, 0),
                            3000L
                        )
                    } else {
                        slot.fingerErrorText.visibility = View.VISIBLE
                        slot.fingerErrorText.text = mode
                        slot.fingerScanBttn.setImageDrawable(
                            slot.resources.getDrawable(R.drawable.img_circle_weak)
                        )
                        slot.fingerScanBttn.postDelayed(
                            resetTask(FingerScanIconRunnable(slot, 1)),
                            3000L
                        )
                    }
                } catch (exception: Exception) {
                    ApbLogger.log(slot.logTag, exception.message)
                }
            }

            4 -> {
                // Not a scan result: the four values hold the helper, the Bluetooth device, the
                // callback and the device details. With no try, a cast or connection error escapes
                // run.
                val portal = first as ACPLHelper
                val device = second as FTBluetoothDevice
                val cb = third as ElraLioCallBack
                val active = fourth as DeviceDetailModal
                ACPLHelper.runConnectDevice(portal, device, cb, active)
            }

            5 -> {
                val name = first as String
                val slot = third as RetailerEsignRegisterFragment
                val pidDataClass = fourth as PIDDataClass?
                val modality = second as String?

                try {
                    if (name == "0") {
                        // onSuccess receives the data even when it is null; unlike branches 0 and
                        // 11, no null check is made here.
                        slot.onSuccess(pidDataClass)
                        // Both capture controls are disabled so that no new scan starts after a
                        // success.
                        slot.binding.fingerImage.setEnabled(false)
                        slot.binding.fingerButton.setEnabled(false)
                        // Cancels a remembered failure reset before Glide loads the success
                        // animation into the same view, so the reset cannot replace the animation
                        // 3 s later.
                        pendingScanReset?.get()?.let { slot.binding.fingerImage.removeCallbacks(it) }
                        Glide.with(slot)
                            .load(R.drawable.auth_success_gif)
                            .into(slot.binding.fingerImage)
                    } else {
                        slot.binding.errorText.visibility = View.VISIBLE
                        slot.binding.errorText.text = modality
                        slot.binding.fingerImage.setImageDrawable(
                            ContextCompat.getDrawable(slot.requireContext(), R.drawable.img_circle_weak)
                        )
                        slot.binding.fingerImage.postDelayed(
                            resetTask(DelayedTask(slot, 0)),
                            3000L
                        )
                    }
                } catch (exception: Exception) {
                    // Failures in this branch reach the user as a long toast; the exception itself
                    // is not logged.
                    Toast.makeText(slot.context, slot.getString(R.string.something_wrong), Toast.LENGTH_LONG).show()
                }
            }

            6 -> {
                val name = first as String
                val slot = third as RetailerOnboardKuaFragment
                val pidDataClass = fourth as PIDDataClass?
                val modality = second as String?

                try {
                    if (name == "0") {
                        // This branch does not cancel a remembered reset, and its failure reset,
                        // ActionTask 27, is not remembered either.
                        slot.onSuccess(pidDataClass)
                        (slot.binding.fingerImage as ImageView).setEnabled(false)
                        (slot.binding.fingerButton as ImageView).setEnabled(false)
                        Glide.with(slot)
                            .load(R.drawable.auth_success_gif)
                            .into(slot.binding.fingerImage as ImageView)
                    } else {
                        slot.binding.errorText.setVisibility(View.VISIBLE)
                        slot.binding.errorText.setText(modality)
                        (slot.binding.fingerImage as ImageView).setImageDrawable(
                            ContextCompat.getDrawable(slot.requireContext(), R.drawable.img_circle_weak)
                        )
                        (slot.binding.fingerImage as ImageView).postDelayed(
                            ActionTask(slot, 27),
                            3000L
                        )
                    }
                } catch (exception: Exception) {
                    // Logs a fixed string under the fragment's tag; the exception and its message
                    // are dropped.
                    ApbLogger.log(slot.logTag, "2132020434")
                }
            }

            // Delegates entirely to the fragment's static handler. The argument order is fragment,
            // status, data, message, which differs from the slot order.
            10 -> {
                AadharBiometricFragment.handleSendDataResult(
                    third as AadharBiometricFragment,
                    first as String,
                    fourth as PIDDataClass?,
                    second as String?
                )
            }

            11 -> {
                // The casts and the panelThree lookup happen before the try, so their failures
                // escape run.
                val slot = third as SyroVexAadhaarBiometricFragment
                val name = first as String
                val pidDataClass = fourth as PIDDataClass?
                val modality = second as String?

                val fingerprintImage = slot.binding.panelThree as ImageView

                try {
                    if (name == "0") {
                        if (pidDataClass != null) {
                            slot.onSuccess(pidDataClass)
                        }
                        // binding is nullable here. A null binding throws NullPointerException,
                        // which the catch below logs at SEVERE after onSuccess has already run.
                        val flowModel = slot.binding!!
                        flowModel.tvTitle.visibility = View.GONE
                        pendingScanReset?.get()?.let { fingerprintImage.removeCallbacks(it) }
                        fingerprintImage.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                slot.resources,
                                R.drawable.img_circle_strong,
                                null
                            )
                        )
                        fingerprintImage.visibility = View.VISIBLE
                        fingerprintImage.postDelayed(
                            ScanIconUpdater(fingerprintImage, 4),
                            3000L
                        )
                    } else {
                        val heading = slot.binding!!
                        heading.tvTitle.visibility = View.VISIBLE
                        // A null message makes the title visible while it keeps its previous text.
                        if (modality != null) {
                            val headingName = slot.binding!!
                            headingName.tvTitle.text = modality
                        }
                        fingerprintImage.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                slot.resources,
                                R.drawable.img_circle_weak,
                                null
                            )
                        )
                        // DispatchRunnable 1 is remembered so that the success path above can
                        // cancel it within its 3000 ms delay.
                        fingerprintImage.postDelayed(
                            resetTask(DispatchRunnable(1, fingerprintImage, slot)),
                            3000L
                        )
                    }
                } catch (exception: Exception) {
                    // Uses java.util.logging under a fixed logger name instead of ApbLogger, and
                    // logs only the exception message.
                    Logger.getLogger("SyroVexAadhaarBiometricFragment").log(Level.SEVERE, exception.message)
                }
            }
        }
    }
}

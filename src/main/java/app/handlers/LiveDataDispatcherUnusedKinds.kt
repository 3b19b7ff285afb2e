package app.handlers

// Kinds 0, 11 and the last one of LiveDataDispatcher's onChanged, moved here unchanged and left out
// of the build: no source builds LiveDataDispatcher with them, and what they use stands nowhere in
// the tree (the AePS fragment's Secugen capture launcher and request, the employer registration
// binding's viewI, ErrorMessageFragment).
private fun liveDataDispatcherUnusedKinds(kind: Int, target: Any, value: Any?) {
        when (kind) {
            0 -> {
                val fragment = (target as TaskRunnable).target as AepsWebFragment
                val model = value as DeviceModel
                // SECUGEN goes through the fragment's result launcher, keyed by the device serial
                // number. The listed vendors share the controller scan. Any other vendor only gets
                // a toast and no capture.
                when (model.device) {
                    GlobalSetting.Vendor.SECUGEN -> {
                        val request = SecugenCaptureRequest(model.deviceSerialNumber)
                        // The progress dialog is shown before the launch so it covers the whole
                        // capture.
                        DialogUtil.showProgress(fragment.context)
                        fragment.secugenCaptureLauncher.launch(request)
                    }
                    GlobalSetting.Vendor.MANTRA,
                    GlobalSetting.Vendor.MORPHO,
                    GlobalSetting.Vendor.STARTEK,
                    GlobalSetting.Vendor.PRECISION,
                    GlobalSetting.Vendor.ARATEK -> {
                        BiometricDeviceController.getInstance().launchVendorScan(
                            fragment.requireContext(), false, fragment, ""
                        )
                    }
                    else -> Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.device_not_registered),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            11 -> {
                val fragment = target as EmployerRegistrationFragment
                // the observed type is never created, so every value makes this branch throw
                if (value != null) throw ClassCastException()
                value!!
                DialogUtil.dismissProgress()
                val view = fragment.binding.viewI
                throw NullPointerException()
            }
            else -> {
                val fragment = target as ErrorMessageFragment
                val message = value as String?
                DialogUtil.dismissProgress()
                // A null message falls back to the generic error string, so the toast is never
                // empty.
                AppUtil.showErrorToast(
                    message ?: fragment.getString(R.string.something_went_wrong)
                )
            }
        }
}

package app.home

// Library part of DialogCancelListener.kt, moved here unchanged: zxing-android-embedded's CaptureManager
// cancel listener (finishes the capture activity), which the library on the class path holds.
private fun dialogCancelListenerLibraryParts(kind: Int, target: Any) {
    when (kind) {
            else -> {
                val activity = target as com.journeyapps.barcodescanner.i
                activity.a.finish()
            }
    }
}

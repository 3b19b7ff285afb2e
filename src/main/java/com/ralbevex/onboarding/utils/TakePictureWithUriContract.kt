/*
 * Launches the camera to write a photo to a caller-given Uri and returns whether it succeeded
 * together with that Uri.
 */
package com.ralbevex.onboarding.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class TakePictureWithUriContract : ActivityResultContract<Uri, Pair<Boolean, Uri>>() {

    private lateinit var imageUri: Uri

    /**
     * Returning null means the camera is always launched.
     */
    override fun getSynchronousResult(context: Context, input: Uri): SynchronousResult<Pair<Boolean, Uri>>? {
        return null
    }

    override fun createIntent(context: Context, input: Uri): Intent {
        imageUri = input
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<Boolean, Uri> {
        // If this instance never built an intent, it reports failure with Uri.EMPTY.
        if (!::imageUri.isInitialized) return false to Uri.EMPTY
        return (resultCode == Activity.RESULT_OK) to imageUri
    }
}

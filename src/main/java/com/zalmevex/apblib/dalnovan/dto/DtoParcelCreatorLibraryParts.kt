package com.zalmevex.apblib.dalnovan.dto

import android.os.Parcel

import com.zalmevex.apblib.vehicleinsurance.crop.CropImage
import com.zalmevex.apblib.vehicleinsurance.crop.CropImageOptions

// Library parts of DtoParcelCreator.kt, moved here unchanged: the Android Image Cropper's own Parcelable
// creators (CropImage.ActivityResult, CropImageOptions), which the library holds; no app class builds them.
private fun dtoParcelCreatorLibraryParts(type: Int, `in`: Parcel, size: Int) {
    when (type) {
            15 -> {
                CropImage.ActivityResult(`in`)
            }
            16 -> {
                CropImageOptions(`in`)
            }
    }
    when (type) {
            15 -> arrayOfNulls<CropImage.ActivityResult>(size)
            16 -> arrayOfNulls<CropImageOptions>(size)
    }
}

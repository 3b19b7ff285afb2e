package app.taldavik

import android.graphics.Bitmap

/**
 * ShopPhotoEvent
 *
 * Event carrying a shop image and its type.
 *
 * Property: imageType
 *  [imageType] is the type of the image.
 *
 * Property: bitmap
 *  [bitmap] bitmap image.
 */

class ShopPhotoEvent(
    val imageType: String,
    val bitmap: Bitmap
):ShopPhotoResult()

package app.taldavik

import com.ralbevex.onboarding.data.ShopPhotoRequestDto

/**
 * ShopPhotoUpload
 *
 * Holds the image type and the request of a shop photo upload.
 *
 * Property: imageType
 *  [imageType] is the type of the image.
 *
 * Property: shopPhotoRequestDto
 *  [shopPhotoRequestDto] image request.
 */

class ShopPhotoUpload(val imageType: String?, val shopPhotoRequestDto: ShopPhotoRequestDto) : ShopPhotoResult()

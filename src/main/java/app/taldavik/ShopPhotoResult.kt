package app.taldavik

/**
 * What the re-KYC shop-photo screen hands on: a captured photo (ShopPhotoEvent) or a photo to upload
 * (ShopPhotoUpload).
 */
sealed class ShopPhotoResult

package app.taldavik

import okhttp3.MultipartBody

/**
 * PhotoUploadParams
 *
 * Class for photo upload parameters.
 *
 * Property: imageType
 *  [imageType] is the type of the image.
 *
 * Property: requestBody
 *  [requestBody] is the request body.
 *
 * Property: latitude
 *  [latitude] latitude sent with the photo.
 *
 * Property: longitude
 *  [longitude] longitude sent with the photo.
 */

class PhotoUploadParams(val imageType: String?, val requestBody: MultipartBody.Part, val latitude: String, val longitude: String)

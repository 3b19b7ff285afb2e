package app.imageupload

import app.response5.TypedApiResponse

/** Posted on the event bus with the notifications reply when the listener is not on its success path. */
class ImageUploadAction(@JvmField val response: TypedApiResponse)

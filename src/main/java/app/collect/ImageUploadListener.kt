package app.collect

/**
 * A page of the document-upload flow that picks and uploads document images; the adapter casts it back to DocUploadFragmentBase.
 */
interface ImageUploadListener

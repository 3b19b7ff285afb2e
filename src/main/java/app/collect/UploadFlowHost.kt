package app.collect

/**
 * The document-upload screen as the upload flow's presenter; the flow casts it back to DocUploadFragment.
 */
interface UploadFlowHost

package app.collect

/**
 * The document-upload screen as the pending-documents page sees it; the page casts it back to DocUploadFragment.
 */
interface UploadHost

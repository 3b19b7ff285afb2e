package app.collect

/**
 * The document-upload screen as the uploaded-documents page sees it; the page casts it back to DocUploadFragment.
 */
interface UploadPageHost

package app.api

/**
 * The retailer documents service that the documents repository holds; the list and upload calls go
 * through DocListMapper and DocUploadMapper.
 */
class RetDocsApi

package app.response

/** Reply type of a document upload (DocumentUploadConfig.responseType). */
class DocumentUploadResponse

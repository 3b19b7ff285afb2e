package app.mapper

import app.network3.DocumentUploadConfig

/**
 * The upload settings of the documents screen (DocAdapter): DocumentUploadConfig's fixed parts on
 * the upload path, which is inferred.
 */
class DocUploadMapper : DocumentUploadConfig("ret-docs/api/v1/documents/upload")

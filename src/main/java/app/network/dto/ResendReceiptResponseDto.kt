package app.network.dto

/**
 * The model that a pending-list answer (ParsedJsonResponse kind 1) is parsed into; the caller keeps
 * only whether the body parses, so it reads no field.
 */
class ResendReceiptResponseDto

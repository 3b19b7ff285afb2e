package app.network.dto

/**
 * The model that a transaction use-case answer (ParsedJsonResponse kind 0) is parsed into; the
 * caller keeps only whether the body parses, so it reads no field.
 */
class NetworkUtil

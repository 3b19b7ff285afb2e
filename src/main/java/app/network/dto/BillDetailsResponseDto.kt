package app.network.dto

/**
 * The model that a refund answer (ParsedJsonResponse's other kinds) is parsed into; the caller keeps
 * only whether the body parses, so it reads no field.
 */
class BillDetailsResponseDto

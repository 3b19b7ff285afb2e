package app.lormezo

/** The card validation reply body; ValidateCardRes only checks that it parses. */
class ValidateCardData

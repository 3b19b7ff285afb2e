package config

/** The card config reply body; CardConfigResponse only checks that it parses. */
class CardConfig

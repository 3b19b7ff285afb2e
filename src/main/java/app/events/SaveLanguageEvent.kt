package app.events

/** Posted with the end of a save-language request. */
class SaveLanguageEvent

package app.request2

/**
 * A screen whose tab titles follow the app language; ReadyListenerCallback refreshes it once the
 * translations are ready.
 */
interface LanguageChangeListener

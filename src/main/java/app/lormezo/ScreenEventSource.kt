package app.lormezo

/** The scanned-cards screen as the owner that its card list adapter is handed. */
interface ScreenEventSource

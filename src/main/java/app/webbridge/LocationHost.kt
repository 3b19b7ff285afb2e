package app.webbridge

/**
 * The web view screen as the JavaScript bridge's location source: it asks for the location
 * permission and holds the resolved address.
 */
interface LocationHost

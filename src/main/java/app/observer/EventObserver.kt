package app.observer

/**
 * The observer that CommonNavigationActivity hangs on the retailer error event: the same
 * kind-switched observer as LiveDataDispatcher, whose kind 8 closes that activity when the
 * session is out.
 */
typealias EventObserver = app.handlers.LiveDataDispatcher

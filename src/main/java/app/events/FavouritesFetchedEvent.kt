package app.events

/** Posted when the favourite beneficiaries have been fetched. */
class FavouritesFetchedEvent

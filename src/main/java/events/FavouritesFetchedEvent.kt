package events

/** Posted when the customer's favourite beneficiaries have been fetched. */
class FavouritesFetchedEvent

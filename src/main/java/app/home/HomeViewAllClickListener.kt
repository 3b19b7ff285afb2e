package app.home

/**
 * Host of the home sections' "view all" entries: opens the full list, or the deep link of an entry.
 */
interface HomeViewAllClickListener {
    fun onViewAllClicked() {}

    fun handleDeeplink() {}
}

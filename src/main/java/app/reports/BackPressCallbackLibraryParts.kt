package app.reports

import app.screen.SearchViewController

/**
 * BackPressCallback's library type, moved here unchanged: any type outside 0 to 4 collapses a
 * search bar (app.screen's controller, which the tree lacks). No app code builds that type, so
 * this file stays out of the build.
 */
internal fun BackPressCallback.libraryBackPress(target: Any) {
                (target as SearchViewController).setIconified(true)
}

package listener

/** The home screen's "view all" host, the same type as app.home.HomeViewAllClickListener. */
typealias HomeViewAllClickListener = app.home.HomeViewAllClickListener

package app.home

/** The login screen that ViewClickListener's clicks act for: its session view model, events and force-update switch. */
typealias CheckedChangeListener = MitraInitialFragment

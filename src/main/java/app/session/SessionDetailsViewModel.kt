package app.session

import androidx.lifecycle.ViewModel

/**
 * The view model that the transit web screen (app/biometric/ElvaNixWebFragment) creates for its
 * own scope; the screen reads no member of it.
 */
class SessionDetailsViewModel : ViewModel()

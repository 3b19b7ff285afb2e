package onboard

/**
 * The Mitra home's profile data source. Its profile request (androidx.core.view.inputmethod.MergedCallbacks kind 7)
 * is built with this repository as the owner; the repository itself holds no state.
 */
class OnboardRepository

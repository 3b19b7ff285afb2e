package service

/**
 * The add-balance screen's data source. Its distributor request (androidx.core.view.inputmethod.MergedCallbacks
 * kind 20) is built with this repository as the owner; the repository itself holds no state.
 */
class ServiceRepository

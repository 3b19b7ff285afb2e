package wallet

/**
 * The Mitra home's wallet data source. Its balance request (androidx.core.view.inputmethod.MergedCallbacks kind 16)
 * is built with this repository as the owner; the repository itself holds no state.
 */
class WalletRepository

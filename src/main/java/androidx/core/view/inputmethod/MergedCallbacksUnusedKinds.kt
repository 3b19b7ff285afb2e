package androidx.core.view.inputmethod

// Parts of MergedCallbacks.kt, moved here unchanged and left out of the build: no source builds MergedCallbacks with these
// kinds, and what they call stands nowhere in the tree. The splash screen's integrity request has its
// own failure listener (SplashResultHandler) and SplashActivity has no onIntegrityCheckFailed; the
// web screens of refresh kinds 11, 22, 27 and the last one (the AEPS web view, the retailer re-KYC,
// the mCash return and subscription portals) set their own refresh listeners and hold no such
// holder types; subscribe kinds 6, 14, 17, 18 and the last one (KYC, registry, status, service and
// ledger requests) and run's progress holders have no class in the tree and no caller.

// onFailure
private fun a_2Unused_onFailure(kind: Int, target: Any?) {
    override fun onFailure(e: Exception) {
        when (this.kind) {
            else -> {
                val splashActivity = this.target as SplashActivity
                if (e is IntegrityServiceException) {
                    val errorCode = e.errorCode
                    var message = e.message
                    // Code -100 is handled before the table. Any code the table doesn't list keeps
                    // the exception's own message.
                    if (errorCode != -100) {
                        when (errorCode) {
                            -15 -> message = splashActivity.getString(R.string.playservice_outdated)
                            -14 -> message = splashActivity.getString(R.string.update_playstore)
                            -13, -11, -10, -8, -7, -5 -> message =
                                splashActivity.getString(R.string.something_wrong)
                            -12 -> message = splashActivity.getString(R.string.internal_server_error)
                            -9 -> message = splashActivity.getString(R.string.update_play_store)
                            -6 -> message = splashActivity.getString(R.string.service_not_available)
                            -4 -> message = splashActivity.getString(R.string.no_playstore_account)
                            -3 -> message = splashActivity.getString(R.string.check_internet)
                            -2 -> message = splashActivity.getString(R.string.playstore_app_not_found)
                            -1 -> message = splashActivity.getString(R.string.api_not_available)
                            else -> {
                            }
                        }
                    } else {
                        message = splashActivity.getString(R.string.internal_server_error)
                    }
                    // The message is null only when an unlisted code came with no exception
                    // message. In that case the app exits without showing a toast.
                    if (message != null) {
                        Toast.makeText(splashActivity, message, 0).show()
                    }
                    // The exit call is not expected to return. The throw after it exists only so
                    // that this branch never falls through to the non-integrity path below.
                    System.exit(0)
                    throw RuntimeException(
                        "System.exit returned normally, while it was supposed to halt JVM."
                    )
                }
                // Failures other than IntegrityServiceException do not end the process. They
                // notify the activity and log only when there is a message.
                splashActivity.onIntegrityCheckFailed()
                val errorMessage = e.message
                if (errorMessage != null) {
                    val str = splashActivity.getString(R.string.method_integritycheckfailure)
                    c_2.c("SplashActivity", str, errorMessage)
                }
                return
            }
        }
    }
}

// onRefresh
private fun a_2Unused_onRefresh(kind: Int, target: Any?) {
            // Kind 11 reloads only when the holder has arguments. Without them the refresh
            // indicator is left unchanged.
            11 -> {
                val holder = this.target as WebViewHolder
                if (holder.arguments != null) {
                    holder.loadWebView(holder.url)
                    holder.swipeRefreshLayout.isRefreshing = false
                }
            }
            22 -> {
                val fragment = this.target as RetailerSyrovexFragment
                // The fragment's URL is never assigned, so this always throws.
                Intrinsics.throwUninitializedPropertyAccessException("URL")
                val context = fragment.requireContext()
                val errorWebViewClient = ErrorWebViewClient(context, fragment.binding.webView as WebView)
                (fragment.binding.webView as WebView).setWebViewClient(errorWebViewClient)
                (fragment.binding.webView as WebView).setWebChromeClient(PermissionWebChromeClient(6))
                (fragment.binding.webView as WebView).loadUrl(null)
                (fragment.binding.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false
            }
            27 -> {
                val holder = this.target as ReturnMcashHolder
                val calviRenRet: String
                // The production flag picks which portal endpoint is reloaded.
                if (ApblApplication.isProduction) {
                    calviRenRet = "https://portal.bank.example/RetailerPortal/returnmcashret"
                } else {
                    calviRenRet = "https://portal-sit.bank.example/RetailerPortal2.0/returnmcashret"
                }
                holder.loadWebView(calviRenRet)
                (holder.binding!!.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false
            }
            else -> {
                val subscriptionHolder = this.target as SubscriptionHolder
                // Reloads the holder's stored URL, then stops the indicator.
                subscriptionHolder.loadWebView(subscriptionHolder.URL)
                (subscriptionHolder.binding.swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false
            }
}

// subscribe
private fun a_2Unused_subscribe(kind: Int, target: Any?) {
            6 -> {
                this.target as KycRepository
                KycRequest(SingleResultCallback(singleEmitter, 0)).execute()
            }
            14 -> {
                val request: ApiRequest = this.target as RegistryRequest
                // The callback has to be attached before execute, or the response would reach no
                // emitter.
                request.callback = RequestCallback(request, singleEmitter, 1)
                request.execute()
            }
            17 -> {
                this.target as StatusRepository
                StatusRequest(WalletEmitterCallback(singleEmitter, 3)).execute()
            }
            18 -> {
                this.target as ServiceRepository
                ServiceRequest(WalletEmitterCallback(singleEmitter, 7)).execute()
            }
            else -> {
                this.target as LedgerRepository
                LedgerRequest(EmitterResultCallback(singleEmitter, 26)).execute()
            }
}

// run
private fun a_2Unused_run(kind: Int, target: Any?) {
    /**
     * Kind 8 clears a ProgressHolder flag, and every other kind clears a ProgressTracker flag.
     * Both set inProgress to false.
     */
    override fun run() {
        when (this.kind) {
            8 -> {
                (this.target as ProgressHolder).inProgress.setValue(false)
            }

            else -> {
                (this.target as ProgressTracker).inProgress.setValue(false)
            }
        }
    }
}

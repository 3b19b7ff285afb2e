package app.repository

/**
 * The notice list's repository: RequestViewModel hands it, with the list's request, to the
 * notice-list source (androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource, kind 14).
 */
class RequestRepository

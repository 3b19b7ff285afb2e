package app.collect;

/**
 * Outcome of a document upload as DocViewModel posts it: applyToAll is true when the upload went
 * through for the whole selected document; on failure documentKey carries the error message.
 */
public final class AccountUpdate {
    public final boolean applyToAll;
    public final String documentKey;

    public AccountUpdate(boolean applyToAll, String documentKey) {
        this.applyToAll = applyToAll;
        this.documentKey = documentKey;
    }
}

package app.session;

/**
 * The type that ParsedResponse reads a logout reply into. Its library parts (the Play services
 * flags' preference cache) are in SessionStoreLibraryParts.
 */
public class SessionStore {
}

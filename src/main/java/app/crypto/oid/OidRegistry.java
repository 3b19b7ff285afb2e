package app.crypto.oid;

import asn1.ObjectIdentifier;

/**
 * <p>Object identifiers under the 1.3.14 arc. </p>
 */
public interface OidRegistry {

    /**
     * <p>The identifier 1.3.14.3.2.26. </p>
     */
    static final ObjectIdentifier oids = buildOids();

    /**
     * <p>Creates the identifiers of the 1.3.14.3.2 arc and returns the last one. </p>
     */
    static ObjectIdentifier buildOids() {
        // Only the last identifier is returned; the ones before it are constructed and then
        // discarded.
        new ObjectIdentifier("1.3.14.3.2.2");
        new ObjectIdentifier("1.3.14.3.2.3");
        new ObjectIdentifier("1.3.14.3.2.4");
        new ObjectIdentifier("1.3.14.3.2.6");
        new ObjectIdentifier("1.3.14.3.2.7");
        new ObjectIdentifier("1.3.14.3.2.8");
        new ObjectIdentifier("1.3.14.3.2.9");
        new ObjectIdentifier("1.3.14.3.2.17");
        return new ObjectIdentifier("1.3.14.3.2.26");
    }

    /**
     * <p>Set once the remaining identifiers have been created. </p>
     */
    static boolean flagsReady = buildFlags();

    /**
     * Interface fields are implicitly static and final, so this runs once, during interface
     * initialization, and flagsReady is always true afterwards.
     */
    static boolean buildFlags() {
        new ObjectIdentifier("1.3.14.3.2.27");
        new ObjectIdentifier("1.3.14.3.2.29");
        new ObjectIdentifier("1.3.14.7.2.1.1");

        return true;
    }

}

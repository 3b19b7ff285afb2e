/*
 * Two ObjectIdentifier constants, implicitly public static final as interface fields.
 */
package app.oid;

import asn1.ObjectIdentifier;

public interface OidConstants {

    ObjectIdentifier mobileOid = new ObjectIdentifier("0.4.0.127.0.15.1.1.13.0");

    ObjectIdentifier otpOid = new ObjectIdentifier("0.4.0.127.0.15.1.1.14.0");
}

/*
 * Wraps a MessageDigest for pooling, with a StateVerifier that getVerifier hands to the pool
 * machinery.
 */
package app.image2;

import app.pool.Poolable;
import app.pool.StateVerifier;

import java.security.MessageDigest;

public final class Digester implements Poolable {
    public final MessageDigest digest;
    public final StateVerifier pool = new StateVerifier();

    public Digester(MessageDigest digest) {
        this.digest = digest;
    }

    @Override
    public final StateVerifier getVerifier() {
        return pool;
    }
}

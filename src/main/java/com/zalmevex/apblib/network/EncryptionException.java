package com.zalmevex.apblib.network;

/**
 * Checked, so callers must catch or declare it; it carries no message or cause.
 */
public class EncryptionException extends Exception {
    public EncryptionException() {
    }
}

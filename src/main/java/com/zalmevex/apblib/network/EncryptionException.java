package com.zalmevex.apblib.network;

/**
 * Checked, so callers must catch or declare it.
 */
public class EncryptionException extends Exception {
    public EncryptionException() {
    }

    public EncryptionException(String message, Throwable cause) {
        super(message, cause);
    }
}

package com.zenlevex.bluetooth.core;

/**
 * Represents the connection state of a bluetooth device.
 */
public enum ConnectionState {
    /**
     * No connection.
     */
    STATE_DISCONNECTED,
    /**
     * A connection is being set up.
     */
    STATE_CONNECTING,
    /**
     * Connected.
     */
    STATE_CONNECTED,
    /**
     * The connection is being closed.
     */
    STATE_DISCONNECTING
}

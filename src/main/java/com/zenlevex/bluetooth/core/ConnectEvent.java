package com.zenlevex.bluetooth.core;

/**
 * Represents the connection event type.
 */
public enum ConnectEvent {

    /**
     * Connection was cancelled.
     */
    CONNECT_CANCEL,

    /**
     * Connection failed.
     */
    CONNECT_FAIL,

    /**
     * Device disconnected.
     */
    DISCONNECT
}

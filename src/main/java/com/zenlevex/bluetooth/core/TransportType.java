package com.zenlevex.bluetooth.core;

/**
 * Represents the transport bluetooth type.
 * <p>
 * Defines the type of bluetooth connection for device operations.
 */
public enum TransportType {

    /**
     * Bluetooth Classic mode.
     */
    BLUETOOTH_CLASSIC(3),

    /**
     * Bluetooth Low Energy mode.
     */
    BLUETOOTH_LE(4);

    /**
     * The integer representation of the transport type.
     */
    private int value;

    /**
     * Constructs a TransportType with the specified integer value.
     *
     * @param value the integer value of the transport type.
     */
    TransportType(int value) {
        // The number matches the devicePlatform codes that ftBTKeyComm_StartScan maps onto these
        // constants: 3 selects Classic and 4 selects LE.
        this.value = value;
    }

    /**
     * Returns the integer value of the transport type.
     *
     * @return the integer value.
     */
    public int getValue() {
        return value;
    }
}

package com.zenlevex.bluetooth.key.ckey;

/**
 * JNI callbacks into the native layer for Bluetooth key events.
 */
public abstract class FTBtKeyNativeApi {

    // Delivers received data to the native layer.
    public static native void native_onRecvData(int deviceNo, byte[] data, int len);

    // Reports a scanned device to the native layer.
    public static native void native_scanCallback(int deviceId, String address, String name);

    // Notifies the native layer of a dropped Bluetooth connection.
    public static native void native_onConnectionBroken(int deviceId, String address, String reason);
}

package com.brarolia.library.callback;

/**
 * GATT 连接状态变化, newState 为 BluetoothProfile 的状态
 */
public interface ConnectionStateListener {
    /**
     * Only STATE_DISCONNECTED is acted on; it clears the connected device.
     */
    void onConnectionStateChange(com.brarolia.library.module.Device device, int status, int newState);
}

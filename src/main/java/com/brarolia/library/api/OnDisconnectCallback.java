/*
 * MiddleLayer fires this on STATE_DISCONNECTED, after forgetting its connected device.
 */
package com.brarolia.library.api;

/**
 * 与设备断开连接的回调
 */
public interface OnDisconnectCallback {
    void onDisconnect(com.brarolia.library.module.Device device);
}

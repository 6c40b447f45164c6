/*
 * MiddleLayer.connectDevice calls connectSuccess with the requested Device, or connectError with a
 * code.
 */
package com.brarolia.library.api;

import com.brarolia.library.module.Device;

/**
 * 连接设备结果回调
 */
public interface OnConnectCallback {
    void connectSuccess(Device device);

    void connectError(int errorCode, String errorInfo);
}

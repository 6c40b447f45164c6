/*
 * MiddleLayer relays BleService scan failures here, with a message containing the code.
 */
package com.brarolia.library.api;

/**
 * 扫描失败的回调, errorCode 为系统扫描错误码
 */
public interface OnDeviceScanFailedCallback {
    void onDeviceScanFailed(int errorCode, String errorInfo);
}

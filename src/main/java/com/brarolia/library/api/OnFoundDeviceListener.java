/*
 * MiddleLayer forwards each device that BleService's scan reports here, unchanged.
 */
package com.brarolia.library.api;

/**
 * 扫描到设备的回调
 */
public interface OnFoundDeviceListener {
    void onFoundDevice(com.brarolia.library.module.Device device);
}

/*
 * Set statically on BleService; MiddleLayer passes each device on to OnFoundDeviceListener.
 */
package com.brarolia.library.callback;

/**
 * BleService 扫描到的设备
 */
public interface ScanListener {
    void onDeviceFound(com.brarolia.library.module.Device device);
}

/*
 * Set statically on BleService; MiddleLayer turns it into OnDeviceScanFailedCallback with a
 * message.
 */
package com.brarolia.library.callback;

/**
 * BleService 扫描失败
 */
public interface ScanErrorListener {
    void onScanFailed(int errorCode);
}

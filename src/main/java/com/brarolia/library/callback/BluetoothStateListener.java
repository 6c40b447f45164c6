/*
 * MiddleLayer relays these changes to the app's OnBluetoothStateListener, if one is set.
 */
package com.brarolia.library.callback;

/**
 * BleService 报告的蓝牙开关状态
 */
public interface BluetoothStateListener {
    void onStateChanged(int state, String message);
}

/*
 * MiddleLayer.connectDevice records the requested Device on onConnected, and passes
 * onConnectFailed straight to the app.
 */
package com.brarolia.library.callback;

import android.bluetooth.BluetoothDevice;

/**
 * BleService 连接结果: 服务已发现且两个通知均已开启, 或连接失败/超时
 */
public interface ConnectCallback {
    void onConnected(BluetoothDevice device);

    void onConnectFailed(int errorCode, String message);
}

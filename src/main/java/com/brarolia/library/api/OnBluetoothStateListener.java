/*
 * Callback interface that receives an integer Bluetooth state and an accompanying message string.
 */
package com.brarolia.library.api;

public interface OnBluetoothStateListener {
    void onBluetoothState(int state,
                          String callbackMsg);
}
